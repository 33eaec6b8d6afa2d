/*
 * Caches elements in a bounded queue whose capacity is the page size when start runs. Every read
 * or write checks isStarted first. Before start or after stop, reads return null or 0 and writes
 * do nothing, because stop discards the queue.
 */
package app.cache;

import core.BaseCache;

public class PageCache<E> extends BaseCache<E> {

    /**
     * Read only by start, so a change takes effect only on the next start.
     */
    public int pageSize = 512;

    /**
     * Created in start and set to null in stop, so it is null whenever the cache is not started.
     */
    public util.BoundedQueue<E> cache;

    public void clearPages() {
        if (!isStarted()) {
            return;
        }
        cache.clear();
    }

    public E getPage(int pageId) {
        E e = null;
        if (isStarted()) {
            e = cache.get(pageId);
        }
        return e;
    }

    @Override
    public void addPage(E e) {
        if (!isStarted()) {
            return;
        }
        cache.add(e);
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getCount() {
        int count = 0;
        if (isStarted()) {
            count = cache.size();
        }
        return count;
    }

    @Override
    public void start() {
        // The queue must exist before super.start marks the cache as started, or a started cache
        // could see a null queue.
        cache = new util.BoundedQueue<>(pageSize);
        super.start();
    }

    @Override
    public void stop() {
        cache = null;
        super.stop();
    }
}
