/*
 * Holds a version constant and one shared instance of an otherwise empty class.
 */
package ads.adapter;

import org.jetbrains.annotations.NotNull;

public final class AdConfig2 {
    public static final int VERSION = 1;
    @NotNull
    public static final AdConfig2 INSTANCE = new AdConfig2();
}
