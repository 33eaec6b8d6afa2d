package config;

import android.app.Activity;

import java.util.Map;

/** Routes added by hand: route name to page (Router.register). */
public interface RouterConfig {
    void handle(Map<String, Class<? extends Activity>> routes);
}
