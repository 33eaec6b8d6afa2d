// Stand-in for the FL SaaS SDK's Yson: its JSON writer (Gson here).
package com.fl.saas.config.utils.json;

import com.google.gson.Gson;

public class Yson {
    public String toJson(Object value) {
        return new Gson().toJson(value);
    }
}
