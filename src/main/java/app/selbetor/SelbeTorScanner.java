/*
 * Scans a command directory and passes the name parts of each type-0 file to handleCommand. Every
 * file it visits is deleted, whatever its type. A missing directory or a failed listing ends the
 * scan early. An error on one file is passed with the tag "NPTH_CATCH" to a handler, and that file
 * is still deleted.
 */
package app.selbetor;

import com.apm.insight.mjEK13u108mjEK13udd1u108_2;

import java.io.File;

public class SelbeTorScanner {

    public static void processCommands() {
        File dir = new File(mjEK13u108mjEK13udd1u108_2.omZodğomZodڤğ().getFilesDir(), "apminsight/selbeTor");
        if (!dir.exists()) {
            return;
        }
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            try {
                // Command files are named "<type>_<timestamp>"; only type 0 is handled
                String[] parts = file.getName().split("_");
                if (parts[0].equals(String.valueOf(0))) {
                    handleCommand(parts);
                }
                // Deleting after handling keeps a file from being handled again on a later scan,
                // provided the delete succeeds.
                file.delete();
            } catch (Throwable e) {
                com.apm.insight.u52Indu102u52Induaa8u102_2.sVtPXoāsVtPXo௩ā().WXnHdPĄWXnHdPڟĄ("NPTH_CATCH", e);
                try {
                    file.delete();
                } catch (Throwable ignore) {
                }
            }
        }
    }

    /**
     * Receives the split name parts, so "0_1700" arrives as "0" and "1700".
     */
    public static void handleCommand(String... args) {

    }
}
