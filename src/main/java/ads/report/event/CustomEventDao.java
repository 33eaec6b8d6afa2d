/*
 * Persists CustomEvent objects in the sdk_custom_event table through DbManager, converting each
 * event to and from ContentValues. getInstance builds one DAO lazily, and its constructor creates
 * the table. Most operations take DbManager.getInstance(), make one call and close it in finally,
 * logging and swallowing exceptions. Updates and deletes are keyed by eventId, not by the
 * autoincrement id: saveOrUpdate tries updateEvent first and inserts only when no row changed.
 * getReportFailedEvents returns rows with hasReported 0, and deleteInvalidEvents removes rows with
 * retryCount 0 or hasReported 1.
 */
package ads.report.event;

import android.content.ContentValues;

import com.cylelin.base.DbManager;

import java.util.ArrayList;
import java.util.List;

import com.cylelin.base.LogUtils;

public class CustomEventDao {
    public static final String TAG = "CustomEventDao";

    public static final String TABLE_NAME = "sdk_custom_event";

    //region Fields
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_EVENT_ID = "eventId";
    public static final String COLUMN_EVENT_NAME = "eventName";
    public static final String COLUMN_EVENT_MESSAGE = "eventMessage";
    public static final String COLUMN_REMARK = "remark";
    public static final String COLUMN_RETRY_COUNT = "retryCount";
    public static final String COLUMN_RETRY_INTERVAL = "retryInterval";
    public static final String COLUMN_LAST_ATTEMPT_TS = "lastAttemptTs";
    public static final String COLUMN_CREATED_TS = "createdTs";
    public static final String COLUMN_HAS_REPORTED = "hasReported";
    //endregion

    //region CreateTable sql
    public static final String CREATE_TABLE_SQL =
            "(" + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                    COLUMN_EVENT_ID + " TEXT NOT NULL, " +
                    COLUMN_EVENT_NAME + " TEXT NOT NULL, " +
                    COLUMN_EVENT_MESSAGE + " INTEGER NOT NULL, " +
                    COLUMN_REMARK + " TEXT NOT NULL, " +
                    COLUMN_RETRY_COUNT + " INTEGER NOT NULL, " +
                    COLUMN_RETRY_INTERVAL + " TEXT NOT NULL, " +
                    COLUMN_LAST_ATTEMPT_TS + " TEXT NOT NULL, " +
                    COLUMN_CREATED_TS + " TEXT NOT NULL, " +
                    COLUMN_HAS_REPORTED + " INTEGER NOT NULL" +
                    ")";
    //endregion

    //region All Fields
    public static final String[] ALL_COLUMNS = {
            COLUMN_ID,
            COLUMN_EVENT_ID,
            COLUMN_EVENT_NAME,
            COLUMN_EVENT_MESSAGE,
            COLUMN_REMARK,
            COLUMN_RETRY_COUNT,
            COLUMN_RETRY_INTERVAL,
            COLUMN_LAST_ATTEMPT_TS,
            COLUMN_CREATED_TS,
            COLUMN_HAS_REPORTED
    };
    //endregion

    public static final Object LOCK = new Object();
    /**
     * The instance is a double-checked lazy singleton. Because the field is volatile, a thread
     * that reads a non-null reference also sees a fully constructed DAO.
     */
    public static volatile CustomEventDao instance;

    /**
     * Building the DAO makes sure the table exists by passing the table name and the parenthesised
     * column definitions to DbManager.createTable.
     */
    public CustomEventDao() {
        DbManager dbManager = DbManager.getInstance();
        dbManager.createTable(TABLE_NAME, CREATE_TABLE_SQL);
        dbManager.close();
    }

    public static CustomEventDao getInstance() {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new CustomEventDao();
                }
            }
        }
        return instance;
    }


    /**
     * Updates first and inserts when updateEvent returns 0 (no row has this eventId) or -1 (the
     * update threw). Being synchronized, this method runs one at a time with insert on this
     * instance, so two concurrent saves of one eventId cannot both insert.
     */
    public synchronized void saveOrUpdate(CustomEvent customEvent) {
        DbManager dbManager = DbManager.getInstance();
        try {
            int updateCount = updateEvent(customEvent);
            if (updateCount <= 0) {
                dbManager.insert(TABLE_NAME, toContentValues(customEvent));
            }
        } catch (Exception e) {
            LogUtils.logError(TAG, "updateOrAdd error ", e);
        } finally {
            if (dbManager != null) {
                dbManager.close();
            }
        }
    }

    /**
     * Removes every row whose eventId equals the event's. String.valueOf turns a null eventId into
     * the text "null" rather than throwing.
     */
    public void deleteByEventId(CustomEvent customEvent) {
        DbManager dbManager = DbManager.getInstance();
        try {
            dbManager.delete(TABLE_NAME, COLUMN_EVENT_ID + " = ?", new String[]{String.valueOf(customEvent.getEventId())});
        } catch (Exception e) {
            LogUtils.logError(TAG, "remove error ", e);
        } finally {
            if (dbManager != null) {
                dbManager.close();
            }
        }
    }

    /**
     * Converts a CustomEvent object to ContentValues for database storage.
     *
     * @param customEvent the custom event to convert
     * @return the ContentValues object
     */
    public final ContentValues toContentValues(CustomEvent customEvent) {
        // The id column is left out, so the database assigns it on insert and updates never
        // overwrite it.
        ContentValues values = new ContentValues();
        values.put(COLUMN_EVENT_ID, customEvent.getEventId());
        values.put(COLUMN_EVENT_NAME, customEvent.getEventName());
        values.put(COLUMN_EVENT_MESSAGE, customEvent.getEventMessage());
        values.put(COLUMN_REMARK, customEvent.getRemark());
        values.put(COLUMN_CREATED_TS, customEvent.getCreatedTime());
        values.put(COLUMN_LAST_ATTEMPT_TS, customEvent.getLastAttemptTime());
        values.put(COLUMN_RETRY_COUNT, customEvent.getMaxRetryCount());
        values.put(COLUMN_RETRY_INTERVAL, customEvent.getRetryInterval());
        values.put(COLUMN_HAS_REPORTED, customEvent.hasReported);
        return values;
    }

    /**
     * Returns DbManager.update's result for rows matching the event's eventId, or -1 when the call
     * threw. saveOrUpdate treats any value at or below 0 as a reason to insert.
     */
    public int updateEvent(CustomEvent customEvent) {
        DbManager dbManager = DbManager.getInstance();
        try {
            String whereClause = COLUMN_EVENT_ID + " = ?";
            String[] whereArgs = {String.valueOf(customEvent.getEventId())};
            return dbManager.update(TABLE_NAME, toContentValues(customEvent), whereClause, whereArgs);
        } catch (Exception e) {
            LogUtils.logError(TAG, "update error ", e);
        } finally {
            if (dbManager != null) {
                dbManager.close();
            }
        }
        return -1;
    }

    /**
     * Retrieves a list of failed report events.
     *
     * @return a list of failed report events
     */
    public List<CustomEvent> getReportFailedEvents() {
        DbManager dbManager = DbManager.getInstance();
        List<CustomEvent> result = new ArrayList<>();
        try {
            // Selects only rows whose hasReported is 0, meaning events not yet reported.
            List<ContentValues> list = dbManager.query(TABLE_NAME, ALL_COLUMNS, COLUMN_HAS_REPORTED + "=?", new String[]{String.valueOf(0)}, null, null, null, null);
            // A null or empty query result yields an empty list, never null.
            if (list != null && list.size() > 0) {
                for (ContentValues contentValues : list) {
                    CustomEvent customEvent = fromContentValues(contentValues);
                    result.add(customEvent);
                }
            }
        } catch (Exception e) {
            LogUtils.logError(TAG, "getReportFailedEventList error ", e);
        } finally {
            if (dbManager != null) {
                dbManager.close();
            }
        }
        return result;
    }

    /**
     * Inserts with no check on eventId, so calling this for an existing event leaves two rows with
     * that eventId.
     */
    public synchronized void insert(CustomEvent customEvent) {
        DbManager dbManager = DbManager.getInstance();
        try {
            dbManager.insert(TABLE_NAME, toContentValues(customEvent));
        } catch (Exception e) {
            LogUtils.logError(TAG, "updateOrAdd error ", e);
        } finally {
            if (dbManager != null) {
                dbManager.close();
            }
        }
    }

    /**
     * Counts rows directly, without the try/catch used elsewhere, so a DbManager exception here
     * reaches the caller.
     */
    public boolean isEmpty() {
        return DbManager.getInstance().count(TABLE_NAME) == 0;
    }

    /**
     * Converts a ContentValues object to a CustomEvent object.
     *
     * @param contentValue the ContentValues object to convert
     * @return the CustomEvent object
     */
    public final CustomEvent fromContentValues(ContentValues contentValue) {
        // Each getAs call unboxes into a primitive, so a missing or null column throws
        // NullPointerException. getReportFailedEvents catches it and returns the events converted
        // before the bad row.
        int id = contentValue.getAsInteger(COLUMN_ID);
        String eventId = contentValue.getAsString(COLUMN_EVENT_ID);
        String eventName = contentValue.getAsString(COLUMN_EVENT_NAME);
        String eventMessage = contentValue.getAsString(COLUMN_EVENT_MESSAGE);
        String remark = contentValue.getAsString(COLUMN_REMARK);
        long createdTs = contentValue.getAsLong(COLUMN_CREATED_TS);
        long lastAttemptTs = contentValue.getAsLong(COLUMN_LAST_ATTEMPT_TS);
        int retryCount = contentValue.getAsInteger(COLUMN_RETRY_COUNT);
        long retryInterval = contentValue.getAsLong(COLUMN_RETRY_INTERVAL);
        int hasReported = contentValue.getAsInteger(COLUMN_HAS_REPORTED);

        // createdTs is passed before lastAttemptTs, which matches the ten-argument CustomEvent
        // constructor rather than the column order.
        return new CustomEvent(id,
                eventId,
                eventName,
                eventMessage,
                remark,
                createdTs,
                lastAttemptTs,
                retryCount,
                retryInterval,
                hasReported);
    }

    public void deleteInvalidEvents() {
        DbManager dbManager = DbManager.getInstance();
        try {
            // Deletes rows whose retryCount is 0 or whose hasReported is 1. For example, a row
            // with retryCount 3 and hasReported 0 is kept.
            dbManager.delete(TABLE_NAME, COLUMN_RETRY_COUNT + "=? or " + COLUMN_HAS_REPORTED + "=?", new String[]{"0", String.valueOf(1)});
        } catch (Exception e) {
            LogUtils.logError(TAG, "remove error ", e);
        } finally {
            if (dbManager != null) {
                dbManager.close();
            }
        }
    }
}
