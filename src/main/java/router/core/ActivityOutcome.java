package router.core;

import android.app.Activity;

import app.context.AppContextHolder;
import config.RouterConfig;
import navigation.RouteTable;

import java.util.HashMap;
import java.util.Map;

/** Fills the route table: the pages the app declares, and routes a config adds by hand. */
final class ActivityOutcome {

    private ActivityOutcome() {
    }

    /** Builds the table from the manifest's activities now rather than at the first lookup. */
    static void initialize() {
        RouteTable.all(AppContextHolder.getContext());
    }

    static void register(RouterConfig config) {
        Map<String, Class<? extends Activity>> routes = new HashMap<>();
        config.handle(routes);
        for (Map.Entry<String, Class<? extends Activity>> e : routes.entrySet()) {
            RouteTable.register(e.getKey(), e.getValue());
        }
    }
}
