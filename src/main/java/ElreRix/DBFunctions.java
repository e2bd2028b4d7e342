/*
 * Wraps the point-of-sale program's database reads and writes in one class. Most methods open
 * their own connection through Connector, run a single prepared statement or one batch, map the
 * rows into DataClass objects, and report failure with a sentinel value (-1, -2, 0, null, false or
 * an empty list) after printing the error. Setup runs createCompany, then createStore, which can
 * call subscribe; subscribe in turn links stores and may encrypt the dates. Sales go through
 * insertCart, register_soldItems and the lot deductions, and sendLocalSalesToServer replays
 * offline sales later. Stock listings share SQL from two builders whose fixed column order
 * mapResultSetToItem depends on, and two static caches shared by all instances keep built SQL and
 * recent search results until clearCaches.
 */
package ElreRix;

import DataClass.CartData;
import DataClass.ClientData;
import DataClass.ItemData;
import DataClass.PurchaseOrder;
import DataClass.SoldItem;
import DataClass.SubData;
import DataClass.SupplierData;
import DataClass.UserData;

import java.io.File;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.swing.DefaultListModel;
import javax.swing.JOptionPane;
import javax.swing.table.DefaultTableModel;

import utilities.LoadingFrame;

public class DBFunctions {

    /**
     * Used only by encryptSubscription, which turns the plain subscription dates into stored text
     * right after a subscription row is inserted.
     */
    private final Encrypter encrypter;
    /**
     * Holds the polling thread started by the latest autoCloseInvalidSession call. A second call
     * replaces this reference, but the first thread keeps polling because nothing here stops it.
     */
    private Thread threadAutoClose;

    // Caches para otimização
    private static final Map<String, String> queryCache = new ConcurrentHashMap<>();
    /**
     * queryCache above maps a parameter key to built stock SQL. This map keeps whole result lists
     * of getStockItems_search, keyed by every argument including store and search text. The cached
     * list object itself is handed to later callers, so a caller that changes it also changes what
     * the next cache hit returns. Both maps are static and shared across instances and threads,
     * which is why they are ConcurrentHashMaps.
     */
    private static final Map<String, List<ItemData>> searchCache = new ConcurrentHashMap<>();
    /**
     * Records the time in milliseconds at which each search key was stored. An entry is served
     * only while the current time minus this value is below SEARCH_CACHE_DURATION.
     */
    private static final Map<String, Long> searchCacheTime = new ConcurrentHashMap<>();
    /**
     * Example: a search repeated 9 s later is answered from the cache, while one repeated after 10
     * s or more runs the query again and overwrites the entry. Old entries are never evicted; they
     * are only replaced or removed by clearCaches.
     */
    private static final long SEARCH_CACHE_DURATION = 10000; // 10 segundos

    /**
     * Instance field initializers, including the constants and table-name holders declared at the
     * bottom, run before this body, so they are ready when any method runs.
     */
    public DBFunctions() {
        encrypter = new Encrypter();
    }

    /**
     * Returns a fresh connection from Connector on each call. Callers close it through
     * try-with-resources, so no connection is kept open between calls.
     */
    public Connection getConnection() throws SQLException {
        return Connector.connect();
    }

    // ========== MÉTODOS UTILITÁRIOS ==========

    private String escapeSql(String value) {
        // Null and blank input both give an empty result, which turns the caller's pattern into
        // "%%". That pattern matches every non-null value in the searched columns, so a blank
        // search lists everything.
        if (value == null) return "";
        if (value.trim().isEmpty()) return "";

        // Backslashes are doubled first so that the backslashes added for % and _ are not doubled
        // again. For example, "10%_a" becomes "10\%\_a". Where backslash is the LIKE escape
        // character (the MySQL default), that pattern matches the percent and underscore literally
        // instead of as wildcards.
        return value.replace("\\", "\\\\")
                .replace("%", "\\%")
                .replace("_", "\\_");
    }

    /**
     * Empties all three static caches for every instance at once. queryCache holds only SQL text,
     * but searchCache can return item lists up to 10 s old, so call this after stock changes that
     * must show immediately.
     */
    public void clearCaches() {
        queryCache.clear();
        searchCache.clear();
        searchCacheTime.clear();
    }

    // ========== EMPRESA/LOJA ==========

    public int createCompany(String txt, String imgLoc, int logoType, String companyType, String nuit, boolean invoicing,
                             Language lan) {
        // The imaging helper is built with online mode and the shared constants. It is created
        // before the insert but used only when a logo path is given and the insert succeeds.
        boolean offlineMode = false;
        ServerBasedImaging serverBasedImaging = new ServerBasedImaging(constants, offlineMode);

        String sql = "INSERT INTO " + TableCompany.table_name +
                "(company_name, logo_type, company_type, company_nuit, finance_dep) " +
                "VALUES(?,?,?,?,?)";

        // RETURN_GENERATED_KEYS lets the new company id be read back; that id becomes both the
        // logo owner for the upload and the return value.
        try (Connection conn = getConnection();
             PreparedStatement stat = conn.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS)) {

            stat.setString(1, txt);
            stat.setInt(2, logoType);
            stat.setString(3, companyType);
            stat.setString(4, nuit);
            stat.setBoolean(5, invoicing);

            int res = stat.executeUpdate();

            // Only a single inserted row leads on to supplier seeding and logo upload; any other
            // count falls through to return -1.
            if (res == 1) {
                // The id stays -1 if the driver hands back no generated key. In that case the logo
                // upload and the return value both carry -1.
                int id = -1;
                try (ResultSet rs = stat.getGeneratedKeys()) {
                    if (rs.next()) {
                        id = rs.getInt(1);
                    }
                }

                // Insere fornecedor neutro se não existir
                List<SupplierData> list = getSuppliers(false, "", 0);
                // getSuppliers(false, "", 0) returns only rows with company_id 0, the shared
                // suppliers. If none exist yet, one shared supplier named "N" is created with
                // company 0. Every company then sees it through the "company_id = ? OR company_id
                // = 0" filter in getSuppliers. The insert result is not checked.
                if (list.isEmpty()) {
                    SupplierData supD = new SupplierData();
                    supD.name = "N";
                    supD.companyID = 0;
                    insertSupplier(supD);
                }

                // Upload do logo se fornecido
                if (!imgLoc.isEmpty()) {
                    // The id list passed to the upload holds just this company, and the same id is
                    // also given as the owner argument.
                    File imgFile = new File(imgLoc);
                    List<Integer> LIDs = new ArrayList<>();
                    LIDs.add(id);

                    // The upload happens only when fileValidation returns 1. Any other result
                    // still leaves the company created and returns its id, without a logo.
                    if (serverBasedImaging.fileValidation(imgFile) == 1) {
                        serverBasedImaging.uploadToServer(serverBasedImaging.TableIndex_Cmp_Logo, LIDs, id, imgFile);
                    }
                }

                return id;
            }

        } catch (Exception e) {
            // Every failure prints the stack trace and returns -1. Only an exception whose text
            // contains "Duplicate entry", the unique-key error text MySQL reports, also shows
            // lan.CmpExists in an error dialog.
            e.printStackTrace();
            if (e.toString().contains("Duplicate entry")) {
                JOptionPane.showMessageDialog(null, lan.CmpExists, lan.software, JOptionPane.ERROR_MESSAGE);
            }
        }
        return -1;
    }

    public int createStore(String str_address, double pWidth, String receiptSize, String macAddr,
                           int companyID, boolean newInstalation, int receiptLang, int combo_id_type,
                           int combo_col_num, boolean registeringFranchise, String storeEmail,
                           String storeCountry, Language lan) {
        // Nineteen placeholders are bound in column order below. Several columns take fixed
        // defaults instead of arguments.
        String sql = "INSERT INTO " + TableStore.table_name +
                "(store_address, store_a4_address, min_stock, page_width, receipt_size, " +
                "mac_address, baud_rate, port_type, receipt_lang, vendor_movement, " +
                "id_as, re_cols, vendor_see_qty, company_id, store_type, store_email, " +
                "store_country, receipt_add_vendor_name, receipt_copy_num) " +
                "VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

        try (Connection conn = getConnection();
             PreparedStatement stat = conn.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS)) {

            stat.setString(1, str_address);
            // The A4 address starts null, and the minimum stock level defaults to 20 for the new
            // store.
            stat.setString(2, null);
            stat.setInt(3, 20);
            // pWidth is narrowed to float and then widened back for setDouble, so the stored width
            // keeps only float precision. For example, 58.1 is stored as about 58.0999985.
            stat.setDouble(4, (float) pWidth);
            stat.setString(5, receiptSize);
            stat.setString(6, macAddr);
            // The receipt printer link defaults to 9600 baud over the port type "USBCommunicator";
            // both are fixed here rather than taken from arguments.
            stat.setInt(7, 9600);
            stat.setString(8, "USBCommunicator");
            stat.setInt(9, receiptLang);
            // The vendor movement and vendor-sees-quantity flags (positions 10 and 13) both start
            // enabled for a new store.
            stat.setBoolean(10, true);
            stat.setInt(11, combo_id_type);
            stat.setInt(12, combo_col_num);
            stat.setBoolean(13, true);
            stat.setInt(14, companyID);

            // A franchise registration stores type "FRC" and uses constants.enterprisePkg.
            // Anything else stores "HQ" with constants.plusPkg. The package matters only when
            // newInstalation triggers the subscription below.
            String storeType = registeringFranchise ? "FRC" : "HQ";
            String pkg = registeringFranchise ? constants.enterprisePkg : constants.plusPkg;

            stat.setString(15, storeType);
            stat.setString(16, storeEmail);
            stat.setString(17, storeCountry);
            // New stores add the vendor name to receipts and print one receipt copy by default.
            stat.setBoolean(18, true);
            stat.setInt(19, 1);

            int res = stat.executeUpdate();

            if (res == 1) {
                int id = -1;
                try (ResultSet rs = stat.getGeneratedKeys()) {
                    if (rs.next()) {
                        id = rs.getInt(1);
                    }
                }

                // Assinatura se for nova instalação
                if (newInstalation) {
                    // On a new installation, subscribe is called with isSubscriber false. That
                    // creates a free-trial row starting today and lasting
                    // constants.freeTrialPeriod days, linked to this one store. interval 0 is
                    // still used as an array index but does not affect the end date. subscribe's
                    // result is not checked, so the store id is returned even if subscribing
                    // failed.
                    List<Integer> storeIDList = new ArrayList<>();
                    storeIDList.add(id);
                    subscribe("", "", false, pkg, companyID, false, storeIDList, 0, 0);
                }

                return id;
            }

        } catch (Exception e) {
            e.printStackTrace();
            // A duplicate-key failure shows lan.userExists; every failure returns -1.
            if (e.toString().contains("Duplicate entry")) {
                JOptionPane.showMessageDialog(null, lan.userExists, lan.software, JOptionPane.ERROR_MESSAGE);
            }
        }
        return -1;
    }

// ========== SUBSCRIÇÃO ==========

    public boolean subscribe(String subStartDate, String subEndDate, boolean isSubscriber,
                             String pkg, int company_id, boolean extending, List<Integer> storeIDList,
                             int interval, int method) {

        // interval indexes this table: 0 gives 1 month, 1 gives 3 and 2 gives 12. The lookup runs
        // outside the try, so any other value throws ArrayIndexOutOfBoundsException to the caller,
        // even for trials whose end date ignores it.
        String[] subIntervals = {"1", "3", "12"};
        // A new subscription starts today and ends the chosen number of months later. The database
        // computes both dates from curdate().
        String duration = "date_add(curdate(), interval " + subIntervals[interval] + " month)";
        String startDate = "curdate()";

        // When extending, both the start and the base of date_add become placeholders bound to
        // subEndDate. A renewal therefore runs on from the old end date instead of from today.
        if (extending) {
            duration = "date_add(?, interval " + subIntervals[interval] + " month)";
            startDate = "?";
        }

        // Non-subscribers always end freeTrialPeriod days after today, overriding any month-based
        // end. When extending, the start still stays a placeholder.
        if (!isSubscriber) {
            duration = "date_add(curdate(), interval " + constants.freeTrialPeriod + " day)";
        }

        // The date expressions are spliced into the SQL text; only the dates and the four trailing
        // values are bound as parameters.
        String sql = "INSERT INTO " + TableSubscriptionCompany.table_name +
                "(start_date, end_date, subscriber, package, method, company_id) " +
                "VALUES(" + startDate + ", " + duration + ", ?, ?, ?, ?)";

        try (Connection conn = getConnection();
             PreparedStatement stat = conn.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS)) {

            // The number of date placeholders depends on the branch. Without extending there are
            // none, and the four values take positions 1 to 4. An extending subscriber has two
            // (start and date_add base), so the values take 3 to 6. An extending trial has only
            // the start, so the values take 2 to 5.
            int paramIndex = 1;
            if (extending) {
                stat.setString(paramIndex++, subEndDate);
                if (isSubscriber) {
                    stat.setString(paramIndex++, subEndDate);
                }
            }

            stat.setBoolean(paramIndex++, isSubscriber);
            stat.setString(paramIndex++, pkg);
            stat.setInt(paramIndex++, method);
            stat.setInt(paramIndex, company_id);

            int res = stat.executeUpdate();

            if (res == 1) {
                int subId = -1;
                try (ResultSet rs = stat.getGeneratedKeys()) {
                    if (rs.next()) {
                        subId = rs.getInt(1);
                    }
                }

                // Rereads the company's latest subscription row, the one with the highest sub_id.
                // That is normally the row just inserted, and rereading it yields the dates the
                // database computed, as text.
                SubData subData = getSubscriptionData(company_id);

                // When constants.enableSubscriptionDateEncryption is on, the plain dates are
                // overwritten with encrypted text straight after the insert. Anything reading
                // start_date or end_date must then decrypt them.
                if (subData != null && constants.enableSubscriptionDateEncryption) {
                    encryptSubscription(subData);
                }

                // Links the listed stores to the new sub_id. Its result is ignored, so true is
                // returned once the company row exists, even if no store was linked.
                subscribeStores(subId, company_id, storeIDList);
                return true;
            }

        } catch (Exception e) {
            System.err.println("Insert date error: " + e);
            e.printStackTrace();
        }
        return false;
    }

    public boolean encryptSubscription(SubData subData) {
        String sql = "UPDATE " + TableSubscriptionCompany.table_name +
                " SET start_date=?, end_date=? WHERE sub_id=?";

        try (Connection conn = getConnection();
             PreparedStatement stat = conn.prepareStatement(sql)) {

            // Encrypts whatever text the SubData carries. Passing dates that are already encrypted
            // would encrypt them a second time, so callers must feed it the plain values fresh
            // from getSubscriptionData.
            stat.setString(1, encrypter.encrypt(subData.start_date));
            stat.setString(2, encrypter.encrypt(subData.end_date));
            stat.setInt(3, subData.sub_id);

            // Returns true only when exactly one subscription row was rewritten.
            return stat.executeUpdate() == 1;

        } catch (Exception e) {
            System.err.println("Encrypt subscription error: " + e);
        }
        return false;
    }

    public boolean subscribeStores(int subID, int companyID, List<Integer> storeIDList) {
        // A null or empty list returns false without opening a connection.
        if (storeIDList == null || storeIDList.isEmpty()) {
            return false;
        }

        String sql = "INSERT INTO " + TableSubscriptionStore.table_name +
                "(sub_id, company_id, store_id) VALUES(?,?,?)";

        try (Connection conn = getConnection();
             PreparedStatement stat = conn.prepareStatement(sql)) {

            // Auto-commit is off so that all store links are written by the single commit below,
            // together or not at all.
            conn.setAutoCommit(false);

            for (int storeID : storeIDList) {
                stat.setInt(1, subID);
                stat.setInt(2, companyID);
                stat.setInt(3, storeID);
                stat.addBatch();
            }

            // results holds one entry per batched store. The return is therefore true whenever the
            // list was non-empty and the batch ran, whatever the per-row counts were.
            int[] results = stat.executeBatch();
            conn.commit();
            return results.length > 0;

        } catch (java.sql.SQLException e) {
            System.err.println("Subscribe stores failed: " + e);
            return false;
        }
    }

    public SubData getSubscriptionData(int companyID) {
        SubData subData = null;
        // ORDER BY sub_id DESC LIMIT 1 picks the company's newest subscription, regardless of its
        // valid flag. The result is null when no row exists or an error occurs, and the dates come
        // back exactly as stored, which may be encrypted.
        String sql = "SELECT sub_id, start_date, end_date, subscriber, package FROM " +
                TableSubscriptionCompany.table_name + " WHERE company_id=? ORDER BY sub_id DESC LIMIT 1";

        try (Connection conn = getConnection();
             PreparedStatement stat = conn.prepareStatement(sql)) {

            stat.setInt(1, companyID);

            try (ResultSet r = stat.executeQuery()) {
                if (r.next()) {
                    subData = new SubData();
                    subData.sub_id = r.getInt(1);
                    subData.start_date = r.getString(2);
                    subData.end_date = r.getString(3);
                    subData.subscriber = r.getBoolean(4);
                    subData.pkg = r.getString(5);
                    subData.company_id = companyID;
                }
            }
        } catch (Exception e) {
            System.err.println("Get subscription error: " + e);
        }
        return subData;
    }

    public boolean nullifySubs(List<Integer> subIDs) {
        // A null or empty id list returns false without touching the database.
        if (subIDs == null || subIDs.isEmpty()) {
            return false;
        }

        // Sets valid to 0 instead of deleting, so the rows stay and getSubscriptionData can still
        // return them.
        String sql = "UPDATE " + TableSubscriptionCompany.table_name +
                " SET valid=? WHERE sub_id=?";

        try (Connection conn = getConnection();
             PreparedStatement stat = conn.prepareStatement(sql)) {

            // All updates go out in one batch under one commit. The result is true for any
            // non-empty list, even if some ids matched no row.
            conn.setAutoCommit(false);

            for (int subID : subIDs) {
                stat.setInt(1, 0);
                stat.setInt(2, subID);
                stat.addBatch();
            }

            int[] results = stat.executeBatch();
            conn.commit();
            return results.length > 0;

        } catch (java.sql.SQLException e) {
            System.err.println("nullifySubs failed: " + e);
            return false;
        }
    }

// ========== FORNECEDORES ==========

    public int insertSupplier(SupplierData supD) {
        // Returns the generated supplier id, or -1 when the insert fails or yields no key.
        String sql = "INSERT INTO " + TableSupplier.table_name +
                "(supplier_name, supplier_category, supplier_address, supplier_country, " +
                "supplier_email, supplier_contact, company_id) VALUES(?,?,?,?,?,?,?)";

        try (Connection conn = getConnection();
             PreparedStatement stmt = conn.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS)) {

            stmt.setString(1, supD.name);
            stmt.setString(2, supD.cat);
            stmt.setString(3, supD.address);
            stmt.setString(4, supD.country);
            stmt.setString(5, supD.email);
            stmt.setString(6, supD.contact);
            // A companyID of 0 makes the supplier shared: getSuppliers returns company-0 rows to
            // every company.
            stmt.setInt(7, supD.companyID);

            int res = stmt.executeUpdate();

            if (res == 1) {
                try (ResultSet rs = stmt.getGeneratedKeys()) {
                    if (rs.next()) {
                        return rs.getInt(1);
                    }
                }
            }
        } catch (Exception e) {
            System.err.println("Insert supplier error: " + e);
        }
        return -1;
    }

    public List<SupplierData> getSuppliers(boolean alfaNumericSearch, String value, int cmpID) {
        List<SupplierData> list = new ArrayList<>();
        StringBuilder sql = new StringBuilder(200);

        // The base filter always includes company 0 alongside cmpID, so shared suppliers such as
        // the "N" seeded by createCompany appear in each company's list.
        sql.append("SELECT supplier_id, supplier_name, supplier_category, supplier_address, ")
                .append("supplier_country, supplier_email, supplier_contact ")
                .append("FROM ").append(TableSupplier.table_name)
                .append(" WHERE (company_id = ? OR company_id = 0)");

        // The text filter is added only when alfaNumericSearch is set and value is non-empty. This
        // check runs outside the try, so value must not be null when alfaNumericSearch is true.
        if (alfaNumericSearch && !value.isEmpty()) {
            sql.append(" AND (supplier_name LIKE ? OR supplier_category LIKE ? ")
                    .append("OR supplier_address LIKE ? OR supplier_country LIKE ? ")
                    .append("OR supplier_email LIKE ? OR supplier_contact LIKE ?)");
        }

        try (Connection conn = getConnection();
             PreparedStatement stat = conn.prepareStatement(sql.toString())) {

            int paramIndex = 1;
            stat.setInt(paramIndex++, cmpID);

            if (alfaNumericSearch && !value.isEmpty()) {
                // value goes into the pattern unescaped, so a % or _ the user types acts as a
                // wildcard here. getStockItems_search differs because it escapes them.
                String searchPattern = "%" + value + "%";
                // The same pattern is bound to all six LIKE placeholders, in the order they appear
                // in the SQL.
                for (int i = 0; i < 6; i++) {
                    stat.setString(paramIndex++, searchPattern);
                }
            }

            try (ResultSet r = stat.executeQuery()) {
                while (r.next()) {
                    SupplierData supD = new SupplierData();
                    supD.id = r.getInt(1);
                    supD.name = r.getString(2);
                    supD.cat = r.getString(3);
                    supD.address = r.getString(4);
                    supD.country = r.getString(5);
                    supD.email = r.getString(6);
                    supD.contact = r.getString(7);
                    list.add(supD);
                }
            }
        } catch (Exception e) {
            System.err.println("Get suppliers error: " + e);
        }
        return list;
    }

    public boolean updateSupplier(SupplierData supD) {
        // Only the descriptive columns change; the owning company_id is left as inserted.
        String sql = "UPDATE " + TableSupplier.table_name +
                " SET supplier_name = ?, supplier_category = ?, supplier_address = ?, " +
                "supplier_country = ?, supplier_email = ?, supplier_contact = ? " +
                "WHERE supplier_id = ?";

        try (Connection conn = getConnection();
             PreparedStatement stmt = conn.prepareStatement(sql)) {

            stmt.setString(1, supD.name);
            stmt.setString(2, supD.cat);
            stmt.setString(3, supD.address);
            stmt.setString(4, supD.country);
            stmt.setString(5, supD.email);
            stmt.setString(6, supD.contact);
            stmt.setInt(7, supD.id);

            // Returns true when at least one row matched supplier_id; false for no match or on
            // error.
            return stmt.executeUpdate() > 0;

        } catch (Exception e) {
            System.err.println("Update supplier error: " + e);
            return false;
        }
    }

// ========== CLIENTES ==========

    public int insertClient(ClientData client) {
        // Both the store and the company id are stored so that getClients can filter by either
        // one.
        String sql = "INSERT INTO " + TableClient.table_name +
                "(name, address, contact, email, nuit, store_id, company_id, " +
                "client_company_id, client_seguradora_id, client_seguradora_num) " +
                "VALUES(?,?,?,?,?,?,?,?,?,?)";

        try (Connection conn = getConnection();
             PreparedStatement stat = conn.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS)) {

            stat.setString(1, client.name);
            stat.setString(2, client.address);
            stat.setString(3, client.contact);
            stat.setString(4, client.email);
            stat.setString(5, client.nuit);
            stat.setInt(6, client.storeID);
            stat.setInt(7, client.companyID);
            stat.setInt(8, client.clientCompanyID);
            stat.setInt(9, client.clientSeguradoraID);
            // Returns the generated client id, or -1 when the insert fails or yields no key.
            stat.setString(10, client.seguradoraNum);

            int res = stat.executeUpdate();

            if (res == 1) {
                try (ResultSet rs = stat.getGeneratedKeys()) {
                    if (rs.next()) {
                        return rs.getInt(1);
                    }
                }
            }
        } catch (Exception e) {
            System.err.println("Insert client error: " + e);
        }
        return -1;
    }

    public List<ClientData> getClients(boolean alfaNumericSearch, String whatWeWant,
                                       boolean getByCompany, int souceID) {
        List<ClientData> list = new ArrayList<>();
        String cols = "client_id, name, address, contact, email, nuit, client_seguradora_num";
        // A correlated subquery fetches the client company name for each row. It yields null when
        // client_company_id matches no company.
        String cltCmp = "(SELECT clt_cmp_name FROM client_company WHERE clt_cmp_id=client.client_company_id) clt_cmp_name";
        // Likewise fetches the client_seguradora name, null when client_seguradora_id matches no
        // row.
        String cltSeg = "(SELECT clt_seg_name FROM client_seguradora WHERE clt_seg_id=client.client_seguradora_id) clt_seg_name";
        // getByCompany picks which id column souceID is compared against: the company-wide list or
        // one store's list.
        String source = getByCompany ? "company_id" : "store_id";

        StringBuilder sql = new StringBuilder(300);
        sql.append("SELECT ").append(cols).append(", ").append(cltCmp).append(", ").append(cltSeg)
                .append(" FROM ").append(TableClient.table_name)
                .append(" WHERE ").append(source).append(" = ?");

        // The search matches any of six columns. whatWeWant is used unescaped, so user-typed % and
        // _ act as wildcards.
        if (alfaNumericSearch && !whatWeWant.isEmpty()) {
            sql.append(" AND (client_seguradora_num LIKE ? OR name LIKE ? OR nuit LIKE ? ")
                    .append("OR email LIKE ? OR address LIKE ? OR contact LIKE ?)");
        }

        sql.append(" ORDER BY name ASC");

        try (Connection conn = getConnection();
             PreparedStatement stat = conn.prepareStatement(sql.toString())) {

            int paramIndex = 1;
            stat.setInt(paramIndex++, souceID);

            if (alfaNumericSearch && !whatWeWant.isEmpty()) {
                String searchPattern = "%" + whatWeWant + "%";
                for (int i = 0; i < 6; i++) {
                    stat.setString(paramIndex++, searchPattern);
                }
            }

            try (ResultSet r = stat.executeQuery()) {
                while (r.next()) {
                    // The constructor receives columns 1 to 7, then 0 for its two int arguments,
                    // then the client_seguradora_num text and the two subquery names (columns 8
                    // and 9), in that order.
                    list.add(new ClientData(r.getInt(1), r.getString(2), r.getString(3), r.getString(4),
                            r.getString(5), r.getString(6), 0, 0, r.getString(7), r.getString(8), r.getString(9)));
                }
            }
        } catch (Exception e) {
            System.err.println("Get clients error: " + e.getMessage());
        }
        return list;
    }

    public int getClientID(String name, int storeID) {
        // Matches the exact name within one store and returns the first matching id. It returns 0
        // both when no client matches and on error, so callers cannot tell the two apart.
        String sql = "SELECT client_id FROM " + TableClient.table_name + " WHERE store_id=? AND name=?";

        try (Connection conn = getConnection();
             PreparedStatement stat = conn.prepareStatement(sql)) {

            stat.setInt(1, storeID);
            stat.setString(2, name);

            try (ResultSet r = stat.executeQuery()) {
                if (r.next()) {
                    return r.getInt(1);
                }
            }
        } catch (Exception e) {
            System.err.println("Get client ID error: " + e);
        }
        return 0;
    }

    public int updateClient(ClientData c) {
        // Store and company ownership are not changed. The result is the number of rows updated,
        // or -1 on error.
        String sql = "UPDATE " + TableClient.table_name +
                " SET name=?, address=?, contact=?, email=?, nuit=?, " +
                "client_company_id=?, client_seguradora_id=?, client_seguradora_num=? " +
                "WHERE client_id=?";

        try (Connection conn = getConnection();
             PreparedStatement stat = conn.prepareStatement(sql)) {

            stat.setString(1, c.name);
            stat.setString(2, c.address);
            stat.setString(3, c.contact);
            stat.setString(4, c.email);
            stat.setString(5, c.nuit);
            stat.setInt(6, c.clientCompanyID);
            stat.setInt(7, c.clientSeguradoraID);
            stat.setString(8, c.seguradoraNum);
            stat.setInt(9, c.id);

            return stat.executeUpdate();

        } catch (Exception e) {
            System.err.println("Update client error: " + e);
            return -1;
        }
    }

// ========== CLIENT COMPANY ==========

    public int insertClientCompany(String name, int companyID) {
        // Existence is checked by a separate query before the insert. -2 means the name already
        // exists in this company, and -1 means the insert itself failed.
        if (existsSuchClientCompany(name, companyID)) {
            return -2;
        }

        String sql = "INSERT INTO client_company(clt_cmp_name, company_id) VALUES(?,?)";

        try (Connection conn = getConnection();
             PreparedStatement stat = conn.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS)) {

            stat.setString(1, name);
            stat.setInt(2, companyID);

            int res = stat.executeUpdate();

            if (res == 1) {
                try (ResultSet rs = stat.getGeneratedKeys()) {
                    if (rs.next()) {
                        return rs.getInt(1);
                    }
                }
            }
        } catch (Exception e) {
            System.err.println("Insert client company error: " + e);
        }
        return -1;
    }

    public List<ItemData> getClientCompanies(int companyID) {
        List<ItemData> items = new ArrayList<>();
        // ItemData is reused as an id-and-name pair (id and desc), sorted by name for pick lists.
        String sql = "SELECT clt_cmp_id, clt_cmp_name FROM client_company WHERE company_id=? ORDER BY clt_cmp_name ASC";

        try (Connection conn = getConnection();
             PreparedStatement stat = conn.prepareStatement(sql)) {

            stat.setInt(1, companyID);

            try (ResultSet r = stat.executeQuery()) {
                while (r.next()) {
                    ItemData item = new ItemData();
                    item.id = r.getInt(1);
                    item.desc = r.getString(2);
                    items.add(item);
                }
            }

        } catch (java.sql.SQLException e) {
            System.err.println("Get client companies error: " + e);
        }
        return items;
    }

    public boolean existsSuchClientCompany(String clt_cmp_name, int companyID) {
        // Exact name match within the company. Returns false on error as well, so
        // insertClientCompany then tries the insert and reports -1 if that fails too.
        String sql = "SELECT clt_cmp_id FROM client_company WHERE company_id=? AND clt_cmp_name=?";

        try (Connection conn = getConnection();
             PreparedStatement stat = conn.prepareStatement(sql)) {

            stat.setInt(1, companyID);
            stat.setString(2, clt_cmp_name);

            try (ResultSet r = stat.executeQuery()) {
                return r.next();
            }

        } catch (java.sql.SQLException e) {
            System.err.println("Check client company error: " + e);
            return false;
        }
    }

// ========== CLIENT SEGURADORA ==========

    public int insertClientSeguradora(String name, int companyID) {
        // Same flow as insertClientCompany: -2 when the name already exists in this company, the
        // new id on success, -1 on failure.
        if (existsSuchClientSeguradora(name, companyID)) {
            return -2;
        }

        String sql = "INSERT INTO client_seguradora(clt_seg_name, company_id) VALUES(?,?)";

        try (Connection conn = getConnection();
             PreparedStatement stat = conn.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS)) {

            stat.setString(1, name);
            stat.setInt(2, companyID);

            int res = stat.executeUpdate();

            if (res == 1) {
                try (ResultSet rs = stat.getGeneratedKeys()) {
                    if (rs.next()) {
                        return rs.getInt(1);
                    }
                }
            }
        } catch (Exception e) {
            System.err.println("Insert client seguradora error: " + e);
        }
        return -1;
    }

    public List<ItemData> getClientSeguradoras(int companyID) {
        List<ItemData> items = new ArrayList<>();
        // Returns id-and-name pairs in ItemData, sorted by name, scoped to the company.
        String sql = "SELECT clt_seg_id, clt_seg_name FROM client_seguradora WHERE company_id=? ORDER BY clt_seg_name ASC";

        try (Connection conn = getConnection();
             PreparedStatement stat = conn.prepareStatement(sql)) {

            stat.setInt(1, companyID);

            try (ResultSet r = stat.executeQuery()) {
                while (r.next()) {
                    ItemData item = new ItemData();
                    item.id = r.getInt(1);
                    item.desc = r.getString(2);
                    items.add(item);
                }
            }

        } catch (java.sql.SQLException e) {
            System.err.println("Get client seguradoras error: " + e);
        }
        return items;
    }

    public boolean existsSuchClientSeguradora(String clt_seg_name, int companyID) {
        // Exact name match in the company; false both for no match and on error.
        String sql = "SELECT clt_seg_id FROM client_seguradora WHERE company_id=? AND clt_seg_name=?";

        try (Connection conn = getConnection();
             PreparedStatement stat = conn.prepareStatement(sql)) {

            stat.setInt(1, companyID);
            stat.setString(2, clt_seg_name);

            try (ResultSet r = stat.executeQuery()) {
                return r.next();
            }

        } catch (java.sql.SQLException e) {
            System.err.println("Check client seguradora error: " + e);
            return false;
        }
    }

// ========== USUÁRIOS ==========

    public int createUser(UserData userData) {
        // Ten columns in fixed order; the password is stored exactly as passed in.
        String sql = "INSERT INTO " + TableUser.table_name +
                "(user_email, user_password, user_lang, is_super_admin, font_size, " +
                "company_id, store_id, user_name, user_contact, user_type) " +
                "VALUES(?,?,?,?,?,?,?,?,?,?)";

        try (Connection conn = getConnection();
             PreparedStatement stat = conn.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS)) {

            stat.setString(1, userData.email);
            // login compares user_password with the value it is given, so whatever form createUser
            // stores here, the caller of login must supply in the same form.
            stat.setString(2, userData.pass);
            stat.setInt(3, userData.lang);
            stat.setBoolean(4, userData.isSuperAdmin);
            stat.setInt(5, userData.fontSize);
            stat.setInt(6, userData.companyId);
            stat.setInt(7, userData.storeId);
            stat.setString(8, userData.name);
            stat.setString(9, userData.contact);
            stat.setInt(10, userData.type);

            int res = stat.executeUpdate();

            if (res == 1) {
                try (ResultSet rs = stat.getGeneratedKeys()) {
                    if (rs.next()) {
                        return rs.getInt(1);
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            // A "Duplicate entry" failure returns -2 so the caller can report a clash on a unique
            // column. Other failures return -1, and success returns the new user id.
            if (e.toString().contains("Duplicate entry")) {
                return -2;
            }
        }
        return -1;
    }

    public int updateUserData(String email, String password, String name, String contact,
                              boolean superAdmin, String imgLocation, int userID) {
        // Language, font size, user type, company and store are not touched. Only email, password,
        // contact, admin flag and name are rewritten.
        String sql = "UPDATE " + TableUser.table_name +
                " SET user_email=?, user_password=?, user_contact=?, is_super_admin=?, " +
                "user_name=? WHERE user_id=?";

        try (Connection conn = getConnection();
             PreparedStatement stat = conn.prepareStatement(sql)) {

            stat.setString(1, email);
            stat.setString(2, password);
            stat.setString(3, contact);
            stat.setBoolean(4, superAdmin);
            stat.setString(5, name);
            stat.setInt(6, userID);

            return stat.executeUpdate();

        } catch (Exception e) {
            // A duplicate-key message returns -2 and other errors return -1. On success the return
            // is the number of rows changed.
            if (e.getMessage().contains("Duplicate entry")) {
                return -2;
            }
            return -1;
        }
    }

    public boolean updatePassword(String pass, int userID) {
        String sql = "UPDATE " + TableUser.table_name + " SET user_password=? WHERE user_id=?";

        try (Connection conn = getConnection();
             PreparedStatement stat = conn.prepareStatement(sql)) {

            stat.setString(1, pass);
            stat.setInt(2, userID);

            // True only when exactly one user row was updated.
            return stat.executeUpdate() == 1;

        } catch (Exception e) {
            System.err.println("Update password error: " + e);
            return false;
        }
    }

    public UserData login(String email, String pass) {
        // Exact match on both email and password in one query.
        String sql = "SELECT user_id, user_type, store_id FROM " + TableUser.table_name +
                " WHERE user_email = ? AND user_password = ?";

        try (Connection conn = getConnection();
             PreparedStatement stat = conn.prepareStatement(sql)) {

            stat.setString(1, email);
            stat.setString(2, pass);
            // A fetch size of 1 hints to the driver that at most one row is expected.
            stat.setFetchSize(1);

            try (ResultSet r = stat.executeQuery()) {
                if (r.next()) {
                    // Only id, type and storeId are filled; every other field keeps its default.
                    // null is returned for a failed match or a SQLException.
                    UserData user = new UserData();
                    user.id = r.getInt(1);
                    user.type = r.getInt(2);
                    user.storeId = r.getInt(3);
                    return user;
                }
            }
        } catch (java.sql.SQLException e) {
            System.err.println("Login error: " + e);
        }
        return null;
    }

// ========== SESSÃO DE LOGIN ==========

    public int startSession(int userID) {
        // Each login gets a new session row with auto_close 0. The generated session_id is
        // returned, or -1 on failure.
        String sql = "INSERT INTO " + TableLoginSession.table_name + "(user_id, auto_close) VALUES(?,?)";

        try (Connection conn = getConnection();
             PreparedStatement stmt = conn.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS)) {

            stmt.setInt(1, userID);
            stmt.setInt(2, 0);

            int res = stmt.executeUpdate();

            if (res == 1) {
                try (ResultSet rs = stmt.getGeneratedKeys()) {
                    if (rs.next()) {
                        return rs.getInt(1);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    public boolean endSession(int sessionID) {
        // Deletes the session row. Returns true only when exactly one row was removed.
        return deleteById_From(TableLoginSession.table_name, "session_id", sessionID) == 1;
    }

    public boolean setSessionToAutoClose(int userID) {
        // Flags every session row of the user for closing. Any polling thread watching one of
        // those sessions then ends the program.
        String sql = "UPDATE " + TableLoginSession.table_name + " SET auto_close=? WHERE user_id=?";

        try (Connection conn = getConnection();
             PreparedStatement stmt = conn.prepareStatement(sql)) {

            stmt.setInt(1, 1);
            stmt.setInt(2, userID);

            // Returns true only when exactly one row changed. A user with two open sessions gets
            // false even though both rows were flagged.
            return stmt.executeUpdate() == 1;

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean autoCloseSession(int sessionID) {
        // True only when the session row exists and its auto_close is 1. A deleted session or an
        // error reads as false.
        String sql = "SELECT auto_close FROM " + TableLoginSession.table_name + " WHERE session_id=?";

        try (Connection conn = getConnection();
             PreparedStatement stat = conn.prepareStatement(sql)) {

            stat.setInt(1, sessionID);

            try (ResultSet r = stat.executeQuery()) {
                if (r.next()) {
                    return r.getInt(1) == 1;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean hasActiveSessions(int userID) {
        // True when the user has any session row at all, whatever its auto_close value; the
        // selected column itself is not read.
        String sql = "SELECT auto_close FROM " + TableLoginSession.table_name +
                " WHERE user_id=? LIMIT 1";

        try (Connection conn = getConnection();
             PreparedStatement stat = conn.prepareStatement(sql)) {

            stat.setInt(1, userID);

            try (ResultSet r = stat.executeQuery()) {
                return r.next();
            }

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public void autoCloseInvalidSession(int sessionID) {
        // The flag is checked every 6000 ms, so a close request takes effect within about 6 s.
        long interval = 6000; // 6 segundos

        Runnable runnable = () -> {
            try {
                // The loop runs until the flag is seen or the thread is interrupted. On seeing the
                // flag, it deletes its own session row and exits the whole JVM with status 0.
                // Calling setSessionToAutoClose for this user from elsewhere therefore shuts this
                // program down.
                while (true) {
                    Thread.sleep(interval);
                    if (autoCloseSession(sessionID)) {
                        endSession(sessionID);
                        System.exit(0);
                    }
                }
            } catch (InterruptedException e) {
                // An interrupt ends polling. The interrupt flag is restored after the catch so the
                // thread's interrupted state stays visible.
                System.out.println("Thread error: " + e);
                Thread.currentThread().interrupt();
            }
        };

        // The thread is created non-daemon, as Java does by default, so it keeps running until
        // System.exit or an interrupt.
        threadAutoClose = new Thread(runnable);
        threadAutoClose.start();
    }

// ========== ITENS/STOCK ==========

    public int insertItem(ItemData i) {
        // Fifteen columns are bound in order. item_min_qty is not part of this insert; updateItem
        // sets it later.
        String sql = "INSERT INTO " + TableStockItems.table_name +
                "(item_reference, item_barcode, item_description, item_category, " +
                "item_costPrice, item_sellPrice, item_quantity, item_has_vat, " +
                "item_supplier, in_box, item_type, item_expires, item_expiry_date, " +
                "store_id, item_box_price) " +
                "VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

        try (Connection conn = getConnection();
             PreparedStatement stat = conn.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS)) {

            // The barcode is written to both the reference and the barcode columns, so a new
            // item's reference always equals its barcode.
            stat.setString(1, i.barcode);
            stat.setString(2, i.barcode);
            stat.setString(3, i.desc);
            stat.setString(4, i.category);
            stat.setDouble(5, i.costPrice);
            stat.setDouble(6, i.sellingPrice);
            stat.setInt(7, i.curQty);
            stat.setBoolean(8, i.hasVat);
            stat.setString(9, i.supplier);
            stat.setInt(10, i.inBox);
            stat.setInt(11, i.itemType);
            stat.setBoolean(12, i.canExpire);
            stat.setString(13, i.expiryDate);
            stat.setInt(14, i.storeID);
            // Returns the generated item id, or -1 when the insert fails or yields no key.
            stat.setDouble(15, i.boxPrice);

            int res = stat.executeUpdate();

            if (res == 1) {
                try (ResultSet rs = stat.getGeneratedKeys()) {
                    if (rs.next()) {
                        return rs.getInt(1);
                    }
                }
            }
        } catch (Exception e) {
            System.err.println("Insert item error: " + e);
        }
        return -1;
    }

    public int updateItem(ItemData i) {
        // Quantity, type and store are not changed here. Quantity moves only through sales,
        // reconciliation and lot deductions.
        String sql = "UPDATE " + TableStockItems.table_name +
                " SET item_barcode=?, item_reference=?, item_description=?, item_category=?, " +
                "item_costPrice=?, item_sellPrice=?, item_has_vat=?, item_supplier=?, " +
                "in_box=?, item_expires=?, item_expiry_date=?, item_min_qty=?, item_box_price=? " +
                "WHERE item_id=?";

        try (Connection conn = getConnection();
             PreparedStatement stat = conn.prepareStatement(sql)) {

            // As in insertItem, the reference is overwritten with the barcode on every update.
            stat.setString(1, i.barcode);
            stat.setString(2, i.barcode);
            stat.setString(3, i.desc);
            stat.setString(4, i.category);
            stat.setDouble(5, i.costPrice);
            stat.setDouble(6, i.sellingPrice);
            stat.setBoolean(7, i.hasVat);
            stat.setString(8, i.supplier);
            stat.setInt(9, i.inBox);
            stat.setBoolean(10, i.canExpire);
            stat.setString(11, i.expiryDate);
            stat.setInt(12, i.minQty);
            stat.setDouble(13, i.boxPrice);
            stat.setInt(14, i.id);

            // Returns the number of rows changed (0 for an unknown id), or -1 on error.
            return stat.executeUpdate();

        } catch (Exception e) {
            System.err.println("Update item error: " + e);
            return -1;
        }
    }

    public int deleteAllItems(int storeID) {
        // Removes every stock row of the store and returns how many were deleted, or -1 on error.
        String sql = "DELETE FROM " + TableStockItems.table_name + " WHERE store_id=?";

        try (Connection conn = getConnection();
             PreparedStatement stat = conn.prepareStatement(sql)) {

            stat.setInt(1, storeID);

            return stat.executeUpdate();

        } catch (Exception e) {
            System.err.println("Delete all items error: " + e);
            return -1;
        }
    }

    public DefaultListModel<String> getLowStock(int storeID, boolean gestaoPorLotes) {
        DefaultListModel<String> stockList = new DefaultListModel<>();

        try (Connection conn = getConnection()) {
            String query;

            // In lot mode, the quantity shown is the sum of non-zero qty_deductible over movements
            // with mvt_source 1. The LEFT JOIN plus COALESCE gives 0 for items with no such lots.
            // In both modes, the low-stock test itself still compares item_quantity with
            // item_min_qty.
            if (gestaoPorLotes) {
                query = "SELECT si.item_barcode, si.item_description, COALESCE(SUM(im.qty_deductible), 0) as qty FROM "
                        + TableStockItems.table_name + " si "
                        + "LEFT JOIN (items_moved im JOIN stock_movement sm ON sm.mvt_id = im.mvt_id AND sm.mvt_source = 1 AND im.qty_deductible != 0) "
                        + "ON im.item_id = si.item_id "
                        + "WHERE si.store_id = ? AND si.item_type = 0 AND si.item_quantity <= si.item_min_qty "
                        + "GROUP BY si.item_id, si.item_barcode, si.item_description "
                        + "ORDER BY si.item_description DESC";
            } else {
                // Only item_type 0 rows are checked, and an item is listed when its quantity is at
                // or below its minimum.
                query = "SELECT item_barcode, item_description, item_quantity as qty FROM " +
                        TableStockItems.table_name + " WHERE store_id = ? AND item_type = 0 AND item_quantity <= item_min_qty " +
                        "ORDER BY item_description DESC";
            }

            try (PreparedStatement stat = conn.prepareStatement(query)) {
                stat.setInt(1, storeID);
                // The fetch size of 100 is a driver hint for streaming rows; it does not limit the
                // result.
                stat.setFetchSize(100);

                try (ResultSet r = stat.executeQuery()) {
                    List<String> results = new ArrayList<>();

                    while (r.next()) {
                        String barCode = r.getString(1);
                        String name = r.getString(2);
                        int quantity = r.getInt(3);

                        // Each entry reads "quantity, barcode description"; for example 3, "789"
                        // and "Soap" give "3, 789 Soap".
                        results.add(new StringBuilder(50)
                                .append(quantity).append(", ")
                                .append(barCode).append(" ")
                                .append(name)
                                .toString());
                    }

                    // Rows are collected first and added to the list model after the result set
                    // has been read.
                    results.forEach(stockList::addElement);
                }
            }
        } catch (Exception e) {
            System.err.println("Stock notification error: " + e);
        }
        return stockList;
    }

    public DefaultListModel<String> getExpiringStock(int numDays, String today, int storeID, boolean gestaoPorLotes) {
        DefaultListModel<String> stockList = new DefaultListModel<>();

        try (Connection conn = getConnection()) {
            // Without lots, the quantity is the stock row's item_quantity. Lot mode swaps in a
            // correlated subquery that sums the non-zero qty_deductible of the item's source-1
            // lots.
            String mvtQty = TableStockItems.table_name + ".item_quantity";

            if (gestaoPorLotes) {
                mvtQty = "(SELECT SUM(items_moved.qty_deductible) FROM items_moved, stock_movement " +
                        "WHERE items_moved.item_id=" + TableStockItems.table_name + ".item_id " +
                        "AND items_moved.mvt_id=stock_movement.mvt_id " +
                        "AND stock_movement.mvt_source=1 AND items_moved.qty_deductible!=0)";
            }

            // The join yields one row per lot that still has stock and whose expiry_date falls on
            // or before today plus numDays, so lots already expired are included. An item with two
            // such lots appears twice, each time with the item's total quantity.
            String sql = "SELECT " + TableStockItems.table_name + ".item_barcode, " +
                    TableStockItems.table_name + ".item_description, " +
                    TableStockItems.table_name + ".item_category, " +
                    mvtQty + " as qty, " +
                    TableStockItems.table_name + ".item_expiry_date FROM " +
                    TableStockItems.table_name + ", items_moved " +
                    "WHERE " + TableStockItems.table_name + ".store_id=? " +
                    "AND " + TableStockItems.table_name + ".item_type=0 " +
                    "AND " + TableStockItems.table_name + ".item_id = items_moved.item_id " +
                    "AND items_moved.qty_deductible > 0 " +
                    "AND items_moved.expiry_date <= date_add(?, interval ? day) " +
                    "ORDER BY " + TableStockItems.table_name + ".item_description DESC";

            try (PreparedStatement stat = conn.prepareStatement(sql)) {
                // today is passed as text to date_add. For example, numDays 30 lists lots expiring
                // within the 30 days after today, along with lots already expired.
                stat.setInt(1, storeID);
                stat.setString(2, today);
                stat.setInt(3, numDays);
                stat.setFetchSize(100);

                try (ResultSet r = stat.executeQuery()) {
                    List<String> results = new ArrayList<>();

                    while (r.next()) {
                        String name = r.getString(2);
                        String barCode = r.getString(1);
                        int quantity = r.getInt(4);
                        String expiryDate = r.getString(5);

                        // Each entry shows description, barcode and quantity. The date shown is
                        // the stock row's item_expiry_date, not the expiry of the lot that
                        // matched.
                        results.add(new StringBuilder(80)
                                .append(name).append(" (").append(barCode).append(")  ")
                                .append("Qtd: ").append(quantity).append("   ")
                                .append("Exp: '").append(expiryDate).append("'")
                                .toString());
                    }

                    results.forEach(stockList::addElement);
                }
            }
        } catch (Exception e) {
            System.err.println("Expiring stock error: " + e);
        }
        return stockList;
    }

    public List<ItemData> getStockItems(int storeID, int itemTypeToShow, int addRowLimit,
                                        int rowLimit, boolean gestLotes, int getStkTotal) {
        List<ItemData> items = new ArrayList<>();
        // The key leaves out storeID because the store is bound as a parameter, not embedded in
        // the SQL. For example, type 0, no limit, rowLimit 50, lots off and no total give
        // "0_0_50_false_0", and every store shares that text.
        String cacheKey = itemTypeToShow + "_" + addRowLimit + "_" + rowLimit + "_" + gestLotes + "_" + getStkTotal;
        String query = queryCache.get(cacheKey);

        // SQL is built once per key and reused afterwards. The cache is only ever added to, apart
        // from clearCaches.
        if (query == null) {
            query = buildOptimizedQuery(itemTypeToShow, addRowLimit, rowLimit, gestLotes, getStkTotal);
            queryCache.put(cacheKey, query);
        }

        try (Connection conn = getConnection();
             PreparedStatement stat = conn.prepareStatement(query)) {

            // The store id is the only placeholder in SQL from buildOptimizedQuery.
            stat.setInt(1, storeID);
            stat.setFetchSize(100);

            try (ResultSet r = stat.executeQuery()) {
                while (r.next()) {
                    ItemData item = new ItemData();
                    item.id = r.getInt(1);
                    item.barcode = r.getString(2);
                    item.ref = r.getString(3);
                    item.desc = r.getString(4);
                    item.category = r.getString(5);
                    item.curQty = r.getInt(6);
                    item.costPrice = r.getDouble(7);
                    item.sellingPrice = r.getDouble(8);
                    item.hasVat = r.getBoolean(9);
                    item.inBox = r.getInt(10);
                    item.serverImgName = r.getString(11);
                    item.itemType = r.getInt(12);
                    item.canExpire = r.getBoolean(13);
                    item.expiryDate = r.getString(14);
                    item.minQty = r.getInt(15);
                    item.boxPrice = r.getDouble(16);

                    // Column 17 exists only when getStkTotal is 1, so rev is read only then.
                    if (getStkTotal == 1) {
                        item.rev = r.getDouble(17);
                    }

                    // storeID is not among the selected columns, so it is copied in from the
                    // argument.
                    item.storeID = storeID;
                    items.add(item);
                }
            }
        } catch (SQLException e) {
            System.err.println("Get stock items error: " + e);
        }
        return items;
    }

    private String buildOptimizedQuery(int itemTypeToShow, int addRowLimit, int rowLimit,
                                       boolean gestLotes, int getStkTotal) {
        StringBuilder query = new StringBuilder(500);

        if (!gestLotes) {
            // The column order is fixed. getStockItems and mapResultSetToItem read positions 1 to
            // 16 by index, so any new column must go after item_box_price or after rev.
            String cols = "item_id, item_barcode, item_reference, item_description, item_category, " +
                    "(item_quantity) qty, (item_costPrice) cost_price, (item_sellPrice) sale_price, " +
                    "item_has_vat, in_box, item_image_loc, item_type, item_expires, item_expiry_date, " +
                    "item_min_qty, item_box_price";

            // The plain-mode row value is sell price times quantity; for example 4 units at 2.5
            // give 10.0.
            if (getStkTotal == 1) {
                cols += ", (item_sellPrice * item_quantity) rev";
            }

            query.append("SELECT ").append(cols)
                    .append(" FROM ").append(TableStockItems.table_name)
                    .append(" WHERE store_id=? ");

            // itemTypeToShow 0 or 1 restricts to that item type; any other value lists both types.
            if (itemTypeToShow == 0) {
                query.append(" AND item_type=0 ");
            } else if (itemTypeToShow == 1) {
                query.append(" AND item_type=1 ");
            }

            query.append(" ORDER BY item_category ASC");

            // LIMIT is appended only when addRowLimit is 1. rowLimit is an int, so only digits
            // reach the SQL.
            if (addRowLimit == 1) {
                query.append(" LIMIT ").append(rowLimit);
            }

        } else {
            // In lot mode the quantity is the sum of the item's non-zero qty_deductible across all
            // movements, or 0 when none exist. Unlike getLowStock, there is no mvt_source filter
            // here.
            String mvtQty = "SELECT COALESCE(SUM(qty_deductible), 0) FROM items_moved " +
                    "WHERE item_id=" + TableStockItems.table_name + ".item_id AND qty_deductible!=0";

            // The cost price comes from the lot with stock left that expires first, with ties
            // broken by lowest mvt_id. That is the same order getItemLoteData uses to choose which
            // lot a sale draws from. When no lot has stock, the subquery gives NULL and getDouble
            // reads it as 0.0.
            String mvtCost = "SELECT item_cost_price FROM items_moved " +
                    "WHERE item_id=" + TableStockItems.table_name + ".item_id AND qty_deductible>0 " +
                    "ORDER BY expiry_date ASC, mvt_id ASC LIMIT 1";

            // The sale price is chosen the same way as the cost price: the first-to-expire lot
            // with stock left.
            String mvtSale = "SELECT item_sell_price FROM items_moved " +
                    "WHERE item_id=" + TableStockItems.table_name + ".item_id AND qty_deductible>0 " +
                    "ORDER BY expiry_date ASC, mvt_id ASC LIMIT 1";

            String revCol = "";
            if (getStkTotal == 1) {
                // rev sums sell price times remaining quantity over lots with stock. For example,
                // 5 units at 10.0 plus 3 at 12.0 gives 86.0.
                revCol = ", (SELECT COALESCE(SUM(items_moved.item_sell_price * items_moved.qty_deductible), 0) " +
                        "FROM items_moved WHERE items_moved.item_id = " +
                        TableStockItems.table_name + ".item_id AND items_moved.qty_deductible>0) rev";
            }

            // This keeps the same 16-column order as the plain branch, with rev appended as column
            // 17 when requested.
            String cols = "item_id, item_barcode, item_reference, item_description, item_category, " +
                    "(" + mvtQty + ") qty, (" + mvtCost + ") cost_price, (" + mvtSale + ") sale_price, " +
                    "item_has_vat, in_box, item_image_loc, item_type, item_expires, item_expiry_date, " +
                    "item_min_qty, item_box_price " + revCol;

            query.append("SELECT ").append(cols)
                    .append(" FROM ").append(TableStockItems.table_name)
                    .append(" WHERE store_id=? ");

            if (itemTypeToShow == 0) {
                query.append(" AND item_type=0 ");
            } else if (itemTypeToShow == 1) {
                query.append(" AND item_type=1 ");
            }

            query.append(" ORDER BY item_category ASC");

            if (addRowLimit == 1) {
                query.append(" LIMIT ").append(rowLimit);
            }
        }

        return query.toString();
    }

    public List<ItemData> getStockItems_search(int storeID, int itemTypeToShow, int addRowLimit,
                                               int rowLimit, String value, boolean gestLotes, int getStkTotal) {
        // Verifica cache
        String cacheKey = storeID + "_" + itemTypeToShow + "_" + addRowLimit + "_" +
                rowLimit + "_" + value + "_" + gestLotes + "_" + getStkTotal;

        // A hit requires both a stored list and a timestamp younger than SEARCH_CACHE_DURATION.
        // Otherwise the query runs again.
        if (searchCache.containsKey(cacheKey)) {
            Long time = searchCacheTime.get(cacheKey);
            if (time != null && System.currentTimeMillis() - time < SEARCH_CACHE_DURATION) {
                return searchCache.get(cacheKey);
            }
        }

        List<ItemData> items = new ArrayList<>();
        // The value is escaped for LIKE so that % and _ typed by the user match literally. A blank
        // value becomes "%%" and lists everything of the chosen type.
        String searchValue = escapeSql(value);
        String searchPattern = "%" + searchValue + "%";

        // The raw value is passed on because the ORDER BY builder escapes it itself. This SQL is
        // not stored in queryCache because it embeds the value.
        String query = buildOptimizedSearchQuery(itemTypeToShow, addRowLimit, rowLimit, gestLotes, getStkTotal, value);

        try (Connection conn = getConnection();
             PreparedStatement stat = conn.prepareStatement(query)) {

            stat.setInt(1, storeID);
            // Parameters 2 to 6 all receive the same pattern, matching the five LIKE placeholders
            // that follow store_id.
            for (int i = 0; i < 5; i++) {
                stat.setString(i + 2, searchPattern);
            }

            stat.setFetchSize(100);

            try (ResultSet r = stat.executeQuery()) {
                while (r.next()) {
                    items.add(mapResultSetToItem(r, storeID, getStkTotal));
                }
            }

            // Atualiza cache
            searchCache.put(cacheKey, items);
            // The entry is stored only after the query succeeded. On a SQLException nothing is
            // cached and the empty or partial list is returned.
            searchCacheTime.put(cacheKey, System.currentTimeMillis());

        } catch (SQLException e) {
            System.err.println("Search stock items error: " + e);
        }
        return items;
    }

    private String buildOptimizedSearchQuery(int itemTypeToShow, int addRowLimit, int rowLimit,
                                             boolean gestLotes, int getStkTotal, String value) {
        StringBuilder query = new StringBuilder(600);

        if (!gestLotes) {
            String cols = "item_id, item_barcode, item_reference, item_description, item_category, " +
                    "(item_quantity) qty, (item_costPrice) cost_price, (item_sellPrice) sale_price, " +
                    "item_has_vat, in_box, item_image_loc, item_type, item_expires, item_expiry_date, " +
                    "item_min_qty, item_box_price";

            if (getStkTotal == 1) {
                cols += ", (item_sellPrice * item_quantity) rev";
            }

            query.append("SELECT ").append(cols)
                    .append(" FROM ").append(TableStockItems.table_name)
                    .append(" WHERE store_id=? ");

            if (itemTypeToShow == 0) {
                query.append(" AND item_type=0 ");
            } else if (itemTypeToShow == 1) {
                query.append(" AND item_type=1 ");
            }

            // The five LIKE tests are, in order: barcode, item_id, description, category and sell
            // price as text. Numeric columns are compared as their text form, so "12" also matches
            // id 112.
            query.append(" AND (item_barcode LIKE ? OR item_id LIKE ? OR item_description LIKE ? ")
                    .append("OR item_category LIKE ? OR CAST(item_sellPrice AS CHAR) LIKE ?)");

            // Ordenação por relevância
            query.append(" ORDER BY ");

            // Relevance ordering is added only in the non-lot branch and only for a non-blank
            // value; otherwise rows sort by category alone.
            if (value != null && !value.trim().isEmpty()) {
                // Aspas duplicadas para o valor poder ficar dentro do literal SQL
                String escapedValue = escapeSql(value).replace("'", "''");
                // An exact barcode match ranks 1, an exact id 2, a description starting with the
                // value 3, and everything else 4. Category order then applies within each rank.
                // For example, a search for 789 puts barcode "789" first and a description "789
                // cable" third.
                query.append("CASE ")
                        .append("WHEN item_barcode = '").append(escapedValue).append("' THEN 1 ")
                        .append("WHEN item_id = '").append(escapedValue).append("' THEN 2 ")
                        .append("WHEN item_description LIKE '").append(escapedValue).append("%' THEN 3 ")
                        .append("ELSE 4 END, ");
            }

            query.append("item_category ASC");

            if (addRowLimit == 1) {
                query.append(" LIMIT ").append(rowLimit);
            }

        } else {
            // The lot branch reuses the same quantity, cost, sale and rev subqueries as
            // buildOptimizedQuery, keeping the column order that mapResultSetToItem expects.
            String mvtQty = "SELECT COALESCE(SUM(qty_deductible), 0) FROM items_moved " +
                    "WHERE item_id=" + TableStockItems.table_name + ".item_id AND qty_deductible!=0";

            String mvtCost = "SELECT item_cost_price FROM items_moved " +
                    "WHERE item_id=" + TableStockItems.table_name + ".item_id AND qty_deductible>0 " +
                    "ORDER BY expiry_date ASC, mvt_id ASC LIMIT 1";

            String mvtSale = "SELECT item_sell_price FROM items_moved " +
                    "WHERE item_id=" + TableStockItems.table_name + ".item_id AND qty_deductible>0 " +
                    "ORDER BY expiry_date ASC, mvt_id ASC LIMIT 1";

            String revCol = "";
            if (getStkTotal == 1) {
                revCol = ", (SELECT COALESCE(SUM(items_moved.item_sell_price * items_moved.qty_deductible), 0) " +
                        "FROM items_moved WHERE items_moved.item_id = " +
                        TableStockItems.table_name + ".item_id AND items_moved.qty_deductible>0) rev";
            }

            String cols = "item_id, item_barcode, item_reference, item_description, item_category, " +
                    "(" + mvtQty + ") qty, (" + mvtCost + ") cost_price, (" + mvtSale + ") sale_price, " +
                    "item_has_vat, in_box, item_image_loc, item_type, item_expires, item_expiry_date, " +
                    "item_min_qty, item_box_price " + revCol;

            query.append("SELECT ").append(cols)
                    .append(" FROM ").append(TableStockItems.table_name)
                    .append(" WHERE store_id=? ");

            if (itemTypeToShow == 0) {
                query.append(" AND item_type=0 ");
            } else if (itemTypeToShow == 1) {
                query.append(" AND item_type=1 ");
            }

            query.append(" AND (item_barcode LIKE ? OR item_id LIKE ? OR item_description LIKE ? ")
                    .append("OR item_category LIKE ? OR CAST(item_sellPrice AS CHAR) LIKE ?)");

            // In lot mode, results are ordered by category only, without the relevance ranking.
            query.append(" ORDER BY item_category ASC");

            if (addRowLimit == 1) {
                query.append(" LIMIT ").append(rowLimit);
            }
        }

        return query.toString();
    }

    /**
     * Reads columns by position, so it works only with SQL from the two builders. Column 17 is
     * read only when getStkTotal is 1.
     */
    private ItemData mapResultSetToItem(ResultSet r, int storeID, int getStkTotal) throws SQLException {
        ItemData item = new ItemData();
        item.id = r.getInt(1);
        item.barcode = r.getString(2);
        item.ref = r.getString(3);
        item.desc = r.getString(4);
        item.category = r.getString(5);
        item.curQty = r.getInt(6);
        item.costPrice = r.getDouble(7);
        item.sellingPrice = r.getDouble(8);
        item.hasVat = r.getBoolean(9);
        item.inBox = r.getInt(10);
        item.serverImgName = r.getString(11);
        item.itemType = r.getInt(12);
        item.canExpire = r.getBoolean(13);
        item.expiryDate = r.getString(14);
        item.minQty = r.getInt(15);
        item.boxPrice = r.getDouble(16);

        if (getStkTotal == 1) {
            item.rev = r.getDouble(17);
        }

        item.storeID = storeID;
        return item;
    }

    public List<ItemData> getStockItemsByDesc(int storeID, String desc) {
        List<ItemData> items = new ArrayList<>();
        // Feeds description suggestions: at most 15 type-0 descriptions in category order. Only
        // desc and storeID are filled, and desc is used unescaped in the pattern.
        String sql = "SELECT item_description FROM " + TableStockItems.table_name +
                " WHERE store_id=? AND item_description LIKE ? AND item_type=0 " +
                "ORDER BY item_category ASC LIMIT 15";

        try (Connection conn = getConnection();
             PreparedStatement stat = conn.prepareStatement(sql)) {

            stat.setInt(1, storeID);
            stat.setString(2, "%" + desc + "%");

            try (ResultSet r = stat.executeQuery()) {
                while (r.next()) {
                    ItemData item = new ItemData();
                    item.desc = r.getString(1);
                    item.storeID = storeID;
                    items.add(item);
                }
            }
        } catch (SQLException e) {
            System.err.println("Get items by description error: " + e);
        }
        return items;
    }

    public List<ItemData> getStockItemsByDescWH(int warehouseID, String desc) {
        List<ItemData> items = new ArrayList<>();
        // Same suggestion lookup over warehouse stock; the warehouse id is placed in the storeID
        // field.
        String sql = "SELECT description FROM " + TableWarehouseStock.table_name +
                " WHERE warehouse_id=? AND description LIKE ? LIMIT 15";

        try (Connection conn = getConnection();
             PreparedStatement stat = conn.prepareStatement(sql)) {

            stat.setInt(1, warehouseID);
            stat.setString(2, "%" + desc + "%");

            try (ResultSet r = stat.executeQuery()) {
                while (r.next()) {
                    ItemData item = new ItemData();
                    item.desc = r.getString(1);
                    item.storeID = warehouseID;
                    items.add(item);
                }
            }
        } catch (SQLException e) {
            System.err.println("Get WH items by description error: " + e);
        }
        return items;
    }

    public Object[] getStockTotals(int sourceType, int sourceID, boolean gestLotes) {
        // The zeros start as Integer. After a row is read, positions 0 and 1 hold Double and
        // positions 3 and 4 hold Integer, so callers cast each index to the matching type.
        Object[] totals = {0, 0, 0, 0, 0};

        String[] cols;
        if (gestLotes) {
            // cols[0] serves the store table and cols[1] the warehouse table. In lot mode each
            // item's lot sums come from a correlated subquery limited to mvt_source 1 for stores
            // and 2 for warehouses, then summed across items.
            cols = new String[]{
                    "SUM((SELECT SUM(items_moved.item_sell_price * items_moved.qty_deductible) " +
                            "FROM items_moved, stock_movement WHERE items_moved.item_id = " + TableStockItems.table_name + ".item_id " +
                            "AND items_moved.qty_deductible>0 AND items_moved.mvt_id=stock_movement.mvt_id " +
                            "AND stock_movement.mvt_source=1)) rev, " +
                            "SUM((SELECT SUM(items_moved.item_cost_price * items_moved.qty_deductible) " +
                            "FROM items_moved, stock_movement WHERE items_moved.item_id = " + TableStockItems.table_name + ".item_id " +
                            "AND items_moved.qty_deductible>0 AND items_moved.mvt_id=stock_movement.mvt_id " +
                            "AND stock_movement.mvt_source=1)) cost, " +
                            "COUNT(item_id) num_items, " +
                            "SUM((SELECT SUM(items_moved.qty_deductible) FROM items_moved, stock_movement " +
                            "WHERE items_moved.item_id=" + TableStockItems.table_name + ".item_id " +
                            "AND items_moved.mvt_id=stock_movement.mvt_id " +
                            "AND stock_movement.mvt_source=1 AND items_moved.qty_deductible!=0)) sum_items",

                    "SUM((SELECT SUM(items_moved.item_sell_price * items_moved.qty_deductible) " +
                            "FROM items_moved, stock_movement WHERE items_moved.item_id = " + TableWarehouseStock.table_name + ".id " +
                            "AND items_moved.qty_deductible>0 AND items_moved.mvt_id=stock_movement.mvt_id " +
                            "AND stock_movement.mvt_source=2)) rev, " +
                            "SUM((SELECT SUM(items_moved.item_cost_price * items_moved.qty_deductible) " +
                            "FROM items_moved, stock_movement WHERE items_moved.item_id = " + TableWarehouseStock.table_name + ".id " +
                            "AND items_moved.qty_deductible>0 AND items_moved.mvt_id=stock_movement.mvt_id " +
                            "AND stock_movement.mvt_source=2)) cost, " +
                            "COUNT(id) num_items, " +
                            "SUM((SELECT SUM(items_moved.qty_deductible) FROM items_moved, stock_movement " +
                            "WHERE items_moved.item_id=" + TableWarehouseStock.table_name + ".id " +
                            "AND items_moved.mvt_id=stock_movement.mvt_id " +
                            "AND stock_movement.mvt_source=2 AND items_moved.qty_deductible!=0)) sum_items"
            };
        } else {
            // Without lots, totals come straight from the stored prices and quantities of each
            // row.
            cols = new String[]{
                    "(SUM(item_sellPrice * item_quantity)) rev, " +
                            "(SUM(item_costPrice * item_quantity)) cost, " +
                            "COUNT(item_id) num_items, SUM(item_quantity) sum_items",

                    "(SUM(sellPrice * quantity)) rev, " +
                            "(SUM(costPrice * quantity)) cost, " +
                            "COUNT(id) num_items, SUM(quantity) sum_items"
            };
        }

        // sourceType 0 selects the store table and store_id; any other value selects the
        // warehouse. cols[sourceType] accepts only 0 or 1, and other values throw
        // ArrayIndexOutOfBoundsException outside the try.
        String table = sourceType == 0 ? TableStockItems.table_name : TableWarehouseStock.table_name;
        String idCol = sourceType == 0 ? "store_id" : "warehouse_id";

        String sql = "SELECT " + cols[sourceType] + " FROM " + table + " WHERE " + idCol + "=?";

        try (Connection conn = getConnection();
             PreparedStatement stat = conn.prepareStatement(sql)) {

            stat.setInt(1, sourceID);

            try (ResultSet r = stat.executeQuery()) {
                // An aggregate query always returns one row. SUM over no rows is NULL, which
                // getDouble and getInt read as 0.
                if (r.next()) {
                    totals[0] = r.getDouble("rev");
                    totals[1] = r.getDouble("cost");
                    totals[3] = r.getInt("num_items");
                    totals[4] = r.getInt("sum_items");
                }
            }
        } catch (SQLException e) {
            System.err.println("Get stock totals error: " + e);
        }
        return totals;
    }

    public int inStock(int id) {
        // Returns the stored item_quantity, or 0 both for an unknown id and on error.
        String sql = "SELECT item_quantity FROM " + TableStockItems.table_name + " WHERE item_id=?";

        try (Connection conn = getConnection();
             PreparedStatement stat = conn.prepareStatement(sql)) {

            stat.setInt(1, id);

            try (ResultSet r = stat.executeQuery()) {
                if (r.next()) {
                    return r.getInt(1);
                }
            }
        } catch (java.sql.SQLException e) {
            System.err.println("In stock check error: " + e);
        }
        return 0;
    }

    public int getQty(int itemID) {
        // Same query as inStock, with the same 0 for a missing item or an error.
        String sql = "SELECT item_quantity FROM " + TableStockItems.table_name + " WHERE item_id=?";

        try (Connection conn = getConnection();
             PreparedStatement stat = conn.prepareStatement(sql)) {

            stat.setInt(1, itemID);

            try (ResultSet r = stat.executeQuery()) {
                if (r.next()) {
                    return r.getInt(1);
                }
            }
        } catch (Exception e) {
            System.err.println("Get quantity error: " + e);
        }
        return 0;
    }

    public ItemData existInStore(int storeID, String barcode, String desc) {
        // Looks up the barcode within the store and returns an ItemData built from id and
        // quantity. Returns null when absent or on error.
        String sql = "SELECT item_id, item_quantity FROM " + TableStockItems.table_name +
                " WHERE store_id=? AND item_barcode=?";

        try (Connection conn = getConnection();
             PreparedStatement stat = conn.prepareStatement(sql)) {

            stat.setInt(1, storeID);
            stat.setString(2, barcode);

            try (ResultSet r = stat.executeQuery()) {
                if (r.next()) {
                    return new ItemData(r.getInt(1), r.getInt(2));
                }
            }
        } catch (Exception e) {
            System.err.println("Check item exists error: " + e);
        }
        return null;
    }

    public boolean existSuchItemInSource(String table, String col, int val, String col1, String val1) {
        // Table and column names are joined into the SQL text because JDBC binds only values, so
        // they must come from names fixed in code. col is compared with the int val and col1 with
        // the string val1.
        String sql = "SELECT " + col + " FROM " + table + " WHERE " + col + "=? AND " + col1 + "=?";

        try (Connection conn = getConnection();
             PreparedStatement stat = conn.prepareStatement(sql)) {

            stat.setInt(1, val);
            stat.setString(2, val1);

            try (ResultSet r = stat.executeQuery()) {
                return r.next();
            }

        } catch (Exception e) {
            System.err.println("Check item source error: " + e);
            return false;
        }
    }

    public ItemData getStockItemByBarcode(int storeID, String barcode) {
        // The box price is not selected, so boxPrice keeps its default in the returned item.
        String sql = "SELECT item_id, item_barcode, item_reference, item_description, " +
                "item_category, item_quantity, item_costPrice, item_sellPrice, " +
                "item_has_vat, in_box, item_image_loc, item_type, item_expires, item_expiry_date, " +
                "item_min_qty FROM " + TableStockItems.table_name +
                " WHERE store_id=? AND item_barcode=?";

        try (Connection conn = getConnection();
             PreparedStatement stat = conn.prepareStatement(sql)) {

            stat.setInt(1, storeID);
            stat.setString(2, barcode);
            stat.setFetchSize(1);

            try (ResultSet r = stat.executeQuery()) {
                if (r.next()) {
                    ItemData item = new ItemData();
                    item.id = r.getInt(1);
                    item.barcode = r.getString(2);
                    item.ref = r.getString(3);
                    item.desc = r.getString(4);
                    item.category = r.getString(5);
                    item.sellingPrice = r.getDouble(8);
                    item.costPrice = r.getDouble(7);
                    item.curQty = r.getInt(6);
                    // The quantity is copied into both curQty and inStock, and type_ mirrors
                    // itemType, for callers that read either field.
                    item.inStock = r.getInt(6);
                    item.hasVat = r.getBoolean(9);
                    item.serverImgName = r.getString(11);
                    item.itemType = r.getInt(12);
                    item.type_ = item.itemType;
                    item.canExpire = r.getBoolean(13);
                    item.expiryDate = r.getString(14);
                    item.minQty = r.getInt(15);
                    item.storeID = storeID;
                    return item;
                }
            }
        } catch (SQLException e) {
            System.err.println("Get item by barcode error: " + e);
        }
        return null;
    }

    public ItemData getStockItemByID(int id) {
        // Same mapping as getStockItemByBarcode, except that storeID is not set because the lookup
        // is by id alone.
        String sql = "SELECT item_id, item_barcode, item_reference, item_description, " +
                "item_category, item_quantity, item_costPrice, item_sellPrice, " +
                "item_has_vat, in_box, item_image_loc, item_type, item_expires, item_expiry_date, " +
                "item_min_qty FROM " + TableStockItems.table_name + " WHERE item_id=?";

        try (Connection conn = getConnection();
             PreparedStatement stat = conn.prepareStatement(sql)) {

            stat.setInt(1, id);
            stat.setFetchSize(1);

            try (ResultSet r = stat.executeQuery()) {
                if (r.next()) {
                    ItemData item = new ItemData();
                    item.id = r.getInt(1);
                    item.barcode = r.getString(2);
                    item.ref = r.getString(3);
                    item.desc = r.getString(4);
                    item.category = r.getString(5);
                    item.sellingPrice = r.getDouble(8);
                    item.costPrice = r.getDouble(7);
                    item.curQty = r.getInt(6);
                    item.inStock = r.getInt(6);
                    item.hasVat = r.getBoolean(9);
                    item.serverImgName = r.getString(11);
                    item.itemType = r.getInt(12);
                    item.type_ = item.itemType;
                    item.canExpire = r.getBoolean(13);
                    item.expiryDate = r.getString(14);
                    item.minQty = r.getInt(15);
                    return item;
                }
            }
        } catch (SQLException e) {
            System.err.println("Get item by ID error: " + e);
        }
        return null;
    }

    public boolean reconcileStockInStore(List<ItemData> items, int storeID) {
        // Overwrites quantity and prices with counted values, matched by barcode within the store.
        // A count of 12 sets item_quantity to 12 whatever it was before.
        String sql = "UPDATE " + TableStockItems.table_name +
                " SET item_quantity=?, item_costPrice=?, item_sellPrice=? " +
                "WHERE item_barcode=? AND store_id=?";

        try (Connection conn = getConnection();
             PreparedStatement stat = conn.prepareStatement(sql)) {

            // The whole list is applied under one commit.
            conn.setAutoCommit(false);

            for (ItemData dt : items) {
                stat.setInt(1, dt.curQty);
                stat.setDouble(2, dt.costPrice);
                stat.setDouble(3, dt.sellingPrice);
                stat.setString(4, dt.barcode);
                stat.setInt(5, storeID);
                stat.addBatch();
            }

            int[] results = stat.executeBatch();
            conn.commit();
            // True for any non-empty list even if some barcodes matched no row. An empty list
            // gives an empty result array and false.
            return results.length > 0;

        } catch (Exception e) {
            System.err.println("Reconcile stock error: " + e);
            return false;
        }
    }

    public boolean reconcileWHStockInStore(List<ItemData> items, int whID) {
        // Warehouse version of the reconciliation: absolute quantity and prices per barcode within
        // one warehouse, committed together.
        String sql = "UPDATE " + TableWarehouseStock.table_name +
                " SET quantity=?, costPrice=?, sellPrice=? " +
                "WHERE barcode=? AND warehouse_id=?";

        try (Connection conn = getConnection();
             PreparedStatement stat = conn.prepareStatement(sql)) {

            conn.setAutoCommit(false);

            for (ItemData dt : items) {
                stat.setInt(1, dt.curQty);
                stat.setDouble(2, dt.costPrice);
                stat.setDouble(3, dt.sellingPrice);
                stat.setString(4, dt.barcode);
                stat.setInt(5, whID);
                stat.addBatch();
            }

            int[] results = stat.executeBatch();
            conn.commit();
            return results.length > 0;

        } catch (Exception e) {
            System.err.println("Reconcile WH stock error: " + e);
            return false;
        }
    }

// ========== ARMAZÉM ==========

    public int insertWHItem(String refBar, String Name, String Cat, double BP, double SP,
                            int Quan, boolean hasVat, String Supplier, int inBox, int warehouseID, int companyID) {
        // refBar fills both the reference and the barcode columns, as insertItem does for store
        // stock.
        String sql = "INSERT INTO " + TableWarehouseStock.table_name +
                "(reference, barcode, description, category, costPrice, sellPrice, " +
                "quantity, supplier, warehouse_id, company_id, in_box) " +
                "VALUES(?,?,?,?,?,?,?,?,?,?,?)";

        try (Connection conn = getConnection();
             PreparedStatement stat = conn.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS)) {

            stat.setString(1, refBar);
            stat.setString(2, refBar);
            stat.setString(3, Name);
            stat.setString(4, Cat);
            stat.setDouble(5, BP);
            stat.setDouble(6, SP);
            stat.setInt(7, Quan);
            stat.setString(8, Supplier);
            stat.setInt(9, warehouseID);
            stat.setInt(10, companyID);
            stat.setInt(11, inBox);

            int res = stat.executeUpdate();

            if (res == 1) {
                try (ResultSet rs = stat.getGeneratedKeys()) {
                    if (rs.next()) {
                        return rs.getInt(1);
                    }
                }
            }
        } catch (SQLException e) {
            System.err.println("Insert WH item error: " + e);
        }
        // Returns the generated warehouse item id, or -1 on failure.
        return -1;
    }

    public List<ItemData> getWHStockItems(int warehouseID) {
        List<ItemData> items = new ArrayList<>();
        // Rows come back in no stated order; the warehouse id is placed in each item's storeID
        // field.
        String sql = "SELECT id, reference, barcode, description, category, costPrice, sellPrice, " +
                "quantity, supplier, in_box, image_loc FROM " + TableWarehouseStock.table_name + " WHERE warehouse_id=?";

        try (Connection conn = getConnection();
             PreparedStatement stat = conn.prepareStatement(sql)) {

            stat.setInt(1, warehouseID);

            try (ResultSet r = stat.executeQuery()) {
                while (r.next()) {
                    ItemData item = new ItemData();
                    item.id = r.getInt(1);
                    item.ref = r.getString(2);
                    item.barcode = r.getString(3);
                    item.desc = r.getString(4);
                    item.category = r.getString(5);
                    item.costPrice = r.getDouble(6);
                    item.sellingPrice = r.getDouble(7);
                    item.curQty = r.getInt(8);
                    item.supplier = r.getString(9);
                    item.inBox = r.getInt(10);
                    item.serverImgName = r.getString(11);
                    item.storeID = warehouseID;
                    items.add(item);
                }
            }
        } catch (SQLException e) {
            System.err.println("Get WH items error: " + e);
        }
        return items;
    }

    public int deleteAllWHItems(int companyID, int warehouseID) {
        // Both the company and the warehouse must match. The return is the number of rows deleted,
        // or 0 on error rather than -1.
        String sql = "DELETE FROM " + TableWarehouseStock.table_name +
                " WHERE company_id=? AND warehouse_id=?";

        try (Connection conn = getConnection();
             PreparedStatement stat = conn.prepareStatement(sql)) {

            stat.setInt(1, companyID);
            stat.setInt(2, warehouseID);

            return stat.executeUpdate();

        } catch (SQLException e) {
            System.err.println("Delete WH items error: " + e);
            return 0;
        }
    }

    public List<Object[]> getWarhouseIDs(int companyID) {
        List<Object[]> list = new ArrayList<>();
        String sql = "SELECT name, address, id FROM " + TableWarehouse.table_name +
                " WHERE company_id=?";

        try (Connection conn = getConnection();
             PreparedStatement stat = conn.prepareStatement(sql)) {

            stat.setInt(1, companyID);

            try (ResultSet r = stat.executeQuery()) {
                while (r.next()) {
                    // Columns are reordered into {id, name, address}, so index 0 is the Integer
                    // id.
                    list.add(new Object[]{r.getInt(3), r.getString(1), r.getString(2)});
                }
            }

        } catch (Exception e) {
            System.err.println("Get warehouse IDs error: " + e);
        }
        return list;
    }

// ========== CATEGORIAS ==========

    public int insertCategory(String name, int storeID, int companyID) {
        // Returns the affected row count (1 on success) rather than a generated id, or -1 on
        // error.
        String sql = "INSERT INTO " + TableCategory.table_name +
                "(name, store_id, company_id) VALUES(?,?,?)";

        try (Connection conn = getConnection();
             PreparedStatement stat = conn.prepareStatement(sql)) {

            stat.setString(1, name);
            stat.setInt(2, storeID);
            stat.setInt(3, companyID);

            return stat.executeUpdate();

        } catch (Exception e) {
            System.err.println("Insert category error: " + e);
            return -1;
        }
    }

    public List<String> getCategories(int companyID) {
        List<String> catNames = new ArrayList<>();
        // Categories are listed per company, not per store, sorted by name.
        String sql = "SELECT name FROM " + TableCategory.table_name +
                " WHERE company_id=? ORDER BY name ASC";

        try (Connection conn = getConnection();
             PreparedStatement stat = conn.prepareStatement(sql)) {

            stat.setInt(1, companyID);

            try (ResultSet r = stat.executeQuery()) {
                while (r.next()) {
                    catNames.add(r.getString(1));
                }
            }

        } catch (Exception e) {
            System.err.println("Get categories error: " + e);
        }
        return catNames;
    }

// ========== CARRINHO/VENDAS ==========

    public int insertCart(CartData cartData) {
        // Eighteen cart columns are bound in order from CartData's fields.
        String sql = "INSERT INTO " + TableCart.table_name +
                "(cart_saleDate, cart_receipt, cart_totalPrice, cart_payment_method, " +
                "vendor_id, receipt_id_integer, cart_discount, client_id, cart_totalPaid, " +
                "cart_vat, doc_type, cache_machine_id, vendor_shift_id, cart_status, " +
                "store_id, cart_vat_percent, prescrita, comment) " +
                "VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

        try (Connection conn = getConnection();
             PreparedStatement stat = conn.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS)) {

            stat.setString(1, cartData.cart_saleDate);
            stat.setString(2, cartData.cart_receipt);
            stat.setDouble(3, cartData.cart_totalPrice);
            stat.setInt(4, cartData.cart_payment_method);
            stat.setInt(5, cartData.vendor_id);
            stat.setInt(6, cartData.receipt_id_integer);
            stat.setDouble(7, cartData.cart_discount);
            stat.setInt(8, cartData.client_id);
            stat.setDouble(9, cartData.cart_totalPaid);
            stat.setDouble(10, cartData.cart_vat);
            stat.setInt(11, cartData.doc_type);
            stat.setInt(12, cartData.cache_machine_id);
            stat.setInt(13, cartData.vendor_shift_id);
            stat.setInt(14, cartData.cart_status);
            stat.setInt(15, cartData.store_id);
            stat.setDouble(16, cartData.cart_vat_percent);
            stat.setBoolean(17, cartData.prescrita);
            stat.setString(18, cartData.comment);

            int res = stat.executeUpdate();

            if (res == 1) {
                try (ResultSet rs = stat.getGeneratedKeys()) {
                    if (rs.next()) {
                        return rs.getInt(1);
                    }
                }
            }
        } catch (Exception e) {
            System.err.println("Insert cart error: " + e);
        }
        // Failure returns 0 here, not -1 as in most inserts; sendLocalSalesToServer treats any
        // value of 0 or less as failure.
        return 0;
    }

    public int insertCartPayMethods(int cartID, double[] payTotals) {
        // payTotals positions 0 to 4 map to cash, pos, mpesa, emola and simo. A shorter array
        // throws inside the try and returns 0, and success returns 1.
        String sql = "INSERT INTO cart_payment_method(cart_id, cash, pos, mpesa, emola, simo) " +
                "VALUES(?,?,?,?,?,?)";

        try (Connection conn = getConnection();
             PreparedStatement stat = conn.prepareStatement(sql)) {

            stat.setInt(1, cartID);
            stat.setDouble(2, payTotals[0]);
            stat.setDouble(3, payTotals[1]);
            stat.setDouble(4, payTotals[2]);
            stat.setDouble(5, payTotals[3]);
            stat.setDouble(6, payTotals[4]);

            return stat.executeUpdate();

        } catch (Exception e) {
            System.err.println("Insert cart payment methods error: " + e);
            return 0;
        }
    }

    public boolean register_soldItems(DefaultTableModel cartList, int cartID, int storeID,
                                   ServerLessDBFunctions serverLessDB) {
        int itemsInCart = cartList.getRowCount();
        // An empty cart counts as success without opening a connection.
        if (itemsInCart == 0) return true;

        String insertSql = "INSERT INTO " + TableSoldItems.table_name +
                "(item_id, item_price, qty_sold, cart_id, store_id) VALUES(?,?,?,?,?)";

        // Stock is decremented inside SQL from the current value rather than written as a computed
        // total.
        String updateSql = "UPDATE " + TableStockItems.table_name +
                " SET item_quantity = item_quantity - ? WHERE item_id=? AND store_id=?";

        try (Connection conn = getConnection();
             PreparedStatement insertStat = conn.prepareStatement(insertSql);
             PreparedStatement updateStat = conn.prepareStatement(updateSql)) {

            // The sold-item inserts and the stock decrements share one commit, so a failure keeps
            // either from being committed.
            conn.setAutoCommit(false);

            for (int row = 0; row < itemsInCart; row++) {
                // The cart table layout is: column 0 Integer item id, 3 Double price, 4 Integer
                // quantity, 6 Integer item type. Any other boxed type throws ClassCastException,
                // and the method returns false.
                int itemID = (int) cartList.getValueAt(row, 0);
                double price = (double) cartList.getValueAt(row, 3);
                int qtySold = (int) cartList.getValueAt(row, 4);
                int itemType = (int) cartList.getValueAt(row, 6);

                insertStat.setInt(1, itemID);
                insertStat.setDouble(2, price);
                insertStat.setInt(3, qtySold);
                insertStat.setInt(4, cartID);
                insertStat.setInt(5, storeID);
                insertStat.addBatch();

                // Only item_type 0 lowers stock; other types are recorded as sold without touching
                // quantity.
                if (itemType == 0) {
                    updateStat.setInt(1, qtySold);
                    updateStat.setInt(2, itemID);
                    updateStat.setInt(3, storeID);
                    updateStat.addBatch();
                }
            }

            insertStat.executeBatch();
            // The update batch may be empty when no type-0 items were sold, and it still runs
            // before the commit.
            updateStat.executeBatch();
            conn.commit();

            // The local deduction runs only after the server commit. If it throws, the method
            // returns false even though the server rows are already committed.
            serverLessDB.deduct_soldItems(cartList, storeID);
            return true;

        } catch (Exception e) {
            System.err.println("Register sold items error: " + e);
            return false;
        }
    }

    public boolean register_soldItems_toServer(List<SoldItem> soldItems, int cartID, int storeID) {
        // A null or empty list counts as success. This list-based form is used when replaying
        // local sales and does no local deduction.
        if (soldItems == null || soldItems.isEmpty()) return true;

        String insertSql = "INSERT INTO " + TableSoldItems.table_name +
                "(item_id, item_price, qty_sold, cart_id, store_id) VALUES(?,?,?,?,?)";

        String updateSql = "UPDATE " + TableStockItems.table_name +
                " SET item_quantity = item_quantity - ? WHERE item_id=? AND store_id=?";

        try (Connection conn = getConnection();
             PreparedStatement insertStat = conn.prepareStatement(insertSql);
             PreparedStatement updateStat = conn.prepareStatement(updateSql)) {

            conn.setAutoCommit(false);

            for (SoldItem s : soldItems) {
                insertStat.setInt(1, s.item_id);
                insertStat.setDouble(2, s.item_price);
                insertStat.setInt(3, s.qty_sold);
                insertStat.setInt(4, cartID);
                insertStat.setInt(5, storeID);
                insertStat.addBatch();

                if (s.item_type == 0) {
                    updateStat.setInt(1, s.qty_sold);
                    updateStat.setInt(2, s.item_id);
                    updateStat.setInt(3, storeID);
                    updateStat.addBatch();
                }
            }

            insertStat.executeBatch();
            updateStat.executeBatch();
            conn.commit();
            return true;

        } catch (Exception e) {
            System.err.println("Register sold items to server error: " + e);
            return false;
        }
    }

// ========== LOTES ==========

    public List<ItemData> getItemLoteData(int itemID, int mvtSrc) {
        List<ItemData> list = new ArrayList<>();
        // Returns lots that still have stock, from movements of the given source, earliest expiry
        // first and ties broken by mvt_id. deductableQty is what is left in each lot.
        String sql = "SELECT items_moved.mvt_id, items_moved.qty_deductible FROM items_moved, stock_movement " +
                "WHERE item_id=? AND qty_deductible>0 AND stock_movement.mvt_id=items_moved.mvt_id " +
                "AND stock_movement.mvt_source=? ORDER BY items_moved.expiry_date, items_moved.mvt_id ASC";

        try (Connection conn = getConnection();
             PreparedStatement stat = conn.prepareStatement(sql)) {

            stat.setInt(1, itemID);
            stat.setInt(2, mvtSrc);

            try (ResultSet r = stat.executeQuery()) {
                while (r.next()) {
                    ItemData dt = new ItemData();
                    dt.mvtID = r.getInt(1);
                    dt.deductableQty = r.getInt(2);
                    list.add(dt);
                }
            }
        } catch (Exception e) {
            System.err.println("Get item lote data error: " + e);
        }
        return list;
    }

    public List<ItemData> getItemLoteData(int itemID, int mvtID, int mvtSrc) {
        List<ItemData> list = new ArrayList<>();
        // Same lot list as the two-argument form, but leaves out movement mvtID.
        String sql = "SELECT items_moved.mvt_id, items_moved.qty_deductible FROM items_moved, stock_movement " +
                "WHERE item_id=? AND qty_deductible>0 AND stock_movement.mvt_id=items_moved.mvt_id " +
                "AND stock_movement.mvt_source=? AND stock_movement.mvt_id!=? " +
                "ORDER BY items_moved.expiry_date, items_moved.mvt_id ASC";

        try (Connection conn = getConnection();
             PreparedStatement stat = conn.prepareStatement(sql)) {

            stat.setInt(1, itemID);
            stat.setInt(2, mvtSrc);
            stat.setInt(3, mvtID);

            try (ResultSet r = stat.executeQuery()) {
                while (r.next()) {
                    ItemData dt = new ItemData();
                    dt.mvtID = r.getInt(1);
                    dt.deductableQty = r.getInt(2);
                    list.add(dt);
                }
            }
        } catch (Exception e) {
            System.err.println("Get item lote data (with mvt) error: " + e);
        }
        return list;
    }

    private void deduct_soldItems_fromLote(int loteID, int itemID, int deductableQty, int itemType) {
        // Subtracts from the lot's current remaining quantity in SQL. Each call uses its own
        // connection and commits alone, and errors are only printed.
        String sql = "UPDATE items_moved SET qty_deductible = qty_deductible - ? WHERE item_id=? AND mvt_id=?";

        try (Connection conn = getConnection();
             PreparedStatement stat = conn.prepareStatement(sql)) {

            stat.setInt(1, deductableQty);
            stat.setInt(2, itemID);
            stat.setInt(3, loteID);

            stat.executeUpdate();

        } catch (Exception e) {
            System.err.println("Deduct from lote error: " + e);
        }
    }

    public void deduct_soldItems_inLotes(DefaultTableModel cartList, int cartID, int storeID) {
        try {
            int itemsInCart = cartList.getRowCount();
            List<SoldItem> soldItems = new ArrayList<>();

            for (int row = 0; row < itemsInCart; row++) {
                // Cart rows are turned into SoldItems with price 0, since only item id, quantity
                // (column 4) and type (column 6) matter for lot deduction.
                soldItems.add(new SoldItem(
                        (int) cartList.getValueAt(row, 0),
                        0.0f,
                        (int) cartList.getValueAt(row, 4),
                        (int) cartList.getValueAt(row, 6)
                ));
            }

            for (SoldItem s : soldItems) {
                deduct_itemFrom_lote(s.item_id, s.qty_sold, s.item_type);
            }
        } catch (Exception e) {
            System.err.println("Deduct sold items in lotes error: " + e);
        }
    }

    public void deduct_itemFrom_lote(int item_id, int qty_sold, int item_type) {
        // Store sales draw from lots of movement source 1.
        int source = 1;
        List<ItemData> lotLists = getItemLoteData(item_id, source);
        int remainingQty = qty_sold;

        // Consumes lots earliest-expiry first. For example, selling 7 against lots of 5 and 4
        // empties the first lot, then takes the remaining 2 from the second, leaving 2 there.
        for (ItemData lotData : lotLists) {
            // A lot that exactly covers the remainder goes to 0 and stops the loop. If all lots
            // together hold less than qty_sold, the shortfall is deducted nowhere.
            if (remainingQty <= lotData.deductableQty) {
                deduct_soldItems_fromLote(lotData.mvtID, item_id, remainingQty, item_type);
                break;
            } else {
                remainingQty -= lotData.deductableQty;
                deduct_soldItems_fromLote(lotData.mvtID, item_id, lotData.deductableQty, item_type);
            }
        }
    }

    public void deduct_itemFrom_lote_inMvt(int item_id, int qty_sold, int item_type, int mvtID, int mvtSrc) {
        // Same first-expiry deduction, but over lots of the chosen source and skipping movement
        // mvtID.
        List<ItemData> lotLists = getItemLoteData(item_id, mvtID, mvtSrc);
        int remainingQty = qty_sold;

        for (ItemData lotData : lotLists) {
            if (remainingQty <= lotData.deductableQty) {
                deduct_soldItems_fromLote(lotData.mvtID, item_id, remainingQty, item_type);
                break;
            } else {
                remainingQty -= lotData.deductableQty;
                deduct_soldItems_fromLote(lotData.mvtID, item_id, lotData.deductableQty, item_type);
            }
        }
    }

// ========== NOTA DE ENTREGA ==========

    public int insertDeliveryNote(int cartID, String timeStamp) {
        // Returns the inserted row count, 1 on success and 0 on error.
        String sql = "INSERT INTO " + TableDeliveryNote.table_name +
                "(cart_id, time_stamp) VALUES(?,?)";

        try (Connection conn = getConnection();
             PreparedStatement stat = conn.prepareStatement(sql)) {

            stat.setInt(1, cartID);
            stat.setString(2, timeStamp);

            return stat.executeUpdate();

        } catch (Exception e) {
            System.err.println("Insert delivery note error: " + e);
            return 0;
        }
    }

    public String[] getNewID_Int_and_String(int storeID, int docType, String timeStamp, String[] docTypes) {
        String[] data = {"", ""};
        // Reads the latest number used for this store and document type, taken from the cart with
        // the highest cart_id.
        String sql = "SELECT receipt_id_integer FROM " + TableCart.table_name +
                " WHERE store_id=? AND doc_type=? ORDER BY cart_id DESC LIMIT 1";

        try (Connection conn = getConnection();
             PreparedStatement stat = conn.prepareStatement(sql)) {

            stat.setInt(1, storeID);
            stat.setInt(2, docType);

            try (ResultSet r = stat.executeQuery()) {
                // With no earlier document, the count starts from 0, so the first number issued is
                // 1.
                int rID = r.next() ? r.getInt(1) : 0;
                rID++;

                // Example: a last number of 41 and a docTypes entry "A" give {"42", first four
                // characters of timeStamp + "A/42"}. A timeStamp shorter than four characters or a
                // bad docType index is caught, and {"", ""} is returned.
                String newId = timeStamp.substring(0, 4) + docTypes[docType] + "/" + rID;
                data[0] = Integer.toString(rID);
                data[1] = newId;
            }
        } catch (Exception e) {
            System.err.println("Get new ID error: " + e);
        }
        return data;
    }

    public boolean sendLocalSalesToServer(ServerLessDBFunctions serverLessDB, Language lan, int storeID) {
        LoadingFrame loading = new LoadingFrame(lan.SynchronizingDBs);
        List<CartData> carts = serverLessDB.getLocalCarts(storeID);

        // With no local carts there is nothing to send, and the result is false.
        if (carts.isEmpty()) return false;

        try {
            loading.setAlwaysOnTop(true);
            loading.setVisible(true);

            // Each local cart's items are read by its local id. The cart is then inserted on the
            // server, and its items are written under the new server cart id.
            for (CartData cart : carts) {
                List<SoldItem> soldItems = serverLessDB.getCartSoldItems(cart.cart_id);
                int serverCartID = insertCart(cart);

                // A cart or its items not recorded on the server keep the local sales for a later try.
                if (serverCartID <= 0 || !register_soldItems_toServer(soldItems, serverCartID, storeID)) return false;
            }

            // Both local tables are emptied only after all carts and their items reached the
            // server.
            serverLessDB.clearTable("lc_cart");
            serverLessDB.clearTable("lc_sold_items");
            return true;

        } finally {
            // The loading window is disposed on every exit from the try, including early returns
            // and exceptions.
            loading.dispose();
        }
    }

// ========== ENCOMENDAS DE COMPRA (PO) ==========

    public int insertPO(PurchaseOrder po) {
        // Stores the order header; its items are written separately by register_poItems using the
        // returned id.
        String sql = "INSERT INTO purchase_order(time, client_id, user_id, comment, " +
                "by_prescription, store_id, total) VALUES(?,?,?,?,?,?,?)";

        try (Connection conn = getConnection();
             PreparedStatement stat = conn.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS)) {

            stat.setString(1, po.time);
            stat.setInt(2, po.client_id);
            stat.setInt(3, po.user_id);
            stat.setString(4, po.comment);
            stat.setInt(5, po.by_prescription);
            stat.setInt(6, po.store_id);
            // The total is bound as float, matching PurchaseOrder's float field.
            stat.setFloat(7, po.total);

            int res = stat.executeUpdate();

            if (res == 1) {
                try (ResultSet rs = stat.getGeneratedKeys()) {
                    if (rs.next()) {
                        return rs.getInt(1);
                    }
                }
            }
        } catch (Exception e) {
            System.err.println("Insert PO error: " + e);
        }
        return -1;
    }

    public void register_poItems(DefaultTableModel cartList, int poID) {
        int itemsInCart = cartList.getRowCount();
        if (itemsInCart == 0) return;

        // Cart table columns 0, 3 and 4 supply item id, price and quantity. All rows share one
        // commit, and failures are only printed.
        String sql = "INSERT INTO po_item(id, price, qty, po_id) VALUES(?,?,?,?)";

        try (Connection conn = getConnection();
             PreparedStatement stat = conn.prepareStatement(sql)) {

            conn.setAutoCommit(false);

            for (int row = 0; row < itemsInCart; row++) {
                int itemID = (int) cartList.getValueAt(row, 0);
                double price = (double) cartList.getValueAt(row, 3);
                int qty = (int) cartList.getValueAt(row, 4);

                stat.setInt(1, itemID);
                stat.setDouble(2, price);
                stat.setInt(3, qty);
                stat.setInt(4, poID);
                stat.addBatch();
            }

            stat.executeBatch();
            conn.commit();

        } catch (Exception e) {
            System.err.println("Register PO items error: " + e);
        }
    }

    public List<PurchaseOrder> getPOs(int storeID, int state, String date1, String date2) {
        List<PurchaseOrder> list = new ArrayList<>();

        // Joins each order to its user for the name, and fetches the client name by subquery,
        // which is null when the client is unknown.
        String sql = "SELECT po.id, po.user_id, po.by_prescription, po.comment, " +
                "po.client_id, po.total, po.time, u.user_name, " +
                "(SELECT name FROM client WHERE client_id=po.client_id) client_name FROM " +
                "purchase_order po, user u WHERE po.store_id=? AND po.state=? " +
                "AND po.user_id=u.user_id AND po.time >= ? AND po.time <= ? " +
                "ORDER BY po.id DESC";

        try (Connection conn = getConnection();
             PreparedStatement stat = conn.prepareStatement(sql)) {

            stat.setInt(1, storeID);
            stat.setInt(2, state);
            // The bounds cover whole days: from the start of date1 to 23:59:59 of date2, both
            // inclusive.
            stat.setString(3, date1 + " 00:00:00");
            stat.setString(4, date2 + " 23:59:59");

            try (ResultSet r = stat.executeQuery()) {
                while (r.next()) {
                    PurchaseOrder po = new PurchaseOrder(
                            r.getString("po.time"),
                            r.getFloat("po.total"),
                            r.getInt("po.client_id"),
                            r.getString("client_name"),
                            r.getInt("po.user_id"),
                            r.getString("user_name"),
                            r.getString("po.comment"),
                            r.getInt("po.by_prescription"),
                            storeID
                    );
                    // The id is not a constructor argument, so it is set after construction.
                    po.id = r.getInt("po.id");
                    list.add(po);
                }
            }

        } catch (Exception e) {
            System.err.println("Get POs error: " + e);
        }
        return list;
    }

    public List<PurchaseOrder> getPOs(int storeID, int state, String date1, String date2, String val) {
        List<PurchaseOrder> list = new ArrayList<>();

        // Same listing as getPOs, plus a match of val against user name, time, total or client
        // name.
        String sql = "SELECT po.id, po.user_id, po.by_prescription, po.comment, " +
                "po.client_id, po.total, po.time, u.user_name, " +
                "(SELECT name FROM client WHERE client_id=po.client_id) client_name FROM " +
                "purchase_order po, user u WHERE po.store_id=? AND po.state=? " +
                "AND po.user_id=u.user_id AND po.time >= ? AND po.time <= ? " +
                "AND (u.user_name LIKE ? OR po.time LIKE ? OR po.total LIKE ? " +
                "OR (SELECT name FROM client WHERE client_id=po.client_id) LIKE ?) " +
                "ORDER BY po.id DESC";

        try (Connection conn = getConnection();
             PreparedStatement stat = conn.prepareStatement(sql)) {

            // val goes into the pattern unescaped; the four LIKE placeholders take positions 5 to
            // 8.
            String searchPattern = "%" + val + "%";
            stat.setInt(1, storeID);
            stat.setInt(2, state);
            stat.setString(3, date1 + " 00:00:00");
            stat.setString(4, date2 + " 23:59:59");

            for (int i = 0; i < 4; i++) {
                stat.setString(5 + i, searchPattern);
            }

            try (ResultSet r = stat.executeQuery()) {
                while (r.next()) {
                    PurchaseOrder po = new PurchaseOrder(
                            r.getString("po.time"),
                            r.getFloat("po.total"),
                            r.getInt("po.client_id"),
                            r.getString("client_name"),
                            r.getInt("po.user_id"),
                            r.getString("user_name"),
                            r.getString("po.comment"),
                            r.getInt("po.by_prescription"),
                            storeID
                    );
                    po.id = r.getInt("po.id");
                    list.add(po);
                }
            }

        } catch (Exception e) {
            System.err.println("Get POs with search error: " + e);
        }
        return list;
    }

    public List<ItemData> getPOItems(int poID) {
        List<ItemData> list = new ArrayList<>();
        String sql = "SELECT id, price, qty FROM po_item WHERE po_id=?";

        try (Connection conn = getConnection();
             PreparedStatement stat = conn.prepareStatement(sql)) {

            stat.setInt(1, poID);

            try (ResultSet r = stat.executeQuery()) {
                while (r.next()) {
                    // Columns are read as id, qty (column 3), price (column 2), matching the
                    // constructor's order.
                    list.add(new ItemData(r.getInt(1), r.getInt(3), r.getFloat(2)));
                }
            }

        } catch (Exception e) {
            System.err.println("Get PO items error: " + e);
        }
        return list;
    }

    public boolean updatePOstate(int id, int state) {
        // True only when exactly one order row changed.
        String sql = "UPDATE purchase_order SET state=? WHERE id=?";

        try (Connection conn = getConnection();
             PreparedStatement stat = conn.prepareStatement(sql)) {

            stat.setInt(1, state);
            stat.setInt(2, id);

            return stat.executeUpdate() == 1;

        } catch (Exception e) {
            System.err.println("Update PO state error: " + e);
            return false;
        }
    }

    public boolean updatePOcartID(int id, int cartID) {
        // Records which cart the order was turned into; true only for exactly one row changed.
        String sql = "UPDATE purchase_order SET cart_id=? WHERE id=?";

        try (Connection conn = getConnection();
             PreparedStatement stat = conn.prepareStatement(sql)) {

            stat.setInt(1, cartID);
            stat.setInt(2, id);

            return stat.executeUpdate() == 1;

        } catch (Exception e) {
            System.err.println("Update PO cart ID error: " + e);
            return false;
        }
    }

// ========== MÉTODOS AUXILIARES ==========

    public int getLastID_from_no_src(String table, String colName) {
        // Returns the largest value of the column across the whole table, or -1 when the table is
        // empty or on error.
        String sql = "SELECT " + colName + " FROM " + table + " ORDER BY " + colName + " DESC LIMIT 1";

        try (Connection conn = getConnection()) {
            try (PreparedStatement stat = conn.prepareStatement(sql);
                 ResultSet r = stat.executeQuery()) {

                if (r.next()) {
                    return r.getInt(1);
                }
            }
        } catch (Exception e) {
            System.err.println("Get last ID error: " + e);
        }
        return -1;
    }

    public int getLastID_fromTableCol_WhereControlCol_EqualValue(String table, String colName,
                                                                 String controlCol, int val) {
        // Same as above, limited to rows where controlCol equals val; the table and column names
        // are joined into the SQL text.
        String sql = "SELECT " + colName + " FROM " + table + " WHERE " + controlCol +
                "=? ORDER BY " + colName + " DESC LIMIT 1";

        try (Connection conn = getConnection()) {
            try (PreparedStatement stat = conn.prepareStatement(sql)) {
                stat.setInt(1, val);

                try (ResultSet r = stat.executeQuery()) {
                    if (r.next()) {
                        return r.getInt(1);
                    }
                }
            }
        } catch (Exception e) {
            System.err.println("Get last ID with condition error: " + e);
        }
        return -1;
    }

    public int deleteById_From(String table, String colName, int id) {
        // Returns the number of rows deleted, 0 when none matched, -1 on error.
        String sql = "DELETE FROM " + table + " WHERE " + colName + "=?";

        try (Connection conn = getConnection();
             PreparedStatement stmt = conn.prepareStatement(sql)) {

            stmt.setInt(1, id);

            return stmt.executeUpdate();

        } catch (Exception e) {
            System.err.println("Delete by ID error: " + e);
            return -1;
        }
    }

    public List<String> getSingleColFrom(String table, String colName) {
        List<String> list = new ArrayList<>();
        // Reads every row's value as text, in no stated order.
        String sql = "SELECT " + colName + " FROM " + table;

        try (Connection conn = getConnection();
             PreparedStatement stat = conn.prepareStatement(sql);
             ResultSet r = stat.executeQuery()) {

            while (r.next()) {
                list.add(r.getString(1));
            }

        } catch (Exception e) {
            System.err.println("Get single column error: " + e);
        }
        return list;
    }

    public int getlastDay_ofMonth(String year, String month) {
        // Builds the first day of the month as year-month-01 and looks up that month's last day.
        String date = year + "-" + month + "-01";
        return getlastDay_ofMonth(date);
    }

    public int getlastDay_ofMonth(String date) {
        // LAST_DAY returns the month's last date as yyyy-mm-dd text.
        String sql = "SELECT LAST_DAY(?)";

        try (Connection conn = getConnection()) {
            try (PreparedStatement stat = conn.prepareStatement(sql)) {
                stat.setString(1, date);

                try (ResultSet r = stat.executeQuery()) {
                    if (r.next()) {
                        String lastDay = r.getString(1);
                        // Characters from index 8 onward are the day; for example, text ending in
                        // "-30" gives 30. A NULL result returns 1, and text exactly 8 long fails
                        // to parse and also returns 1.
                        if (lastDay != null && lastDay.length() >= 8) {
                            return Integer.parseInt(lastDay.substring(8));
                        }
                    }
                }
            }
        } catch (Exception e) {
            System.err.println("Get last day of month error: " + e);
        }
        return 1;
    }

// ========== TURNOS ==========

    public int openShift(int userID, int storeID, String dateStart) {
        // openShift writes an empty end value, which closeShift later replaces. The generated
        // shift_id is returned, or -1.
        String sql = "INSERT INTO " + TableVendorShift.table_name +
                "(vendor_id, store_id, shift_start, shift_end) VALUES(?,?,?,?)";

        try (Connection conn = getConnection();
             PreparedStatement stat = conn.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS)) {

            stat.setInt(1, userID);
            stat.setInt(2, storeID);
            stat.setString(3, dateStart);
            stat.setString(4, "");

            int res = stat.executeUpdate();

            if (res == 1) {
                try (ResultSet rs = stat.getGeneratedKeys()) {
                    if (rs.next()) {
                        return rs.getInt(1);
                    }
                }
            }
        } catch (Exception e) {
            System.err.println("Open shift error: " + e.getMessage());
        }
        return -1;
    }

    /**
     * Returns the user's latest shift by id as {Integer id, start text, end text}, or null when
     * there is none or on error.
     */
    public Object[] getLastShiftData(int userID) {
        String sql = "SELECT shift_id, shift_start, shift_end FROM " +
                TableVendorShift.table_name + " WHERE vendor_id=? ORDER BY shift_id DESC LIMIT 1";

        try (Connection conn = getConnection();
             PreparedStatement stat = conn.prepareStatement(sql)) {

            stat.setInt(1, userID);

            try (ResultSet r = stat.executeQuery()) {
                if (r.next()) {
                    return new Object[]{r.getInt(1), r.getString(2), r.getString(3)};
                }
            }
        } catch (Exception e) {
            System.err.println("Get last shift data error: " + e);
        }
        return null;
    }

    public boolean closeShift(int shiftID, String dateClose) {
        String sql = "UPDATE " + TableVendorShift.table_name + " SET shift_end=? WHERE shift_id=?";

        try (Connection conn = getConnection();
             PreparedStatement stat = conn.prepareStatement(sql)) {

            stat.setString(1, dateClose);
            stat.setInt(2, shiftID);

            // True when at least one row got the closing time.
            return stat.executeUpdate() > 0;

        } catch (Exception e) {
            System.err.println("Close shift error: " + e.getMessage());
            return false;
        }
    }

    // ========== REFERÊNCIAS ==========

    Constants constants = new Constants();
    /**
     * Instance fields initialize in declaration order, so dbConstants must follow constants, and
     * each table holder must follow dbConstants, because each one is created from the one before.
     */
    Constants.DBConstants dbConstants = constants.new DBConstants();
    /**
     * Each holder supplies the table_name used to build the SQL above; the remaining holders
     * follow the same pattern.
     */
    Constants.DBConstants.TableCategory TableCategory = dbConstants.new TableCategory();
    Constants.DBConstants.TableClient TableClient = dbConstants.new TableClient();
    Constants.DBConstants.TableUser TableUser = dbConstants.new TableUser();
    Constants.DBConstants.TableStockItems TableStockItems = dbConstants.new TableStockItems();
    Constants.DBConstants.TableSubscriptionCompany TableSubscriptionCompany = dbConstants.new TableSubscriptionCompany();
    Constants.DBConstants.TableSubscriptionStore TableSubscriptionStore = dbConstants.new TableSubscriptionStore();
    Constants.DBConstants.TableSupplier TableSupplier = dbConstants.new TableSupplier();
    Constants.DBConstants.TableLoginSession TableLoginSession = dbConstants.new TableLoginSession();
    Constants.DBConstants.TableDeliveryNote TableDeliveryNote = dbConstants.new TableDeliveryNote();
    Constants.DBConstants.TableCart TableCart = dbConstants.new TableCart();
    Constants.DBConstants.TableSoldItems TableSoldItems = dbConstants.new TableSoldItems();
    Constants.DBConstants.TableCompany TableCompany = dbConstants.new TableCompany();
    Constants.DBConstants.TableStore TableStore = dbConstants.new TableStore();
    Constants.DBConstants.TableVendorShift TableVendorShift = dbConstants.new TableVendorShift();
    Constants.DBConstants.TableWarehouseStock TableWarehouseStock = dbConstants.new TableWarehouseStock();
    Constants.DBConstants.TableWarehouse TableWarehouse = dbConstants.new TableWarehouse();
}
