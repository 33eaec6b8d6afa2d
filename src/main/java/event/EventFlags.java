/*
 * Single-bit flag masks plus FLAG_ALL covering all 31 non-sign bits; hasFlag(5, FLAG_BIT_4) is
 * true because 5 & 4 is 4.
 */
package event;

public class EventFlags {
    public static final int FLAG_ALL = 0x7FFFFFFF;
    public static final int FLAG_BIT_1 = 1;
    public static final int FLAG_BIT_2 = 1 << 1;
    public static final int FLAG_BIT_4 = 1 << 2;
    public static final int FLAG_BIT_8 = 1 << 3;

    public static boolean hasFlag(int flags, int flag) {
        return (flags & flag) != 0;
    }
}
