package router.core;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.chenenyu.router.RouteRequest;

/** One step of a route request's chain: it either passes the request on or stops it. */
public interface RouteInterceptor {

    @NonNull
    BannerAdapter intercept(Chain chain);

    interface Chain {
        @NonNull
        Context getContext();

        @Nullable
        Fragment getFragment();

        @NonNull
        RouteRequest getRequest();

        @NonNull
        Object getSource();

        /** Stops the chain here. */
        @NonNull
        BannerAdapter intercept();

        /** Hands the request to the next interceptor. */
        @NonNull
        BannerAdapter proceed();
    }
}
