package core;

/**
 * Base of a page cache that holds pages only while started: {@link #addPage} is the subclass's,
 * start/stop switch it on and off.
 */
public abstract class BaseCache<E> {

    private volatile boolean started;

    public abstract void addPage(E e);

    public void start() {
        started = true;
    }

    public void stop() {
        started = false;
    }

    public boolean isStarted() {
        return started;
    }
}
