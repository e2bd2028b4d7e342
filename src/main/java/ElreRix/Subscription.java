/*
 * Watches a store's or warehouse's subscription and stock from a background loop and steers the
 * user toward renewal. The full constructor copies the session context into fields and starts a
 * thread that runs forever: it shows stock popups, sleeps half a day, then calls checkInterval and
 * writes a database backup. checkInterval reads the newest valid subscription row and fills the
 * public fields. Depending on the days left, it shows a reminder, opens a Setup screen, or
 * replaces the admin frame with one. The popups are kept in fields so disposePopUps can close them
 * before a subscription dialog, and the shorter constructors run checkInterval once.
 */
package ElreRix;

import _main.Notifier;
import _main.Setup;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.swing.DefaultListModel;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

import warehouse.WarehouseNotifier;

public class Subscription {
    Constants constants = new Constants();
    Thread thread;
    JFrame adminFrame;
    Language lan;
    int fontSize;
    /**
     * Public results of the last checkInterval run. They keep their earlier values when the query
     * returns no row, and endDate and startDate hold decrypted text when date encryption is
     * enabled.
     */
    public boolean isSubscriber = false;
    public int subID = -1;
    public String pkg = "", endDate = "", startDate = "";
    public boolean validInterval = false;
    int companyID, userID, userType, sessionID;
    boolean isSuperAdmin;
    String storeType;
    /**
     * Chooses between the company-level warehouse query and notifier and the store-level ones.
     * Only the full constructor sets it, so the other constructors always run store mode.
     */
    boolean IComeFromWarehouse, usingInternetConnection;
    String cmpName;
    DBFunctions dBFunctions;
    /**
     * Hold the latest stock popups so disposePopUps can close them. Each showStock_Notification
     * call replaces a reference only when it opens a new popup of that kind.
     */
    Notifier notifierLowStock, notifierExpiredStock;
    Encrypter encrypter = new Encrypter();
    GenericFunctions genF = new GenericFunctions();

    public Subscription(JFrame frame, int companyID, int storeID, String storeType, boolean isSuperAdmin, int fontSize, Language lan, boolean disposeCreateNewScreen, boolean IComeFromWarehouse, String cmpName, int userID, int userType, int sessionID, int numDays_b4Expiry, String todaysDate, boolean gestaoDeLotes) {

        this.adminFrame = frame;
        this.lan = lan;
        this.fontSize = fontSize;
        usingInternetConnection = constants.usingOnlineDatabase;
        this.companyID = companyID;
        this.IComeFromWarehouse = IComeFromWarehouse;
        this.userID = userID;
        this.userType = userType;
        this.sessionID = sessionID;
        this.isSuperAdmin = isSuperAdmin;
        this.storeType = storeType;
        this.cmpName = cmpName;
        dBFunctions = new DBFunctions();

        // 86,400,000 ms is one day, so the loop waits 43,200,000 ms, twelve hours, between rounds.
        long interval = 86400000 / 2;
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Stock popups appear at once on the first pass, but the first subscription check
                // and backup come only after the first twelve-hour sleep. An interruption is
                // printed and the loop goes on.
                while (true) {

                    boolean calledFrom_windowClose = false;

                    boolean alwaysOnTop = true;
                    if (IComeFromWarehouse) {
                        warehouse_showStock_Notification(storeID, "", calledFrom_windowClose, alwaysOnTop);
                    } else {
                        showStock_Notification(storeID, calledFrom_windowClose, alwaysOnTop, numDays_b4Expiry, todaysDate, gestaoDeLotes);
                    }
                    try {
                        // every half day, recheck the subscription and back up the database
                        Thread.sleep(interval);
                        checkInterval(storeID, disposeCreateNewScreen);
                        // Dumps the LAN database into a local backup folder, using the configured
                        // credentials and dump tool location and passing 2 as the helper's last
                        // argument.
                        MySQLBackuper.exportDatabaseAndCleanup(constants.lan_db_user, constants.lan_db_password, constants.lan_db_name, constants.lan_backup_mysqldumpexe_loc, "C:\\mysql_backups", 2);

                    } catch (InterruptedException e) {
                        System.out.println("Thread error : " + e);
                    }

                }
            }
        };
        thread = new Thread(runnable);
        thread.start();
    }

    public void checkInterval(int storeID, boolean disposeCreateNewScreen) {
        // This local flag shadows the field. Only the valid branches copy it into
        // this.validInterval, so a run that finds the subscription over leaves the field as it
        // was.
        boolean validInterval = false;
        // Replaced by the database's curdate() when a row is read, so the day count follows the
        // server clock rather than the local one.
        String today = "today";
        int idHolder = 0;

        String endDateQuery = "select end_date from subscription_company, subscription_store where subscription_company.sub_id = subscription_store.sub_id and subscription_store.store_id = ? and subscription_company.valid = 1 order by subscription_company.sub_id desc limit 1";
        String subscriber = "select subscriber from subscription_company, subscription_store where subscription_company.sub_id = subscription_store.sub_id and subscription_store.store_id = ? and subscription_company.valid = 1 order by subscription_company.sub_id desc limit 1";

        // Store mode binds the store ID; warehouse mode switches to the company ID below.
        idHolder = storeID;

        // The subscriber and end_date columns come from correlated subqueries that pick the newest
        // valid subscription for the store, while the outer query keeps only rows whose date range
        // includes today.
        String cols = TableSubscriptionStore.table_name + ".sub_id, (" + subscriber + ")  subscriber, package, (" + endDateQuery + ") end_date, start_date, curdate() as today ";

        // Three placeholders: one in each subquery and one in the outer where clause. All are
        // bound to the same store ID, so their order does not matter.
        String query = "select " + cols + " from " + TableSubscriptionCompany.table_name + ", " + TableSubscriptionStore.table_name + " where "
                + TableSubscriptionCompany.table_name + ".sub_id = " + TableSubscriptionStore.table_name + ".sub_id and "
                + TableSubscriptionStore.table_name + ".store_id = ? and curdate() between "
                + TableSubscriptionCompany.table_name + ".start_date and " + TableSubscriptionCompany.table_name + ".end_date and "
                + TableSubscriptionCompany.table_name + ".valid = 1;";

        // Warehouse mode reads one company-level row, the highest sub_id with valid = 1, with no
        // date filter and a single placeholder. sub_id is not selected here, so subID keeps its
        // old value.
        if (IComeFromWarehouse) {
            cols = "subscriber, package, start_date, curdate() as today, end_date ";
            query = "select " + cols + " from " + TableSubscriptionCompany.table_name + " where company_id = ? and " + TableSubscriptionCompany.table_name + ".valid = 1 order by sub_id desc limit 1;";
            idHolder = companyID;

        }
        try (Connection conn = dBFunctions.getConnection(); PreparedStatement stat = conn.prepareStatement(query);) {
            stat.setInt(1, idHolder);
            if (!IComeFromWarehouse) {
                stat.setInt(2, idHolder);
                stat.setInt(3, idHolder);
            }

            ResultSet r = stat.executeQuery();

            // If several rows match, the last one read wins.
            while (r.next()) {

                if (!IComeFromWarehouse) {
                    subID = r.getInt(TableSubscriptionStore.table_name + ".sub_id");
                }
                isSubscriber = r.getBoolean("subscriber");
                pkg = r.getString("package");
                startDate = r.getString("start_date");
                endDate = r.getString("end_date");
                today = r.getString("today");
            }
            r.close();
            stat.close();

            // The day count is computed before decryption, with the encryption flag telling the
            // helper how to read the stored end date. The decrypted dates are then used for the
            // dialogs and Setup.
            int daysLeft = genF.getSubscriptionDateDiff(today, endDate, constants.enableSubscriptionDateEncryption);
            if (constants.enableSubscriptionDateEncryption) {
                endDate = encrypter.decrypt(endDate);
                startDate = encrypter.decrypt(startDate);
            }

            // Positive days left mark the interval valid. The mobile-only notice and the
            // one-to-seven-day reminder can both appear in the same run.
            if (daysLeft > 0) {
                validInterval = true;
                this.validInterval = validInterval;

                if (pkg.equals(constants.mobilePkg)) {
                    disposePopUps();

                    // Only YES opens Setup; NO, CANCEL or closing the dialog do nothing.
                    int check = JOptionPane.showConfirmDialog(null, lan.MobileOnlyPkgInfo + "\n\n" + lan.NB_yourCurrentPkgDoesNotEndTill + " '" + endDate + "' ", lan.software, JOptionPane.YES_NO_CANCEL_OPTION);
                    if (check == JOptionPane.YES_OPTION) {
                        boolean enteringFromAdminPanel = false;
                        Setup n = new Setup(isSubscriber, pkg, storeID, storeType, true, enteringFromAdminPanel, startDate, endDate, companyID, userID, userType, sessionID);
                        n.franchiseInit(companyID, storeID, userID, isSuperAdmin, cmpName, subID);
                        n.getInterval_and_endDate(validInterval, endDate);
                        n.setUserLanguage(lan);
                        n.panelVisibility(5);
                        n.setVisible(true);
                    }
                }

                // Reminds when 1 to 7 days are left. For example, 3 days gives the plural text
                // with '3', while 1 day drops the 's'.
                if (daysLeft > 0 && daysLeft < 8) {
                    String s = "s";

                    if (daysLeft == 1) {
                        s = "";
                    }

                    String msg = lan.subEndsin + "'" + daysLeft + "' " + lan.Day.toLowerCase() + s + "\n" + lan.ExtendNow + "?";
                    subEndingMsg(msg, storeID);
                }

            } else {

                // With zero or negative days left, an end date equal to today still counts as
                // valid and shows the ends-today message.
                if (endDate.equals(today)) {

                    validInterval = true;
                    this.validInterval = validInterval;
                    subEndingMsg(lan.SubEndsToday, storeID);

                } else {

                    // Otherwise the subscription is over. When the caller asked for it, the admin
                    // frame is closed and a Setup screen opens in its place; the shorter
                    // constructors pass false, so they only refresh the fields.
                    if (disposeCreateNewScreen && validInterval == false) {
                        boolean enteringFromAdminPanel = false;
                        Setup setup = new Setup(isSubscriber, pkg, storeID, storeType, true, enteringFromAdminPanel, startDate, endDate, companyID, userID, userType, sessionID);
                        setup.getInterval_and_endDate(validInterval, endDate);
                        setup.setUserLanguage(lan);
                        setup.panelVisibility(4);
                        setup.setVisible(true);
                        adminFrame.dispose();
                    }
                }

            }

        } catch (Exception e) {
            System.err.println("Check interval error : " + e);
        }

    }

    /**
     * Looks up low stock and stock expiring within numDays_b4Expiry days of todaysDate, and opens
     * a separate Notifier for each non-empty list. Returns true if at least one popup opened.
     */
    public boolean showStock_Notification(int storeID, boolean calledFrom_windowClose, boolean alwaysOnTop, int numDays_b4Expiry, String todaysDate, boolean gestaoDeLotes) {
        boolean containsData = false;

        DefaultListModel dlm_lowStock = dBFunctions.getLowStock(storeID, gestaoDeLotes);

        if (dlm_lowStock.size() > 0) {
            String msg = lan.ofStock;
            notifierLowStock = new Notifier(fontSize, lan, calledFrom_windowClose, dlm_lowStock, msg);
            notifierLowStock.setVisible(true);
            notifierLowStock.setAlwaysOnTop(alwaysOnTop);
            containsData = true;
        }

        DefaultListModel dlm_expiringStock = dBFunctions.getExpiringStock(numDays_b4Expiry, todaysDate, storeID, gestaoDeLotes);

        if (dlm_expiringStock.size() > 0) {
            String msg = lan.ProdsThatExpireIn + " '" + numDays_b4Expiry + "' " + lan.Day.toLowerCase() + "s";
            notifierExpiredStock = new Notifier(fontSize, lan, calledFrom_windowClose, dlm_expiringStock, msg);
            notifierExpiredStock.setVisible(true);
            notifierExpiredStock.setAlwaysOnTop(alwaysOnTop);
            containsData = true;
        }

        return containsData;
    }

    /**
     * Opens a WarehouseNotifier when any stock row of the warehouse has a quantity at or below
     * zero. The query only checks that such a row exists and does not read the rows themselves.
     * Returns false on an empty result or a database error.
     */
    public boolean warehouse_showStock_Notification(int warehouseID, String warehouseName, boolean calledFrom_windowClose, boolean alwaysOnTop) {
        boolean containsData = false;
        String query = "select id from " + TableWarehouseStock.table_name + " where warehouse_id = ? and quantity <= ?;";

        try (Connection conn = dBFunctions.getConnection(); PreparedStatement stat = conn.prepareStatement(query);) {
            stat.setInt(1, warehouseID);
            stat.setInt(2, 0);

            ResultSet r = stat.executeQuery();
            if (r.next()) {
                containsData = true;
                WarehouseNotifier n = new WarehouseNotifier(warehouseID, warehouseName, fontSize, lan, calledFrom_windowClose);
                n.setVisible(true);
                n.setAlwaysOnTop(alwaysOnTop);
            }
            stat.close();

        } catch (Exception e) {
            System.err.println("stock notification error: " + e);
        }
        return containsData;
    }

    /**
     * Shared by the reminder and ends-today paths. It closes the stock popups first, which the
     * background loop sets always on top. On YES it opens Setup with enteringFromAdminPanel true,
     * unlike the mobile-package path.
     */
    private void subEndingMsg(String msg, int storeID) {
        disposePopUps();
        int x = JOptionPane.showConfirmDialog(null, msg, lan.software, JOptionPane.YES_NO_OPTION);

        if (x == JOptionPane.YES_OPTION) {
            boolean enteringFromAdminPanel = true;
            Setup n = new Setup(isSubscriber, pkg, storeID, storeType, true, enteringFromAdminPanel, startDate, endDate, companyID, userID, userType, sessionID);
            n.franchiseInit(companyID, storeID, userID, isSuperAdmin, cmpName, subID);
            n.getInterval_and_endDate(validInterval, endDate);
            n.setUserLanguage(lan);
            n.panelVisibility(5);
            n.setVisible(true);
        }
    }

    /**
     * Disposes only the most recently stored popups. Any error is printed and swallowed, so the
     * subscription dialog still shows.
     */
    private void disposePopUps() {
        try {
            if (notifierLowStock != null) {
                notifierLowStock.dispose();
            }
            if (notifierExpiredStock != null) {
                notifierExpiredStock.dispose();
            }
        } catch (Exception e) {
            System.err.println("Pop close error: " + e);
        }
    }

    /**
     * Runs one synchronous store-mode check and starts no background thread. The frame argument is
     * not used: a new JFrame becomes adminFrame, and the company, user and session fields stay
     * zero.
     */
    public Subscription(int storeID, String storeType, JFrame frame, Language lan) {
        adminFrame = new JFrame();
        this.storeType = storeType;
        this.lan = lan;
        fontSize = 17;
        dBFunctions = new DBFunctions();

        boolean disposeCreateNewScreen = false;
        checkInterval(storeID, disposeCreateNewScreen);
    }

    /**
     * Runs the same single check as above. The connection argument is not used, since
     * checkInterval opens its own through DBFunctions.
     */
    public Subscription(int storeID, String storeType, Connection connection) {
        this.storeType = storeType;
        adminFrame = new JFrame();
        fontSize = 17;
        dBFunctions = new DBFunctions();
        boolean disposeCreateNewScreen = false;
        checkInterval(storeID, disposeCreateNewScreen);
    }

    /**
     * Leaves every field at its initializer; no thread starts and no check runs.
     */
    public Subscription() {

    }

    /**
     * Instance initializers run in text order before any constructor body, so these table-name
     * holders already exist when the constructors call checkInterval.
     */
    Constants.DBConstants dbConstants = constants.new DBConstants();
    Constants.DBConstants.TableStockItems TableStockItems = dbConstants.new TableStockItems();
    Constants.DBConstants.TableSubscriptionCompany TableSubscriptionCompany = dbConstants.new TableSubscriptionCompany();
    Constants.DBConstants.TableSubscriptionStore TableSubscriptionStore = dbConstants.new TableSubscriptionStore();
    Constants.DBConstants.TableWarehouseStock TableWarehouseStock = dbConstants.new TableWarehouseStock();

    /**
     * Runs one store-mode check for store 2 with Language(0).
     */
    public static void main(String[] args) {
        new Subscription(2, "HQ", null, new Language(0));
    }
}
