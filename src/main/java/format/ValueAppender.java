/*
 * Writes a value of type E into a caller-supplied StringBuilder.
 */
package format;

public interface ValueAppender<E> {
    void appendTo(StringBuilder s, E e);
}
