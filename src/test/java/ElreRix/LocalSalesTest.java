/*
 * Checks the parts of DBFunctions that touch files and the local ServerLessDBFunctions store: a
 * company logo copied into the image store, a sale lowering the server stock and its local copy,
 * and queued local sales sent to the server. Local tables are filled with plain SQL through the
 * local helper and checked through the ServerLessDBFunctions getters. The last test replaces the
 * server connection with one that fails after its first use, to check that an unsent sale stays
 * queued.
 */
package ElreRix;

import static org.junit.jupiter.api.Assertions.*;
import static testutil.TestKit.*;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

import javax.imageio.ImageIO;
import javax.swing.table.DefaultTableModel;

import org.junit.jupiter.api.Test;

class LocalSalesTest {

    DBFunctions db = new DBFunctions();
    ServerLessDBFunctions local = new ServerLessDBFunctions();
    Language lan = new Language(0);

    /**
     * Runs one update statement on the local database, closing the connection and statement even
     * when it throws.
     */
    void local(String sql) throws Exception {
        try (Connection conn = local.getConnection(); Statement stat = conn.createStatement()) {
            stat.executeUpdate(sql);
        }
    }

    @Test
    void companyLogoIsStoredAndRecordedOnlyForAnImage() throws Exception {
        File png = File.createTempFile("logo", ".png");
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", png);
        // The stored logo value is a file name inside constants.imageStorePath whose bytes must
        // equal the source PNG.
        int withLogo = db.createCompany(unique("Logo"), png.getPath(), 1, "", "", false, lan);

        String name = one("select company_logo from company where company_id=?", withLogo);
        assertNotNull(name);
        assertArrayEquals(Files.readAllBytes(png.toPath()), Files.readAllBytes(Path.of(db.constants.imageStorePath, name)));

        File text = File.createTempFile("logo", ".txt");
        Files.writeString(text.toPath(), "not an image");
        // A text file still lets the company be created, but its logo column stays null.
        int withText = db.createCompany(unique("Logo"), text.getPath(), 1, "", "", false, lan);
        assertTrue(withText > 0);
        assertNull(one("select company_logo from company where company_id=?", withText));
    }

    @Test
    void aSaleLowersTheLocalCopyOfTheStock() throws Exception {
        int store = exec("insert into store(store_address) values('Local')");
        int item = exec("insert into stock_items(item_barcode, item_quantity, store_id) values('1', 10, ?)", store);
        int service = exec("insert into stock_items(item_barcode, item_quantity, item_type, store_id) values('2', 0, 1, ?)", store);
        // The local copy mirrors server stock as item id, store id and quantity.
        local("insert into lc_stock_items values(" + item + ", " + store + ", 10)");
        local("insert into lc_stock_items values(" + service + ", " + store + ", 0)");

        DefaultTableModel rows = new DefaultTableModel(0, 7);
        rows.addRow(new Object[]{item, "", "", 5.0, 4, "", 0});
        rows.addRow(new Object[]{service, "", "", 50.0, 1, "", 1});
        // Passing the local store makes the sale lower the local quantity too: 10 − 4 = 6 there
        // and on the server, while the service row stays at 0.
        db.register_soldItems(rows, 1, store, local);

        try (Connection conn = local.getConnection(); Statement stat = conn.createStatement()) {
            // Ordered by id, so the goods row created first comes before the service.
            var r = stat.executeQuery("select item_id, item_quantity from lc_stock_items where store_id=" + store + " order by item_id");
            r.next();
            assertEquals(6, r.getInt(2));
            r.next();
            assertEquals(0, r.getInt(2), "a service is not taken off");
        }
        assertEquals(6, db.getQty(item));
    }

    @Test
    void localSalesGoToTheServerAndTheLocalTablesEmpty() throws Exception {
        int store = exec("insert into store(store_address) values('Offline')");
        int item = exec("insert into stock_items(item_barcode, item_quantity, store_id) values('9', 20, ?)", store);
        // With no local carts queued, the send returns false.
        assertFalse(db.sendLocalSalesToServer(local, lan, store), "nothing to send");

        for (int cart = 1; cart <= 2; cart++) {
            // Two carts, R1 and R2, with totals 10 and 20; each sells the item in a quantity equal
            // to its cart number, 1 then 2, linked to the newest local cart id.
            local("insert into lc_cart(cart_receipt, cart_totalPrice, store_id, receipt_id_integer) values('R" + cart + "', " + cart * 10 + ", " + store + ", " + cart + ")");
            local("insert into lc_sold_items values(" + item + ", 10, " + cart + ", 0, (select max(cart_id) from lc_cart), " + store + ")");
        }

        // Sending copies both carts and their items to the server, so the server quantity drops
        // from 20 to 17, and then empties the local cart and item tables.
        assertTrue(db.sendLocalSalesToServer(local, lan, store));

        assertEquals(2, rows("select cart_id from cart where store_id=?", store).size());
        assertEquals("2", one("select qty_sold from sold_items s, cart c where s.cart_id=c.cart_id and c.cart_receipt='R2' and c.store_id=?", store));
        assertEquals(17, db.getQty(item));
        assertTrue(local.getLocalCarts(store).isEmpty());
        assertTrue(local.getCartSoldItems(1).isEmpty() && local.getLocalCarts(0).isEmpty());
    }

    @Test
    void aSaleNotRecordedOnTheServerStaysLocal() throws Exception {
        int store = exec("insert into store(store_address) values('Offline')");
        local("insert into lc_cart(cart_receipt, store_id) values('R1', " + store + ")");
        local("insert into lc_sold_items values(1, 10, 1, 0, (select max(cart_id) from lc_cart), " + store + ")");
        // The cart reaches the server, then the server goes away before its items are recorded.
        DBFunctions goesAway = new DBFunctions() {
            // Counts connection requests on this one instance.
            int calls;

            @Override
            public Connection getConnection() throws SQLException {
                // Only the first connection succeeds; each later call throws.
                if (++calls > 1) throw new SQLException("server away");
                return super.getConnection();
            }
        };

        // The failed send returns false and the cart's one item stays in the local tables.
        assertFalse(goesAway.sendLocalSalesToServer(local, lan, store));
        assertEquals(1, local.getCartSoldItems(local.getLocalCarts(store).get(0).cart_id).size());
        // Clearing both tables keeps this unsent sale out of the other tests that share the local
        // store.
        local.clearTable("lc_cart");
        local.clearTable("lc_sold_items");
    }
}
