package ad.request;

import com.alliance.ssp.ad.http.action.BaseNetAction;
import com.alliance.ssp.ad.utils.AdThreadPool;

/** Runs the NM ad layer's requests on the SDK's background thread. */
public class AdCacheManager {

    public static void execute(BaseNetAction action) {
        AdThreadPool.getInstance().scheduledExecutor.execute(action);
    }
}
