/*
 * Keeps the local SQLite copy: the constructor creates the four tables if missing, and each method
 * opens its own connection through getConnection and closes it when done. createClient and
 * deduct_soldItems write the client and stock copies, while getLocalCarts and getCartSoldItems
 * read stored sales back, carts first and then each cart's lines by its id. clearTable empties a
 * table. SQL errors are printed and not rethrown, so callers get false, an empty or partial list,
 * or no change.
 */
package ElreRix;

import DataClass.CartData;
import DataClass.ClientData;
import DataClass.SoldItem;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import javax.swing.table.DefaultTableModel;

/**
 * The program's local (server-less) database: an SQLite file at Constants.localDBPath that keeps
 * a copy of the clients and of the store's stock, and the sales made while the server was away.
 */
public class ServerLessDBFunctions {

    Constants constants = new Constants();

    public ServerLessDBFunctions() {
        // IF NOT EXISTS lets this run on every new instance without touching existing tables or
        // rows.
        try (Connection conn = getConnection(); Statement stat = conn.createStatement()) {
            stat.execute("CREATE TABLE IF NOT EXISTS lc_client(client_id INTEGER PRIMARY KEY, name TEXT, address TEXT, "
                    + "contact TEXT, email TEXT, nuit TEXT, store_id INTEGER, company_id INTEGER, client_company_id INTEGER, "
                    + "client_seguradora_id INTEGER, client_seguradora_num TEXT)");
            stat.execute("CREATE TABLE IF NOT EXISTS lc_stock_items(item_id INTEGER PRIMARY KEY, store_id INTEGER, item_quantity INTEGER)");
            // AUTOINCREMENT gives each stored cart an id larger than any used before in this file,
            // so ordering by cart_id follows the order carts were stored.
            stat.execute("CREATE TABLE IF NOT EXISTS lc_cart(cart_id INTEGER PRIMARY KEY AUTOINCREMENT, cart_saleDate TEXT, "
                    + "cart_receipt TEXT, cart_totalPrice REAL, cart_payment_method INTEGER, vendor_id INTEGER, "
                    + "receipt_id_integer INTEGER, cart_discount REAL, client_id INTEGER, cart_totalPaid REAL, cart_vat REAL, "
                    + "doc_type INTEGER, cache_machine_id INTEGER, vendor_shift_id INTEGER, cart_status INTEGER, store_id INTEGER, "
                    + "cart_vat_percent REAL, prescrita INTEGER, comment TEXT)");
            // Sold lines have no key of their own; they are tied to a cart only through cart_id.
            stat.execute("CREATE TABLE IF NOT EXISTS lc_sold_items(item_id INTEGER, item_price REAL, qty_sold INTEGER, "
                    + "item_type INTEGER, cart_id INTEGER, store_id INTEGER)");
        } catch (SQLException e) {
            System.err.println("Local database error: " + e);
        }
    }

    public Connection getConnection() throws SQLException {
        // A new connection per call; the SQLite driver creates the database file here if it does
        // not exist yet.
        return DriverManager.getConnection("jdbc:sqlite:" + constants.localDBPath);
    }

    public boolean createClient(ClientData c) {
        // INSERT OR REPLACE keys on client_id, so saving a client whose id is already present
        // overwrites that row instead of failing.
        String sql = "INSERT OR REPLACE INTO lc_client(client_id, name, address, contact, email, nuit, store_id, company_id, "
                + "client_company_id, client_seguradora_id, client_seguradora_num) VALUES(?,?,?,?,?,?,?,?,?,?,?)";
        try (Connection conn = getConnection(); PreparedStatement stat = conn.prepareStatement(sql)) {
            stat.setInt(1, c.id);
            stat.setString(2, c.name);
            stat.setString(3, c.address);
            stat.setString(4, c.contact);
            stat.setString(5, c.email);
            stat.setString(6, c.nuit);
            stat.setInt(7, c.storeID);
            stat.setInt(8, c.companyID);
            // Unlinked company and insurer are written as -1, the ClientData defaults.
            stat.setInt(9, c.clientCompanyID);
            stat.setInt(10, c.clientSeguradoraID);
            stat.setString(11, c.seguradoraNum);
            // True when the statement reports one row written.
            return stat.executeUpdate() == 1;
        } catch (SQLException e) {
            System.err.println("Local client error: " + e);
            return false;
        }
    }

    /**
     * Cart rows hold the item id in column 0, the quantity in 4 and the item type in 6; only
     * type 0 (stock items) is deducted.
     */
    public void deduct_soldItems(DefaultTableModel cartList, int storeID) {
        String sql = "UPDATE lc_stock_items SET item_quantity = item_quantity - ? WHERE item_id=? AND store_id=?";
        try (Connection conn = getConnection(); PreparedStatement stat = conn.prepareStatement(sql)) {
            for (int row = 0; row < cartList.getRowCount(); row++) {
                // The casts need Integer cells; other cell types throw ClassCastException, which
                // is not caught here, since only SQLException is.
                if ((int) cartList.getValueAt(row, 6) == 0) {
                    // Example: item 12 with 10 in stock in store 2 and a row selling 3 leaves 7;
                    // the subtraction has no floor, so selling 12 leaves -2, and an item with no
                    // local row stays as it is.
                    stat.setInt(1, (int) cartList.getValueAt(row, 4));
                    stat.setInt(2, (int) cartList.getValueAt(row, 0));
                    stat.setInt(3, storeID);
                    stat.executeUpdate();
                }
            }
        } catch (SQLException e) {
            System.err.println("Local deduct error: " + e);
        }
    }

    public List<CartData> getLocalCarts(int storeID) {
        List<CartData> carts = new ArrayList<>();
        try (Connection conn = getConnection();
                PreparedStatement stat = conn.prepareStatement("SELECT * FROM lc_cart WHERE store_id=? ORDER BY cart_id")) {
            stat.setInt(1, storeID);
            try (ResultSet r = stat.executeQuery()) {
                while (r.next()) {
                    CartData c = new CartData();
                    c.cart_id = r.getInt("cart_id");
                    c.cart_saleDate = r.getString("cart_saleDate");
                    c.cart_receipt = r.getString("cart_receipt");
                    c.cart_totalPrice = r.getDouble("cart_totalPrice");
                    c.cart_payment_method = r.getInt("cart_payment_method");
                    c.vendor_id = r.getInt("vendor_id");
                    c.receipt_id_integer = r.getInt("receipt_id_integer");
                    c.cart_discount = r.getDouble("cart_discount");
                    c.client_id = r.getInt("client_id");
                    c.cart_totalPaid = r.getDouble("cart_totalPaid");
                    c.cart_vat = r.getDouble("cart_vat");
                    c.doc_type = r.getInt("doc_type");
                    c.cache_machine_id = r.getInt("cache_machine_id");
                    c.vendor_shift_id = r.getInt("vendor_shift_id");
                    c.cart_status = r.getInt("cart_status");
                    c.store_id = r.getInt("store_id");
                    c.cart_vat_percent = r.getDouble("cart_vat_percent");
                    // prescrita is stored as an INTEGER; getBoolean reads any non-zero value as
                    // true.
                    c.prescrita = r.getBoolean("prescrita");
                    c.comment = r.getString("comment");
                    carts.add(c);
                }
            }
        } catch (SQLException e) {
            // An error part way through leaves the carts read so far in the list, which is still
            // returned.
            System.err.println("Local carts error: " + e);
        }
        return carts;
    }

    public List<SoldItem> getCartSoldItems(int cartID) {
        List<SoldItem> items = new ArrayList<>();
        try (Connection conn = getConnection();
                PreparedStatement stat = conn.prepareStatement("SELECT item_id, item_price, qty_sold, item_type FROM lc_sold_items WHERE cart_id=?")) {
            stat.setInt(1, cartID);
            try (ResultSet r = stat.executeQuery()) {
                while (r.next()) {
                    // Columns 1 to 4 follow the SELECT order, which is also the SoldItem
                    // constructor order: id, price, quantity, type.
                    items.add(new SoldItem(r.getInt(1), r.getDouble(2), r.getInt(3), r.getInt(4)));
                }
            }
        } catch (SQLException e) {
            System.err.println("Local sold items error: " + e);
        }
        return items;
    }

    public void clearTable(String name) {
        try (Connection conn = getConnection(); Statement stat = conn.createStatement()) {
            // The table name is joined into the SQL because JDBC parameters can't stand for table
            // names; only the rows are deleted, the table stays.
            stat.executeUpdate("DELETE FROM " + name);
        } catch (SQLException e) {
            System.err.println("Clear table error: " + e);
        }
    }
}
