// Stand-in for the Cloooud (OpenAD) SDK's CWebViewActivity: shows the landing page given under
// WEB_URL_KEY in a WebView.
package com.open.ad.cloooud.view;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

public class CWebViewActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        String url = getIntent().getStringExtra("WEB_URL_KEY");
        if (url != null) {
            webView.loadUrl(url);
        }
    }
}
