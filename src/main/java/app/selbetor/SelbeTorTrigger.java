/*
 * Writes one empty file named "0_" plus the current time in milliseconds, the type-0 form that
 * SelbeTorScanner handles, only when StorageGate is enabled. Only the first claimTrigger call that
 * finds the flag unset gets to try.
 */
package app.selbetor;

import com.apm.insight.mjEK13u108mjEK13udd1u108_2;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

public class SelbeTorTrigger {

    public static AtomicBoolean writeLock = new AtomicBoolean(false);

    /**
     * The flag is set before the file is written and is not reset in this class, so a failed write
     * still blocks later claims.
     */
    public static boolean claimTrigger() {
        // Checking and setting under one lock keeps two threads from both getting past the check.
        synchronized (writeLock) {
            if (writeLock.get()) {
                return false;
            }
            writeLock.set(true);
        }
        return createCommandFile();
    }

    public static boolean createCommandFile() {
        if (!app.gate.StorageGate.isEnabled()) {
            return false;
        }
        try {
            File dir = new File(mjEK13u108mjEK13udd1u108_2.oU6O1ĢoU6O1ѴĢ().getFilesDir(), "apminsight/selbeTor");
            dir.mkdirs();

            String fileName = "0_" + System.currentTimeMillis();
            File file = new File(dir, fileName);
            file.createNewFile();
            return true;
        } catch (Throwable ignore) {
        }

        // Any failure while creating the directory or the file is swallowed and reported as false.
        return false;
    }
}
