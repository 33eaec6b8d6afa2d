/*
 * Defines byte status codes for download tasks and static checks over them: a finished test, sign
 * tests, and two transition tables, canMove for ordinary moves and canRecover for restoring a
 * state. Both tables first reject any negative source and reject staying in the same state, except
 * for running and done.
 */
package status;

import melteDor.DownloadTask;

public class DownloadStatus {
    public static final byte STATUS_NEW = 0;
    public static final byte STATUS_READY = 1;
    public static final byte STATUS_WAITING = 2;
    public static final byte STATUS_RUNNING = 3;

    /**
     * Finished means done or merged only; downloaded (4) does not count.
     */
    public static boolean isFinished(DownloadTask task) {
        return task.getStatus() == STATUS_DONE || task.getStatus() == STATUS_MERGED;
    }

    public static final byte STATUS_DOWNLOADED = (byte)4;
    public static final byte STATUS_DONE = (byte)5;
    public static final byte STATUS_MERGED = (byte)6;

    public static final byte STATUS_SKIPPED = (byte)10;
    public static final byte STATUS_ARCHIVED = (byte)11;

    public static final byte STATUS_BLOCKED = (byte)-3;
    public static final byte STATUS_PAUSED = (byte)-2;
    public static final byte STATUS_CANCELLED = (byte)-1;
    public static final byte STATUS_ERROR = (byte)-4;

    public static boolean isPositive(int status) {
        return status > 0;
    }

    public static boolean isNegative(int status) {
        return status < 0;
    }

    /**
     * Rules apply in order: same-state moves, then negative sources, then pause or cancel allowed
     * from any non-negative source, then the per-state switch. Example: canMove(3, 3) passes the
     * first check and the switch returns true for running.
     */
    public static boolean canMove(int from, int to) {
        if (from != DownloadStatus.STATUS_RUNNING && from != DownloadStatus.STATUS_DONE && from == to) {
            return false;
        } else if (isNegative(from)) {
            return false;
        } else if (to == STATUS_PAUSED) {
            return true;
        } else if (to == STATUS_CANCELLED) {
            return true;
        }
        switch(from) {
            case STATUS_NEW:
                return to == STATUS_SKIPPED;
            case STATUS_READY:
                return to == STATUS_MERGED;
            case STATUS_DONE:
            case STATUS_MERGED:
                return to == STATUS_WAITING || to == STATUS_DONE;
            case STATUS_WAITING:
            case STATUS_RUNNING:
                return to == STATUS_BLOCKED || to == STATUS_RUNNING || to == STATUS_DONE;
            case STATUS_SKIPPED:
                return to == STATUS_ARCHIVED;
            case STATUS_ARCHIVED:
                return to == STATUS_ERROR || to == STATUS_BLOCKED || to == STATUS_READY;
            // Downloaded and any unlisted code have no allowed moves beyond pause or cancel.
            default:
                return false;
        }
    }

    public static boolean canRecover(int from, int to) {
        if (from != DownloadStatus.STATUS_RUNNING && from != DownloadStatus.STATUS_DONE && from == to) {
            return false;
        } else if (isNegative(from)) {
            return false;
        } else if (from >= STATUS_READY && from <= STATUS_MERGED && to >= STATUS_SKIPPED && to <= STATUS_ARCHIVED) {
            return false;
        }
        switch(from) {
            case STATUS_READY:
                return to != STATUS_NEW;
            case STATUS_WAITING:
                return to != STATUS_NEW && to != STATUS_READY && to != STATUS_MERGED;
            case STATUS_RUNNING:
                return to != STATUS_NEW && to != STATUS_READY && to != STATUS_WAITING && to != STATUS_MERGED;
            case STATUS_DONE:
                return to != STATUS_READY && to != STATUS_MERGED;
            case STATUS_MERGED:
                return to != STATUS_NEW && to != STATUS_READY;
            // New, downloaded, skipped, archived and other non-negative codes may recover to any
            // different state that passed the checks above.
            default:
                return true;
        }
    }
}
