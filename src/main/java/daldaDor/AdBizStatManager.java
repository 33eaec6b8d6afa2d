/*
 * Queues ad activity outcomes through the base analysis manager and uploads them in batches as
 * budget collection requests. reportAdInfo stores each record with addBean and then starts upload
 * unless a request is already in flight. upload runs on a background task, reads all stored
 * records and sends them with the AES key. A successful response removes the records that were
 * sent and clears isRequesting, while a thrown send error hands the same list to
 * retryUploadAdInfo. The isRequesting flag, retryCount and lastRequestTime are shared by these
 * paths.
 */
package daldaDor;

import com.hz.wzsdk.implarchitecture.config.ConfigConstants;

import android.text.TextUtils;

import ad.model.ActivityOutcome;
import ad.report.BudgetCollectionRequest;
import app.device.info.Logger2;
import app.http.ResultCallback;
import app.storage.StoragePaths;
import app.token.DeviceInfoUtils;
import app.task.Task;

import com.hz.ad.sdk.stat.base.BaseAnalysisManager;

import java.io.File;
import java.util.List;

/**
 * 业务报表信息入库管理
 */
public class AdBizStatManager extends BaseAnalysisManager {

    public static AdBizStatManager instance;

    /**
     * The method is synchronized, so the inner block adds no further exclusion; the first call
     * creates the instance and later calls return it.
     */
    public static synchronized AdBizStatManager getInstance() {
        if (instance == null) {
            synchronized (AdBizStatManager.class) {
                instance = new AdBizStatManager();
            }
        }
        return instance;
    }

    /**
     * Counts consecutive failed retries; it is reset to zero when a retry succeeds or when
     * retrying gives up.
     */
    public int retryCount;

    /**
     * Time of the last successful response in milliseconds; upload ignores calls made less than
     * 1000 ms after it.
     */
    public long lastRequestTime;

    @Override
    public int getStatType() {
        return 1;
    }

    @Override
    public void upload() {
        //1s内的请求，不做处理
        long currentTime = System.currentTimeMillis();
        // Skips the call while a request is in flight, within 1000 ms of the last success, or when
        // there is no device token. For example, a success at t=5000 blocks calls until t=6000.
        // Skipped records stay stored for a later call.
        if (isRequesting || currentTime - lastRequestTime < 1000 || TextUtils.isEmpty(DeviceInfoUtils.getToken())) {
            return;
        }


        // Set before queueing so callers see the flag at once, before the task starts.
        isRequesting = true;
        runTask(new Task() {
            @Override
            public void run(Object... vals) {
                isRequesting = true;
                //入参
                final List<ActivityOutcome> list = readBeans();
                // With nothing stored there is nothing to send; clearing the flag lets the next
                // reportAdInfo start a new upload.
                if (list.isEmpty()) {
                    isRequesting = false;
                    return;
                }
                try {
                    BudgetCollectionRequest request = new BudgetCollectionRequest(list);
                    request.send(ConfigConstants.aesKey, new ResultCallback() {
                        @Override
                        public void onSuccess(String response) {
                            Logger2.logDebugDefault("[stat] ad info response, success: " + response);
                            lastRequestTime = System.currentTimeMillis();
                            // Removes only the list read at the start, so records added during the
                            // request remain for the next upload.
                            removeBeans(list);
                            isRequesting = false;
                        }
                    });
                } catch (Throwable tr) {
                    Logger2.logErrorDefaultTag("[stat] ad info request node fail", tr);

                    retryUploadAdInfo(list);
                }
            }
        });

    }


    @Override
    public File getDataFile() {
        return new File(StoragePaths.getBizAdDir(), "adBizStat.bat");
    }

    @Override
    public File getTempFile() {
        return new File(StoragePaths.getBizAdDir(), "adBizStatTmp.bat");
    }

    /**
     * Gives up on the third consecutive failure. The initial send fails, so retryCount becomes 1,
     * it waits 2 s and resends; that fails, so it becomes 2 and resends again; that fails, so it
     * becomes 3, the flag is cleared and the count reset. A batch therefore gets three attempts,
     * and its records stay stored.
     */
    private void retryUploadAdInfo(final List<ActivityOutcome> list) {
        retryCount++;
        if (retryCount >= 3) {
            isRequesting = false;
            retryCount = 0;
            return;
        }
        try {
            // Blocks the calling thread, which is the upload task's thread when called from
            // upload.
            Thread.sleep(2000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        try {
            BudgetCollectionRequest request = new BudgetCollectionRequest(list);
            request.send(ConfigConstants.aesKey, new ResultCallback() {
                @Override
                public void onSuccess(String response) {
                    Logger2.logDebugDefault("[stat] ad info response, success: " + response);
                    retryCount = 0;
                    lastRequestTime = System.currentTimeMillis();
                    removeBeans(list);
                    isRequesting = false;
                }
            });
        } catch (Throwable tr) {
            Logger2.logErrorDefaultTag("[stat] ad info request node fail", tr);

            retryUploadAdInfo(list);
        }


    }


    /**
     * Synchronized, so concurrent reports are stored one at a time and do not both start upload
     * through this method.
     */
    public synchronized void reportAdInfo(final ActivityOutcome adModel) {
        if (adModel == null) {
            return;
        }
        addBean(adModel);

        if (isRequesting) {
            return;
        }

        upload();
    }


}
