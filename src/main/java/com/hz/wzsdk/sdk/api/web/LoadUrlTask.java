/*
 * Runnable that loads a fixed url through its JsBridge when run, so the load can be handed to a
 * handler or executor.
 */
package com.hz.wzsdk.sdk.api.web;

public class LoadUrlTask implements Runnable {
    public final JsBridge bridge;
    public final String url;

    public LoadUrlTask(final JsBridge bridge, final String url) {
        this.bridge = bridge;
        this.url = url;
    }

    @Override
    public void run() {
        this.bridge.loadUrl(url);
    }
}
