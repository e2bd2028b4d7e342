/*
 * Exercises the subType screen for a headquarters store: changing the store's payment number,
 * buying subscriptions, and showing prices. MpesaApi's payment answer is set by a test through
 * answerPaid and reset to unpaid in close. Database failures are simulated by replacing the
 * screen's dbFunctions with serverAway. Results are checked in store_data, subscription and
 * stockpro, and in the dialog messages TestKit collects in shown.
 */
package _main;

import static org.junit.jupiter.api.Assertions.*;
import static testutil.TestKit.*;

import ElreRix.DBFunctions;
import ElreRix.Language;
import ElreRix.MpesaApi;

import java.sql.Connection;
import java.sql.SQLException;
import java.time.LocalDate;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class SubTypeTest {

    Language lan = new Language(0);
    int company = exec("insert into company(company_name) values(?)", unique("cmp"));
    /**
     * The store type HQ matches the type the screen is opened with.
     */
    int store = exec("insert into store(store_address, company_id, store_type) values('Sede', ?, 'HQ')", company);

    /**
     * Every getConnection call throws, so any database step through this object fails even after
     * the payment has answered.
     */
    DBFunctions serverAway = new DBFunctions() {
        @Override
        public Connection getConnection() throws SQLException {
            throw new SQLException("server away");
        }
    };

    @AfterEach
    void close() {
        // The paid flag is static, so it is reset here to keep one test's paid answer out of the
        // next.
        MpesaApi.answerPaid(false);
        closeAll();
    }

    subType open() {
        answer();
        subType screen = new subType(company, store, "HQ", 1, true, "841234567", lan);
        screen.setVisible(true);
        return screen;
    }

    @Test
    void changeTheNumber() {
        exec("insert into store_data(store_id, number) values(?, 'old')", store);
        subType screen = open();

        answer("841112222");
        click(screen, "num_lbl");
        // For input 841112222 the stored value and the screen's number field both become
        // 258841112222.
        assertEquals("258841112222", one("select number from store_data where store_id=?", store));
        assertEquals("258841112222", field(screen, "number"));

        answer("831112222");
        click(screen, "num_lbl");
        // Input starting 83 is refused with invalidNum and input with letters with numOnly. Index
        // 1 is the message after the input prompt.
        assertEquals(lan.invalidNum, shown.get(1));

        answer("84abc");
        click(screen, "num_lbl");
        assertEquals(lan.numOnly, shown.get(1));

        // The cast makes null a single queued answer; it cancels the prompt, no further message
        // appears, and the stored number is unchanged.
        answer((Object) null);
        click(screen, "num_lbl");
        assertEquals(1, shown.size(), "cancel shows nothing more");
        assertEquals("258841112222", one("select number from store_data where store_id=?", store));
    }

    @Test
    void basicSubscriptionIsRecordedOnlyWhenPaid() {
        subType screen = open();
        answer(JOptionPane.YES_OPTION);
        click(screen, "subscribe_lbl_basic");
        // When unpaid, the confirmation is followed by paymentFailed and no subscription row is
        // written.
        assertEquals(List.of(lan.wishToProceed, lan.paymentFailed), shown);
        assertEquals("0", one("select count(*) from subscription where store_id=?", store));

        MpesaApi.answerPaid(true);
        answer(JOptionPane.YES_OPTION);
        click(screen, "subscribe_lbl_basic");
        assertEquals(List.of(lan.wishToProceed, lan.subSuccess, lan.payAfterXmins), shown);
        // A paid basic subscription ends 30 days from today, with package Basic and subscriber 1.
        assertArrayEquals(new String[]{"Basic", LocalDate.now().plusDays(30).toString(), "1"},
                rows("select package, end_date, subscriber from subscription where store_id=?", store).get(0));

        // The payment succeeds but the record cannot be written, so failed follows the
        // confirmation with no success messages.
        screen.dbFunctions = serverAway;
        answer(JOptionPane.YES_OPTION);
        click(screen, "subscribe_lbl_basic");
        assertEquals(List.of(lan.wishToProceed, lan.failed), shown, "paid but not recorded");
    }

    @Test
    void enterpriseForAllFranchisesExtendsEachStore() {
        int franchise = exec("insert into store(store_address, company_id, store_type) values('Filial', ?, 'FRC')", company);
        String end = LocalDate.now().plusDays(60).toString();
        // An existing Enterprise subscription ends in 60 days, and the new purchase extends from
        // that end date rather than from today.
        int sub = exec("insert into subscription_company(start_date, end_date, subscriber, package, company_id) values(curdate(), ?, 1, 'Enterprise', ?)", end, company);
        exec("insert into subscription_store(sub_id, company_id, store_id) values(?,?,?)", sub, company, store);
        subType screen = open();
        JComboBox<?> stores = field(screen, "storeBox");
        assertEquals(3, stores.getItemCount());
        // Index 0 makes the purchase cover both the HQ store and the franchise, as the final loop
        // checks.
        stores.setSelectedIndex(0);

        MpesaApi.answerPaid(true);
        // The screen's own DBFunctions is kept so it can be restored after the failing attempt.
        DBFunctions db = screen.dbFunctions;
        screen.dbFunctions = serverAway;
        answer(JOptionPane.YES_OPTION);
        click(screen, "subscribe_lbl_ent");
        assertEquals(lan.failed, shown.get(1), "paid but not recorded");

        screen.dbFunctions = db;
        answer(JOptionPane.YES_OPTION);
        click(screen, "subscribe_lbl_ent");

        // The confirmation at index 0 states the total for this selection, 4400.0.
        assertTrue(shown.get(0).contains("Total: 4400.0"), shown.get(0));
        String extended = LocalDate.parse(end).plusDays(30).toString();
        for (int id : new int[]{store, franchise}) {
            // 60 days plus 30 makes each store's subscription end 90 days from today.
            assertArrayEquals(new String[]{"Enterprise", extended}, rows("select package, end_date from subscription where store_id=?", id).get(0));
        }
    }

    @Test
    void pricesComeFromThePricingTable() {
        // The first value shows as the basic price and the fourth as the enterprise price, each
        // followed by MT/ and the month word.
        exec("insert into stockpro values(1800, 2700, 800, 3500)");
        try {
            subType screen = open();
            assertEquals("1800.0 MT/" + lan.mes, ((JLabel) field(screen, "basicSub_value")).getText());
            assertEquals("3500.0 MT/" + lan.mes, ((JLabel) field(screen, "entSub_value")).getText());
        } finally {
            // Runs even if an assertion fails, so later tests never read these prices.
            exec("delete from stockpro");
        }
    }
}
