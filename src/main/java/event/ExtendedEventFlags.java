/*
 * Same masks and test as EventFlags but without FLAG_BIT_1; hasFlag is true when flags and flag
 * share any bit.
 */
package event;

public class ExtendedEventFlags {
    public static final int FLAG_ALL = 0x7FFFFFFF;
    public static final int FLAG_BIT_2 = 1 << 1;
    public static final int FLAG_BIT_4 = 1 << 2;
    public static final int FLAG_BIT_8 = 1 << 3;

    public static boolean hasFlag(int flags, int flag) {
        return (flags & flag) != 0;
    }
}
