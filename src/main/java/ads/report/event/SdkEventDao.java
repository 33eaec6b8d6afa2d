/*
 * Stores SdkEvent records in the sdk_event table through DbManager and converts each event to
 * ContentValues and back. Every operation fetches DbManager.getInstance(), returns early with a
 * warning when it is null, makes its database call, and closes the store in a finally block. The
 * table is created in the constructor, which runs once through the lazily built getInstance
 * singleton. saveOrUpdate first tries update, matched by eventId, and inserts when no row changed.
 * getUnreportedEvents and getEventsByType both rebuild events with fromContentValues.
 */
package ads.report.event;

import android.content.ContentValues;
import android.text.TextUtils;

import com.cylelin.base.DbManager;
import com.cylelin.base.LogUtils;


import java.util.ArrayList;
import java.util.List;

public class SdkEventDao {
    public static final String logTag = "SDKEventDao";
    public static final String tableName = "sdk_event";
    public static final String idColumn = "id";
    public static final String eventIdColumn = "eventId";
    public static final String eventTypeColumn = "eventType";
    public static final String requestIdColumn = "requestId";
    public static final String networkLatencyColumn = "networkLatency";
    public static final String retryCountColumn = "retryCount";
    public static final String retryIntervalColumn = "retryInterval";
    public static final String lastAttemptTsColumn = "lastAttemptTs";
    public static final String eventCreatedTsColumn = "eventCreatedTs";
    public static final String hasReportedColumn = "hasReported";
    public static final String errorColumn = "error";
    public static final String adnNameColumn = "adnName";
    public static final String urlColumn = "url";
    /**
     * Only the column list in parentheses is passed to createTable along with tableName. id is the
     * only key, and eventId is not unique, so update and removeEvent act on every row sharing an
     * eventId. error and adnName are the only columns allowed to be null.
     */
    public static final String createTableSql = "(" +
            idColumn + " " + "INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
            eventIdColumn + " " + "TEXT NOT NULL, " +
            eventTypeColumn + " " + "TEXT NOT NULL, " +
            requestIdColumn + " " + "TEXT NOT NULL, " +
            networkLatencyColumn + " " + "TEXT NOT NULL, " +
            retryCountColumn + " " + "INTEGER NOT NULL, " +
            retryIntervalColumn + " " + "TEXT NOT NULL, " +
            lastAttemptTsColumn + " " + "TEXT NOT NULL, " +
            eventCreatedTsColumn + " " + "TEXT NOT NULL, " +
            hasReportedColumn + " " + "INTEGER NOT NULL, " +
            errorColumn + " " + "TEXT, " +
            adnNameColumn + " " + "TEXT, " +
            urlColumn + " " + "TEXT NOT NULL)";
    /**
     * The order differs from createTableSql (adnName comes before error). This does not matter,
     * because fromContentValues looks up each value by column name rather than by position.
     */
    public static final String[] allColumns = {
            idColumn,
            eventIdColumn,
            eventTypeColumn,
            requestIdColumn,
            networkLatencyColumn,
            retryCountColumn,
            retryIntervalColumn,
            lastAttemptTsColumn,
            eventCreatedTsColumn,
            hasReportedColumn,
            adnNameColumn,
            errorColumn,
            urlColumn};
    /**
     * Volatile so that the double-checked read in getInstance never sees a partly constructed DAO
     * from another thread.
     */
    public static volatile SdkEventDao instance;
    public static final Object lock = new Object();

    /**
     * If DbManager is missing, the constructor returns without creating the table. If createTable
     * throws, the error is only logged. In both cases getInstance still caches and returns this
     * instance.
     */
    public SdkEventDao() {

        DbManager dbStore = DbManager.getInstance();
        if (dbStore == null) {
            LogUtils.warn(logTag, "DbStore instance is null during initialization.");
            return;
        }

        try {
            dbStore.createTable(tableName, createTableSql);
        } catch (Exception e) {
            LogUtils.error(logTag, "Error during table creation", e);
        } finally {
            dbStore.close();
        }
    }

    /**
     * The first null check skips locking once the instance exists. The second check inside the
     * lock stops two threads that both saw null from each building a DAO.
     */
    public static SdkEventDao getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new SdkEventDao();
                }
            }
        }
        return instance;
    }

    /**
     * Returns null when DbManager is unavailable and otherwise a list, which may be empty. If
     * mapping throws partway through, the exception is logged and the events added so far are
     * still returned.
     */
    public List<SdkEvent> getUnreportedEvents() {
        DbManager dbStore = DbManager.getInstance();
        List<SdkEvent> eventList = new ArrayList<>();

        if (dbStore == null) {
            LogUtils.warn(logTag, "DbStore instance is null in getReportFailedEventList method.");
            return null;
        }

        try {
            String selection = hasReportedColumn + "=?";
            // Unreported means hasReported stored as 0.
            String[] selectionArgs = {String.valueOf(0)};
            List<ContentValues> eventCVList = dbStore.query(
                    tableName,    // tableName
                    allColumns,          // columns
                    selection,           // selections
                    selectionArgs,       // selectionArgs
                    null,                // groupBy
                    null,                // having
                    null,                // orderBy
                    null                 // limit
            );

            if (eventCVList != null && !eventCVList.isEmpty()) {
                for (ContentValues cv : eventCVList) {
                    SdkEvent sdkEvent = fromContentValues(cv);
                    eventList.add(sdkEvent);
                }
            }
        } catch (Exception e) {
            LogUtils.error(logTag, "getReportFailedEventList error", e);
        } finally {
            dbStore.close();
        }

        return eventList;
    }

    /**
     * Synchronized on the DAO, like addEvent, so these two writes do not interleave. The other
     * methods are not synchronized. update opens and closes its own store handle before insert
     * runs on this one. Any result of 0 or less triggers an insert: 0 when no row has the eventId,
     * and -1 from update's null-store or exception paths.
     */
    public synchronized void saveOrUpdate(SdkEvent sdkEvent) {
        DbManager dbStore = DbManager.getInstance();

        if (dbStore == null) {
            LogUtils.warn(logTag, "DbStore instance is null in updateOrAdd method.");
            return;
        }

        try {
            if (update(sdkEvent) <= 0) {
                dbStore.insert(tableName, toContentValues(sdkEvent));
            }
        } catch (Exception e) {
            LogUtils.error(logTag, "updateOrAdd error", e);
        } finally {
            dbStore.close();
        }
    }

    /**
     * Writes every column except id, so inserts get an autoincremented id and updates leave the
     * existing id untouched. The getters and the direct field reads come from SdkEvent as given.
     */
    public final ContentValues toContentValues(SdkEvent sdkEvent) {
        ContentValues cv = new ContentValues();
        cv.put(eventIdColumn, sdkEvent.eventId);
        cv.put(eventTypeColumn, sdkEvent.eventType);
        cv.put(requestIdColumn, sdkEvent.requestId);
        cv.put(urlColumn, sdkEvent.url);
        cv.put(lastAttemptTsColumn, sdkEvent.getLastAttemptTs());
        cv.put(retryCountColumn, sdkEvent.getRetryCount());
        cv.put(retryIntervalColumn, sdkEvent.getRetryInterval());
        cv.put(networkLatencyColumn, sdkEvent.networkLatency);
        cv.put(hasReportedColumn, sdkEvent.hasReported);
        cv.put(adnNameColumn, sdkEvent.adnName);
        cv.put(errorColumn, sdkEvent.error);
        cv.put(eventCreatedTsColumn, sdkEvent.getEventCreatedTs());
        return cv;
    }

    /**
     * Deletes every row whose eventId equals this event's eventId. Nothing is returned, so the
     * caller cannot tell whether a row existed.
     */
    public void removeEvent(SdkEvent sdkEvent) {
        DbManager dbStore = DbManager.getInstance();

        if (dbStore == null) {
            LogUtils.warn(logTag, "DbStore instance is null in remove method.");
            return;
        }

        try {
            String whereClause = eventIdColumn + " = ?";
            String[] whereArgs = {String.valueOf(sdkEvent.getEventId())};
            dbStore.delete(tableName, whereClause, whereArgs);
        } catch (Exception e) {
            LogUtils.error(logTag, "remove error", e);
        } finally {
            dbStore.close();
        }
    }

    /**
     * Inserts without checking for an existing eventId, so two calls with the same event produce
     * two rows. Use saveOrUpdate to replace a row instead.
     */
    public synchronized void addEvent(SdkEvent sdkEvent) {
        DbManager dbStore = DbManager.getInstance();

        if (dbStore == null) {
            LogUtils.warn(logTag, "DbStore instance is null in add method.");
            return;
        }

        try {
            dbStore.insert(tableName, toContentValues(sdkEvent));
        } catch (Exception e) {
            LogUtils.error(logTag, "add error", e);
        } finally {
            dbStore.close();
        }
    }

    /**
     * Deletes rows whose retryCount is 0 or whose hasReported is 1. For example, a row with
     * retryCount 3 and hasReported 0 is kept, while a row with retryCount 0 is removed whatever
     * its reported flag.
     */
    public void deleteUnusedEvents() {
        DbManager dbStore = DbManager.getInstance();

        if (dbStore == null) {
            LogUtils.warn(logTag, "DbStore instance is null in delUnusedEventList method.");
            return;
        }

        try {
            String whereClause = retryCountColumn + "=? OR " + hasReportedColumn + "=?";
            String[] whereArgs = {"0", String.valueOf(1)};
            dbStore.delete(tableName, whereClause, whereArgs);
        } catch (Exception e) {
            LogUtils.error(logTag, "delUnusedEventList error", e);
        } finally {
            dbStore.close();
        }
    }

    /**
     * A missing DbManager counts as empty. There is no catch here, so an exception from count
     * propagates to the caller after the store is closed.
     */
    public boolean isEmpty() {
        DbManager dbStore = DbManager.getInstance();

        if (dbStore == null) {
            LogUtils.warn(logTag, "DbStore instance is null in isEmpty method.");
            return true;
        }

        try {
            return dbStore.count(tableName) == 0;
        } finally {
            dbStore.close();
        }
    }

    /**
     * Returns the row count from DbManager.update for rows matching eventId, or -1 when the store
     * is missing or the update throws. saveOrUpdate relies on this: 0 or -1 means insert.
     */
    public int update(SdkEvent sdkEvent) {
        DbManager dbStore = DbManager.getInstance();

        if (dbStore == null) {
            LogUtils.warn(logTag, "DbStore instance is null in update method.");
            return -1;
        }

        try {
            String whereClause = eventIdColumn + " = ?";
            String[] whereArgs = {String.valueOf(sdkEvent.getEventId())};
            return dbStore.update(tableName, toContentValues(sdkEvent), whereClause, whereArgs);
        } catch (Exception e) {
            LogUtils.error(logTag, "update error", e);
            return -1;
        } finally {
            dbStore.close();
        }
    }

    /**
     * Each numeric value is read as a boxed Integer or Long and unboxed into a primitive. A column
     * that is absent or yields null therefore throws NullPointerException; inside the query
     * methods that exception is logged. The constructor arguments must stay in the order
     * SdkEvent's constructor expects, with adnName before error.
     */
    public final SdkEvent fromContentValues(ContentValues cv) {
        int desIdColVal = cv.getAsInteger(idColumn);

        String eventId = cv.getAsString(eventIdColumn);
        String eventType = cv.getAsString(eventTypeColumn);
        String requestId = cv.getAsString(requestIdColumn);
        String url = cv.getAsString(urlColumn);
        long lastAttemptTs = cv.getAsLong(lastAttemptTsColumn);
        int retryCount = cv.getAsInteger(retryCountColumn);
        long retryInterval = cv.getAsLong(retryIntervalColumn);
        long networkLatency = cv.getAsLong(networkLatencyColumn);
        int hasReported = cv.getAsInteger(hasReportedColumn);
        String error = cv.getAsString(errorColumn);
        String adnName = cv.getAsString(adnNameColumn);
        long eventCreatedTs = cv.getAsLong(eventCreatedTsColumn);



        return new SdkEvent(
                desIdColVal,
                eventId,
                eventType,
                requestId,
                url,
                lastAttemptTs,
                retryCount,
                retryInterval,
                networkLatency,
                hasReported,
                adnName,
                error,
                eventCreatedTs
        );
    }

    /**
     * A null or empty eventType returns null before any database access. Otherwise this behaves
     * like getUnreportedEvents: null when DbManager is missing, a possibly empty list, and a
     * partial list if mapping throws.
     */
    public List<SdkEvent> getEventsByType(String eventType) {
        if (TextUtils.isEmpty(eventType)) {
            return null;
        }
        DbManager dbStore = DbManager.getInstance();
        List<SdkEvent> eventList = new ArrayList<>();

        if (dbStore == null) {
            LogUtils.warn(logTag, "DbStore instance is null in getEventsByWhere method.");
            return null;
        }

        try {
            String selection = eventTypeColumn + "=?";
            // The type string is bound as a parameter, so it is matched exactly as text, for
            // example "EVENT_LOAD_FAILED".
            String[] selectionArgs = {eventType};
            List<ContentValues> eventCvList = dbStore.query(
                    tableName,    // tableName
                    allColumns,          // columns
                    selection,           // selections
                    selectionArgs,       // selectionArgs
                    null,                // groupBy
                    null,                // having
                    null,                // orderBy
                    null                 // limit
            );

            if (eventCvList != null && !eventCvList.isEmpty()) {
                for (ContentValues cv : eventCvList) {
                    SdkEvent sdkEvent = fromContentValues(cv);
                    eventList.add(sdkEvent);
                }
            }
        } catch (Exception e) {
            LogUtils.error(logTag, "getEventsByWhere error", e);
        } finally {
            dbStore.close();
        }

        return eventList;
    }
}
