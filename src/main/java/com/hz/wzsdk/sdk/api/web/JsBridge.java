/*
 * Builds "javascript:name(args)" strings and evaluates them in a CustomWebView on the main thread.
 * invokeJs and callJs discard the script's result, while callJsWithCallback passes a callback that
 * receives it. Both build the same call text and meet in postJavascript, which logs the script and
 * moves to the main looper before evaluate hands it to the web view.
 */
package com.hz.wzsdk.sdk.api.web;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.device.info.Logger2;

import com.tencent.smtt.sdk.ValueCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsBridge {

    public Handler mainHandler = new Handler(Looper.getMainLooper());

    public CustomWebView webView;

    public JsBridge(CustomWebView x5WebView) {
        this.webView = x5WebView;
    }

    public void callJs(String name) {
        invokeJs(name, (String[]) null);
    }

    /**
     * Joins arguments with " , ". Values that parse as a JSON object or array go in unchanged, and
     * anything else is wrapped in double quotes without escaping, e.g. ("abc", "{\"a\":1}") gives
     * "abc" , {"a":1}. A null argument becomes the quoted text "null".
     */
    public final String formatArgs(String... args) {
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < args.length; i++) {
            String value = args[i];
            if (!isJson(value)) {//字符串参数，前后加""
                result.append("\"").append(value).append("\"");
            } else {
                result.append(value);
            }
            if (i != args.length - 1) {
                result.append(" , ");
            }
        }
        return result.toString();
    }

    //非法json直接返回字符串
    public static boolean isJson(String value) {
        // Null or empty text counts as non-JSON. Text starting with "[" must parse as an array and
        // anything else as an object, so "123" or "true" returns false and gets quoted.
        if (TextUtils.isEmpty(value)) return false;
        try {
            // 一般只会是对象或数组，其他认为是字符串
            if (value.startsWith("[")) new JSONArray(value);
            else new JSONObject(value);
        } catch (JSONException ex) {
            return false;
        }
        return true;
    }

    public void callJsWithCallback(String name, ValueCallback<String> callback, String... args) {
        StringBuilder result = new StringBuilder();

        result.append("javascript:" + name);
        // A null or empty args array produces "name()"; callJs relies on this by passing null.
        if (args == null || args.length == 0) {
            result.append("()");
        } else {
            result.append("(");
            result.append(formatArgs(args));
            result.append(")");
        }
        postJavascript(result.toString(), callback);
    }

    public void invokeJs(String name, String... args) {
        StringBuilder result = new StringBuilder();
        result.append("javascript:" + name);
        if (args == null || args.length == 0) {
            result.append("()");
        } else {
            result.append("(");
            result.append(formatArgs(args));
            result.append(")");
        }
        executeJavascript(result.toString());
    }

    public final void evaluate(String js, final ValueCallback<String> callback) {
        webView.evaluateJavascript(js, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                // The callback is optional; executeJavascript passes null and the result is
                // dropped.
                if (callback != null) {
                    callback.onReceiveValue(value);
                }
            }
        });
    }

    public final void runOnMainThread(Runnable runnable) {
        // Runs inline when already on the main looper, so evaluation starts immediately and in
        // call order; from other threads the script is queued on the main handler and runs later.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    public final void postJavascript(final String js, final ValueCallback<String> callback) {
        Logger2.logInfo("X5JS", "js:" + js);
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                evaluate(js, callback);
            }
        });
    }

    public final void executeJavascript(final String js) {
        postJavascript(js, null);
    }

    public final void loadUrl(String url) {
        webView.loadUrl(url);
    }

}
