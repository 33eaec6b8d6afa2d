package router.core;

import androidx.annotation.Nullable;

import com.chenenyu.router.RouteStatus;

/** The outcome of a route request's chain: its status, a message and what the chain produced. */
public final class BannerAdapter {
    public RouteStatus status;
    @Nullable
    public String message;
    @Nullable
    public Object result;

    public static BannerAdapter create(RouteStatus status, @Nullable String message) {
        BannerAdapter response = new BannerAdapter();
        response.status = status;
        response.message = message;
        return response;
    }

    public void setStatus(RouteStatus status) {
        this.status = status;
    }

    public void setResult(@Nullable Object result) {
        this.result = result;
    }
}
