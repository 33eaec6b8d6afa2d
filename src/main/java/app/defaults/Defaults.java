package app.defaults;

import org.jetbrains.annotations.Nullable;

public final class Defaults {

   // Returns the value unless it is null or zero, otherwise the given default.
   public static final int intOrDefault(@Nullable Integer value, int def) {
      // Zero counts as unset, so an explicit 0 is never returned unless def is itself 0.
      return value != null && value != 0 ? value : def;
   }

   // Returns the value unless it is null or zero, otherwise the given default.
   public static final long longOrDefault(@Nullable Long value, long def) {
      return value != null && value != 0L ? value : def;
   }
}
