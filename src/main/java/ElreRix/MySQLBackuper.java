/*
 * Runs the dump program against the LAN server for one database, writing a new file named after
 * the database and the current time, then deletes older dumps of that database so that only the
 * newest keep files remain.
 */
package ElreRix;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;

/**
 * Dumps the database into a new dated file and keeps only the newest dumps.
 */
public class MySQLBackuper {

    public static boolean exportDatabaseAndCleanup(String user, String password, String dbName, String dumpProgram,
            String backupDir, int keep) {
        Constants constants = new Constants();
        File dir = new File(backupDir);
        dir.mkdirs();
        // The stamp runs from year to millisecond in fixed-width fields, so names sort
        // alphabetically in time order, which the clean-up below relies on.
        File dump = new File(dir, dbName + "_" + new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss-SSS").format(new Date()) + ".sql");

        try {
            // Host and port come from Constants, not from the arguments; the child's output and
            // errors are discarded so it cannot block on a full pipe while waitFor waits.
            Process p = new ProcessBuilder(dumpProgram, "--host=" + constants.lan_db_host, "--port=" + constants.lan_db_port,
                    "--user=" + user, "--password=" + password, "--result-file=" + dump.getPath(), dbName)
                    .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
            if (p.waitFor() != 0) {
                System.err.println("Backup failed: " + dumpProgram + " exited with " + p.exitValue());
                // A failed run may leave a partial file; deleting it keeps it out of the count
                // below.
                dump.delete();
                return false;
            }
        } catch (Exception e) {
            System.err.println("Backup error: " + e);
            return false;
        }

        File[] dumps = dir.listFiles((d, n) -> n.startsWith(dbName + "_") && n.endsWith(".sql"));
        Arrays.sort(dumps, Comparator.comparing(File::getName).reversed());
        // Example: keep 3 with five matching files keeps indexes 0 to 2, the three newest
        // including the dump just written, and deletes the other two.
        for (int i = keep; i < dumps.length; i++) {
            dumps[i].delete();
        }
        return true;
    }
}
