// Stand-in for com.chenenyu.router.RouteRequest (not served): one route request, its uri and the
// extras that go with it (router.core builds a page request from it).
package com.chenenyu.router;

import android.net.Uri;
import android.os.Bundle;

public class RouteRequest {
    private final Uri uri;
    private final Bundle extras = new Bundle();

    public RouteRequest(Uri uri) {
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }

    public Bundle getExtras() {
        return extras;
    }
}
