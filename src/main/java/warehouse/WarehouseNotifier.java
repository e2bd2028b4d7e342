/*
 * Builds a notice window listing one warehouse's stock rows with a quantity of zero or below. The
 * constructor runs the static query first and hands the list model, with a title made from the
 * language's stock text and the warehouse name, to the Notifier superclass. On any database error
 * the message goes to standard error and the list holds only the rows read so far, possibly none.
 */
package warehouse;

import ElreRix.Connector;
import ElreRix.Constants;
import ElreRix.Language;
import _main.Notifier;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.swing.DefaultListModel;

/**
 * Lists the warehouse's items whose quantity is zero or less.
 */
public class WarehouseNotifier extends Notifier {

    public WarehouseNotifier(int warehouseID, String warehouseName, int fontSize, Language lan, boolean calledFrom_windowClose) {
        super(fontSize, lan, calledFrom_windowClose, loadOutOfStock(warehouseID), lan.ofStock + " " + warehouseName);
    }

    static DefaultListModel<String> loadOutOfStock(int warehouseID) {
        DefaultListModel<String> items = new DefaultListModel<>();
        Constants constants = new Constants();
        String table = constants.new DBConstants().new TableWarehouseStock().table_name;
        String query = "select quantity, barcode, description from " + table + " where warehouse_id = ? and quantity <= 0 order by description;";

        try (Connection conn = Connector.connect(); PreparedStatement stat = conn.prepareStatement(query)) {
            stat.setInt(1, warehouseID);
            ResultSet r = stat.executeQuery();
            while (r.next()) {
                // Each entry reads quantity, barcode and description, for example "0, 55 Luvas"
                // for a row with quantity 0.
                items.addElement(r.getInt(1) + ", " + r.getString(2) + " " + r.getString(3));
            }
        } catch (Exception e) {
            System.err.println("Warehouse notifier error: " + e);
        }
        return items;
    }
}
