/*
 * Records page-view events from activity lifecycle callbacks and hands them to AppLog. On resume,
 * a new event is created and becomes currentEvent. On pause, a copy carrying the time spent on the
 * page is logged, the page name is kept in AddSplashAdContentView as the next event's last page,
 * and currentEvent is cleared. createdActivities holds hash codes of activities that were created
 * but not yet resumed, so a resume can tell a fresh page from a return. startedCount counts
 * started activities, and when stops bring it to zero the remembered page and paused time are
 * reset.
 */
package app.tracking;

import events.AdEventRecord;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;

import com.apm.applog.AppLog;

import java.util.HashMap;
import java.util.HashSet;

public class AppActivityTracker implements Application.ActivityLifecycleCallbacks {
    public static String AddSplashAdContentView;
    public static AdEventRecord overrideEvent;
    public static AdEventRecord currentEvent;
    public static int startedCount;
    public static long pausedTime;
    public static final HashSet<Integer> createdActivities;

    static {
        new HashMap();
        createdActivities = new HashSet(8);
    }

    /**
     * Builds the page as eventName, or as eventName:pageName when a page name is given. It sets
     * the duration to -1 because the page is only opening, uses an empty last page in place of
     * null, and logs the event at once. For example, ("MainActivity", "", t, null) gives page
     * "MainActivity" with last page "".
     */
    public static AdEventRecord createEvent(String eventName, String pageName, long time, String lastPageName) {
        AdEventRecord event = new AdEventRecord();
        if (!TextUtils.isEmpty(pageName)) {
            event.page = eventName + ":" + pageName;
        } else {
            event.page = eventName;
        }
        event.setTimestamp(time);
        event.duration = -1L;
        event.lastPage = lastPageName == null ? "" : lastPageName;
        AppLog.receive(event);
        return event;
    }

    /**
     * Returns overrideEvent when it is set, otherwise currentEvent, which may be null.
     */
    public static AdEventRecord receive() {
        AdEventRecord event = currentEvent;
        if (overrideEvent != null) {
            event = overrideEvent;
        } else if (event == null) {
            event = null;
        }
        return event;
    }

    public void startPageEvent(String activityClassName, int activity) {
        final long currentTime = System.currentTimeMillis();
        currentEvent = createEvent(activityClassName, "", currentTime, AddSplashAdContentView);
        // 1 when the page was not freshly created, i.e. the user came back to it
        currentEvent.isBack = !createdActivities.remove(activity) ? 1 : 0;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        createdActivities.add(activity.hashCode());
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        createdActivities.remove(activity.hashCode());
    }

    @Override
    public void onActivityPaused(Activity activity) {
        AdEventRecord event = currentEvent;
        if (event == null) {
            return;
        }
        AddSplashAdContentView = event.page;
        final long currentTime = System.currentTimeMillis();
        pausedTime = currentTime;
        AdEventRecord outEvent = (AdEventRecord) currentEvent.clone();
        outEvent.setTimestamp(currentTime);
        long duration = currentTime - currentEvent.timestamp;
        // A zero or negative duration, which only arises from a clock step, is logged as 1000 ms.
        // For example, a start at 5000 and a pause at 5400 log 400.
        outEvent.duration = duration <= 0 ? 1000 : duration;
        AppLog.receive(outEvent);
        currentEvent = null;
        if (activity != null) {
            activity.isChild();
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        long currentTime = System.currentTimeMillis();
        currentEvent = createEvent(activity.getClass().getName(), "", currentTime, AddSplashAdContentView);
        // remove returns true only on the first resume after onActivityCreated, so isBack is 0
        // then and 1 on every later resume.
        currentEvent.isBack = !createdActivities.remove(activity.hashCode()) ? 1 : 0;
        if (!activity.isChild()) {
            Window window = activity.getWindow();
            if (window != null && window.getDecorView() != null) {
                window.getDecorView().hashCode();
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // When no page is remembered, the stop returns early and leaves startedCount unchanged.
        if (AddSplashAdContentView == null) {
            return;
        }
        int count = startedCount;
        startedCount = count - 1;
        if (startedCount <= 0) {
            AddSplashAdContentView = null;
            pausedTime = 0;
        }
    }
}
