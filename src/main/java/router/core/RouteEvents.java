package router.core;

import android.util.Log;

/** The route log: each page opened, and how many route events a sender takes in one batch. */
final class RouteEvents {

    static volatile int settings = 20;

    private RouteEvents() {
    }

    static void log(Object page) {
        Log.i("Router", "route: " + page);
    }
}
