/*
 * Exposes one static hook that takes a Room auto-migration spec and its target database; as
 * written, it makes no change to the database.
 */
package app.db;

import androidx.annotation.NonNull;
import androidx.room.migration.AutoMigrationSpec;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class DbMigrations {

    public static void applyMigration(AutoMigrationSpec autoMigration,
            @NonNull SupportSQLiteDatabase db) {
    }
}
