package navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;

import com.chenenyu.router.RouteCallback;
import com.chenenyu.router.RouteStatus;

import java.io.Serializable;

/**
 * Opens a page by route name: Navigator.buildFromUrl("webPage").put("web_url", u).go(context).
 * The page is looked up in RouteTable; extras, flags and an optional callback go with the request.
 */
public final class Navigator {

    private final String url;
    private final Bundle extras = new Bundle();
    private int flags;

    private Navigator(String url) {
        this.url = url;
    }

    public static Navigator buildFromUrl(String url) {
        return new Navigator(url);
    }

    public Navigator put(String key, Object value) {
        if (value == null) {
            extras.putString(key, null);
        } else if (value instanceof String) {
            extras.putString(key, (String) value);
        } else if (value instanceof Integer) {
            extras.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            extras.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            extras.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            extras.putFloat(key, (Float) value);
        } else if (value instanceof Double) {
            extras.putDouble(key, (Double) value);
        } else if (value instanceof Bundle) {
            extras.putBundle(key, (Bundle) value);
        } else if (value instanceof Parcelable) {
            extras.putParcelable(key, (Parcelable) value);
        } else if (value instanceof Serializable) {
            extras.putSerializable(key, (Serializable) value);
        } else {
            extras.putString(key, String.valueOf(value));
        }
        return this;
    }

    public Navigator putAll(Bundle bundle) {
        if (bundle != null) extras.putAll(bundle);
        return this;
    }

    public Navigator setFlags(int flags) {
        this.flags = flags;
        return this;
    }

    public Navigator addFlags(int flags) {
        this.flags |= flags;
        return this;
    }

    public Intent getIntent(Context context) {
        // A web address opens in the app's own web page, as the router did.
        boolean web = url != null && url.matches("(?i)https?://.*");
        Class<? extends Activity> page = RouteTable.find(context, web ? "webPage" : url);
        if (page == null) return null;
        Intent intent = new Intent(context, page);
        if (web) intent.putExtra("web_url", url);
        intent.putExtras(extras);
        int f = flags;
        if (!(context instanceof Activity)) f |= Intent.FLAG_ACTIVITY_NEW_TASK;
        if (f != 0) intent.setFlags(f);
        return intent;
    }

    public void go(Context context) {
        go(context, null);
    }

    public void go(Context context, RouteCallback callback) {
        Uri uri = url == null ? null : Uri.parse(url);
        Intent intent = getIntent(context);
        if (intent == null) {
            if (callback != null) callback.callback(RouteStatus.NOT_FOUND, uri, "no page for route " + url);
            return;
        }
        try {
            context.startActivity(intent);
            if (callback != null) callback.callback(RouteStatus.SUCCEED, uri, null);
        } catch (RuntimeException e) {
            if (callback != null) callback.callback(RouteStatus.FAILED, uri, e.getMessage());
        }
    }
}
