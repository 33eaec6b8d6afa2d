/*
 * Lets an object write its text form into a caller's StringBuilder.
 */
package format;

public interface Printable {
    void appendTo(StringBuilder s);
}
