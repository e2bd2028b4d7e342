package ElreRix;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

/**
 * Opens a new connection to the MariaDB server named in Constants; the caller closes it.
 */
public class Connector {

    /**
     * Returns null after printing the error when the server can't be reached. Callers must check
     * before use and close what they get.
     */
    public static Connection connect() {
        // A fresh Constants each call, so the settings are always the field values written there.
        Constants constants = new Constants();
        String url = "jdbc:mariadb://" + constants.lan_db_host + ":" + constants.lan_db_port + "/" + constants.lan_db_name;
        try {
            return DriverManager.getConnection(url, constants.lan_db_user, constants.lan_db_password);
        } catch (SQLException e) {
            System.err.println("Connection error: " + e);
            return null;
        }
    }
}
