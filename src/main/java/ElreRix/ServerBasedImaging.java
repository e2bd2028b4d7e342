package ElreRix;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * Puts images in the image store and records their names on the rows they belong to. The image
 * server can't be had here: its store is the folder Constants.imageStorePath.
 */
public class ServerBasedImaging {

    /**
     * Row index into imageTables.
     */
    public final int TableIndex_Cmp_Logo = 0;

    Constants constants;
    // Indexed by the TableIndex_* values: the table, its id column and its image column.
    String[][] imageTables;

    /**
     * offlineMode is not read.
     */
    public ServerBasedImaging(Constants constants, boolean offlineMode) {
        this.constants = constants;
        imageTables = new String[][]{{constants.new DBConstants().new TableCompany().table_name, "company_id", "company_logo"}};
    }

    /**
     * 1 for an image that can be read (png, jpg, gif, bmp), 0 for another file, -1 on a read error.
     */
    public int fileValidation(File file) {
        try {
            // ImageIO.read returns null when no installed reader knows the format.
            return ImageIO.read(file) != null ? 1 : 0;
        } catch (Exception e) {
            return -1;
        }
    }

    public boolean uploadToServer(int tableIndex, List<Integer> ids, int id, File file) {
        String[] t = imageTables[tableIndex];
        // Table, owner id and the current milliseconds keep names apart between uploads. This
        // matters because Files.copy refuses an existing target.
        String name = t[0] + "_" + id + "_" + System.currentTimeMillis() + "_" + file.getName();
        // Table and column names come from imageTables, never from the caller; only the values are
        // bound.
        String sql = "UPDATE " + t[0] + " SET " + t[2] + "=? WHERE " + t[1] + "=?";

        // A null connection from Connector makes prepareStatement throw, which the catch reports
        // as a failure.
        try (Connection conn = Connector.connect(); PreparedStatement stat = conn.prepareStatement(sql)) {
            Path store = Files.createDirectories(Path.of(constants.imageStorePath));
            // The file is copied before any row is updated, so a failing update leaves the copy in
            // the store.
            Files.copy(file.toPath(), store.resolve(name));
            // id names the file; ids are the rows that get it, so one image can be set on several
            // rows. An empty list copies the file and updates nothing.
            for (int rowID : ids) {
                stat.setString(1, name);
                stat.setInt(2, rowID);
                stat.executeUpdate();
            }
            return true;
        } catch (Exception e) {
            System.err.println("Image upload error: " + e);
            return false;
        }
    }
}
