// Stand-in for the FL SaaS SDK's CommConstant: the log tag of a class.
package com.fl.saas.common.util;

public final class CommConstant {
    private CommConstant() {
    }

    public static String getClassTag(String module, Class<?> type) {
        return "YdSDK-" + module + "-" + type.getSimpleName();
    }
}
