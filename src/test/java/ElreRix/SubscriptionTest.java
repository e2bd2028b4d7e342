/*
 * Drives Subscription through its windows with a real database: each test inserts a company, store
 * and subscription period relative to today, scripts dialog answers with answer, then checks the
 * messages in shown, the validInterval flag and which Setup panel or notifier is on screen. The
 * checks cover the end warning, the end-today and expired cases, the mobile package, a
 * subscription seen from a warehouse, stock notices for stores and warehouses, and database dumps
 * with cleanup.
 */
package ElreRix;

import static org.junit.jupiter.api.Assertions.*;
import static testutil.TestKit.*;

import _main.Notifier;
import _main.Setup;
import _main.subType;

import java.io.File;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import warehouse.WarehouseNotifier;

class SubscriptionTest {

    Language lan = new Language(0);
    String today = LocalDate.now().toString();
    /**
     * Field initialisers run for each test instance, so every test gets its own company and an HQ
     * store under it.
     */
    int company = exec("insert into company(company_name) values(?)", unique("cmp"));
    int store = exec("insert into store(store_address, company_id, store_type) values('Av. 2', ?, 'HQ')", company);

    @AfterEach
    void close() {
        closeAll();
    }

    void subscription(String pkg, int startDays, int endDays) {
        // Dates are today plus the given day offsets, so ("Plus", -20, 3) started 20 days ago and
        // ends in 3; the period is linked to this test's store.
        int sub = exec("insert into subscription_company(start_date, end_date, subscriber, package, company_id) values(?,?,1,?,?)",
                LocalDate.now().plusDays(startDays).toString(), LocalDate.now().plusDays(endDays).toString(), pkg, company);
        exec("insert into subscription_store(sub_id, company_id, store_id) values(?,?,?)", sub, company, store);
    }

    /** As the admin screen starts it; its loop shows the (empty) stock notices of a store with no stock. */
    Subscription start(JFrame frame, boolean fromWarehouse, int loopSource) {
        return new Subscription(frame, company, loopSource, "HQ", true, 14, lan, true, fromWarehouse, "Cmp", 1, 1, 1, 7, today, false);
    }

    boolean panelShowing(Setup setup, String panel) {
        // Reads the named panel field of the Setup screen and reports whether it is on screen.
        return ((JPanel) field(setup, panel)).isShowing();
    }

    @Test
    void nearTheEndWarnsAndYesOpensTheExtendPanelThatOpensThePackages() {
        subscription("Plus", -20, 3);
        exec("insert into store_data(store_id, number) values(?, '258841234567')", store);
        // Two scripted answers: YES for the first dialog, NO for the next.
        answer(JOptionPane.YES_OPTION, JOptionPane.NO_OPTION);
        Subscription sub = start(new JFrame(), false, store);
        sub.checkInterval(store, true);

        // Three days left gives a warning naming '3' dias, the period stays valid, and YES opens
        // Setup on panel5.
        assertTrue(shown.get(0).contains("'3' dias"), shown.get(0));
        assertTrue(sub.validInterval);
        Setup setup = showing(Setup.class).get(0);
        assertTrue(panelShowing(setup, "panel5"));

        // The pay button opens the package screen carrying the store's number from store_data.
        click(setup, "btn_pay5");
        subType packages = showing(subType.class).get(0);
        assertEquals("258841234567", field(packages, "number"));
    }

    @Test
    void endingTodayAsksToExtend() {
        // An end offset of 0 gives only the SubEndsToday message, and answering NO opens no Setup.
        subscription("Plus", -30, 0);
        answer(JOptionPane.NO_OPTION);
        Subscription sub = start(new JFrame(), false, store);
        sub.checkInterval(store, true);

        assertEquals(List.of(lan.SubEndsToday), shown);
        assertTrue(sub.validInterval);
        assertTrue(showing(Setup.class).isEmpty());
    }

    @Test
    void mobilePackageOffersTheSetupScreen() {
        // With 30 days left the Mobile package shows only its info message, no end warning, and
        // YES opens Setup on panel5.
        subscription("Mobile", 0, 30);
        answer(JOptionPane.YES_OPTION);
        start(new JFrame(), false, store).checkInterval(store, true);

        assertTrue(shown.get(0).startsWith(lan.MobileOnlyPkgInfo));
        assertEquals(1, shown.size(), "no end warning with 30 days left");
        assertTrue(panelShowing(showing(Setup.class).get(0), "panel5"));
    }

    @Test
    void expiredOpensTheExpiredPanelAndClosesTheOldScreen() {
        // Ended yesterday: the interval turns invalid, Setup opens on panel4, and the admin frame
        // passed in is disposed, so it is no longer displayable.
        subscription("Plus", -31, -1);
        JFrame admin = new JFrame();
        admin.setVisible(true);
        answer();
        Subscription sub = start(admin, false, store);
        sub.checkInterval(store, true);

        assertFalse(sub.validInterval);
        assertTrue(panelShowing(showing(Setup.class).get(0), "panel4"));
        assertFalse(admin.isDisplayable(), "the old screen is gone");

        closeAll();
        // The four-argument constructor checks once and opens no Setup screen.
        new Subscription(store, "HQ", null, lan);
        assertTrue(showing(Setup.class).isEmpty(), "a one-off check opens no expired screen");
    }

    @Test
    void fromTheWarehouseTheCompanySubscriptionCounts() {
        // Called from a warehouse, the company's period counts: 5 days left and the Enterprise
        // package.
        subscription("Enterprise", -25, 5);
        int wh = exec("insert into warehouse(name, company_id) values('WH', ?)", company);
        answer(JOptionPane.NO_OPTION);
        Subscription sub = start(new JFrame(), true, wh);
        sub.checkInterval(wh, true);

        assertTrue(shown.get(0).contains("'5' dias"), shown.toString());
        assertEquals("Enterprise", sub.pkg);
    }

    @Test
    void stockNotificationsShowLowAndExpiringStock() {
        Subscription sub = start(new JFrame(), false, store);
        int stocked = exec("insert into store(store_address, company_id) values('Av. 3', ?)", company);
        // A separate store with one item of 1 unit under a minimum of 5 and a lot expiring in 2
        // days, inside the 7-day window, so both notices show.
        int item = exec("insert into stock_items(item_barcode, item_description, item_quantity, item_min_qty, store_id) values('77', 'Gaze', 1, 5, ?)", stocked);
        int mvt = exec("insert into stock_movement(mvt_source) values(1)");
        exec("insert into items_moved values(?,?,1,?,1,2)", item, mvt, LocalDate.now().plusDays(2).toString());

        assertTrue(sub.showStock_Notification(stocked, false, true, 7, today, false));
        assertTrue(sub.notifierLowStock.isShowing());
        assertTrue(sub.notifierExpiredStock.isShowing());
        assertEquals("1, 77 Gaze", ((javax.swing.JList<?>) field(sub.notifierLowStock, "list")).getModel().getElementAt(0));

        closeAll();
        // The test's own store has no stock, so the method returns false and no Notifier is
        // showing.
        assertFalse(sub.showStock_Notification(store, false, true, 7, today, false));
        assertTrue(showing(Notifier.class).isEmpty());
    }

    @Test
    void warehouseNotificationListsItemsWithNoQuantity() {
        int wh = exec("insert into warehouse(name, company_id) values('WH', ?)", company);
        Subscription sub = start(new JFrame(), true, wh);
        // An empty warehouse shows nothing and returns false.
        assertFalse(sub.warehouse_showStock_Notification(wh, "WH", false, true));

        exec("insert into warehouse_stock(barcode, description, quantity, warehouse_id) values('55', 'Luvas', 0, ?)", wh);
        exec("insert into warehouse_stock(barcode, description, quantity, warehouse_id) values('56', 'Mascaras', 9, ?)", wh);
        // Only the row with quantity 0 is listed; the one with 9 is left out.
        assertTrue(sub.warehouse_showStock_Notification(wh, "WH", false, true));
        WarehouseNotifier n = showing(WarehouseNotifier.class).get(0);
        javax.swing.ListModel<?> list = ((javax.swing.JList<?>) field(n, "list")).getModel();
        assertEquals(1, list.getSize());
        assertEquals("0, 55 Luvas", list.getElementAt(0));
    }

    @Test
    void backupWritesADumpAndKeepsTheNewest() throws Exception {
        Constants c = new Constants();
        File dir = Files.createTempDirectory("backups").toFile();
        // Three exports with a keep count of 2 must leave two dumps in the directory.
        for (int i = 0; i < 3; i++) {
            assertTrue(MySQLBackuper.exportDatabaseAndCleanup(c.lan_db_user, c.lan_db_password, c.lan_db_name, c.lan_backup_mysqldumpexe_loc, dir.getPath(), 2));
        }
        File[] dumps = dir.listFiles();
        assertEquals(2, dumps.length);
        // The dump holds the schema, including the subscription_company table.
        assertTrue(Files.readString(dumps[0].toPath()).contains("CREATE TABLE `subscription_company`"));

        // A wrong password makes the export return false, and the directory still holds two files.
        assertFalse(MySQLBackuper.exportDatabaseAndCleanup(c.lan_db_user, "wrong", c.lan_db_name, c.lan_backup_mysqldumpexe_loc, dir.getPath(), 2));
        assertEquals(2, dir.listFiles().length);
    }
}
