package router.core;

import android.net.Uri;

import com.chenenyu.router.RouteRequest;

import navigation.Navigator;

/** Turns a uri or a route request into a page request of {@link Navigator}. */
public final class AdAdapter {

    private static final AdAdapter INSTANCE = new AdAdapter();

    public static AdAdapter getInstance() {
        return INSTANCE;
    }

    public Navigator build(Uri uri) {
        return Navigator.buildFromUrl(uri == null ? null : uri.toString());
    }

    public Navigator fromRequest(RouteRequest request) {
        return build(request.getUri()).putAll(request.getExtras());
    }
}
