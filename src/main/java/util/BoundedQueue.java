package util;

import java.util.ArrayDeque;

/**
 * Keeps the last maxSize elements added; adding to a full queue drops the oldest. get(0) is the
 * oldest element kept.
 */
public class BoundedQueue<E> {

    private final int maxSize;
    private final ArrayDeque<E> items;

    public BoundedQueue(int maxSize) {
        if (maxSize < 1) throw new IllegalArgumentException("maxSize " + maxSize + " < 1");
        this.maxSize = maxSize;
        this.items = new ArrayDeque<>(maxSize);
    }

    public synchronized void add(E e) {
        if (items.size() == maxSize) items.pollFirst();
        items.addLast(e);
    }

    /** The i-th oldest element, or null when i is out of range. */
    public synchronized E get(int i) {
        if (i < 0 || i >= items.size()) return null;
        int n = 0;
        for (E e : items) {
            if (n++ == i) return e;
        }
        return null;
    }

    public synchronized int size() {
        return items.size();
    }

    public synchronized void clear() {
        items.clear();
    }
}
