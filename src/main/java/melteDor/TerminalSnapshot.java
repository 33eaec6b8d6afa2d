package melteDor;

/**
 * Marker for snapshots that {@link SnapshotRouter} hands straight to its receiver instead of
 * queueing them on a {@link SnapshotDispatcher} flow.
 */
public interface TerminalSnapshot {
}
