/*
 * Exercises DBFunctions against a live database, each test building its own company, store, items
 * or users with unique names through the TestKit helpers so tests don't collide on shared rows.
 * Each test checks one area end to end: company and subscription setup, suppliers, clients, users
 * and sessions, stock with and without lots, warehouse stock, sales and their document numbers,
 * purchase orders, shifts and barcode generation. Expected totals are computed from the quantities
 * and prices inserted in the same test, so changing an input means recomputing the asserted
 * numbers.
 */
package ElreRix;

import static org.junit.jupiter.api.Assertions.*;
import static testutil.TestKit.*;

import DataClass.CartData;
import DataClass.ClientData;
import DataClass.ItemData;
import DataClass.PurchaseOrder;
import DataClass.SubData;
import DataClass.SupplierData;
import DataClass.UserData;

import java.time.LocalDate;
import java.util.List;

import javax.swing.table.DefaultTableModel;

import org.junit.jupiter.api.Test;

class DBFunctionsTest {

    /**
     * JUnit Jupiter creates a fresh instance for every test method, so these fields start over in
     * each test.
     */
    DBFunctions db = new DBFunctions();
    Language lan = new Language(0);
    /**
     * ISO form such as 2026-12-12 from LocalDate.toString, the same form the tests pass as date
     * bounds.
     */
    String today = LocalDate.now().toString();

    /**
     * Inserts a company under a unique name; the tests use the int that exec returns as the
     * company id.
     */
    int newCompany() {
        return exec("insert into company(company_name) values(?)", unique("cmp"));
    }

    /**
     * Creates an HQ store at a unique address under the given company, so store-scoped queries in
     * one test don't see another test's rows.
     */
    int newStore(int companyID) {
        return exec("insert into store(store_address, company_id, store_type) values(?,?,'HQ')", unique("addr"), companyID);
    }

    /**
     * Fills an item with a unique barcode, category Geral and inBox 1, inserts it and keeps the
     * returned id in the object so later updates and lookups reach the same row.
     */
    ItemData item(int storeID, String desc, int qty, double cost, double price) {
        ItemData i = new ItemData();
        i.barcode = unique("bc");
        i.desc = desc;
        i.category = "Geral";
        i.curQty = qty;
        i.costPrice = cost;
        i.sellingPrice = price;
        i.inBox = 1;
        i.storeID = storeID;
        i.id = db.insertItem(i);
        return i;
    }

    @Test
    void companyAndStoreStartWithNeutralSupplierAndTrial() {
        answer();
        // createCompany returns the new company id; a repeated name later yields -1 instead.
        int cmp = db.createCompany(unique("Farmacia"), "", 0, "Farmacia", "400", false, lan);
        int store = db.createStore("Av. 1", 58, "80mm", "", cmp, true, 0, 0, 5, false, "a@b.c", "MZ", lan);

        assertTrue(cmp > 0 && store > 0);
        // Creating a company also needs the neutral supplier row named N under company id 0.
        assertEquals("N", one("select supplier_name from supplier where company_id=0"));
        SubData sub = db.getSubscriptionData(cmp);
        // A new company starts on a trial: the end date is today plus Constants.freeTrialPeriod
        // days, not marked as subscriber, on the plus package, and linked to the store just
        // created.
        assertEquals(LocalDate.now().plusDays(new Constants().freeTrialPeriod).toString(), sub.end_date);
        assertFalse(sub.subscriber);
        assertEquals(new Constants().plusPkg, sub.pkg);
        assertEquals(Integer.toString(store), one("select store_id from subscription_store where sub_id=?", sub.sub_id));
        assertEquals(-1, db.createCompany(one("select company_name from company where company_id=?", cmp), "", 0, "", "", false, lan),
                "a second company of one name is refused");
    }

    @Test
    void subscribeExtendNullifyAndEncryptedDates() {
        int cmp = newCompany();
        int store = newStore(cmp);
        // The second-to-last argument picks the period: with 0, 1 and 2 this test expects 1, 3 and
        // 12 months. Empty dates start the period today.
        assertTrue(db.subscribe("", "", true, "Basic", cmp, false, List.of(store), 0, 1));
        SubData first = db.getSubscriptionData(cmp);
        assertEquals(LocalDate.now().plusMonths(1).toString(), first.end_date);
        assertTrue(first.subscriber);

        // Extending with the true flag starts the new period where the old one ends, so the old
        // end of today plus 1 month becomes the start and the new end is that date plus 3 months.
        assertTrue(db.subscribe(first.start_date, first.end_date, true, "Plus", cmp, true, List.of(store), 1, 1));
        SubData extended = db.getSubscriptionData(cmp);
        assertEquals(first.end_date, extended.start_date);
        assertEquals(LocalDate.parse(first.end_date).plusMonths(3).toString(), extended.end_date);

        // nullifySubs marks both rows invalid, so the highest valid value left for the company is
        // 0; an empty id list returns false.
        assertTrue(db.nullifySubs(List.of(first.sub_id, extended.sub_id)));
        assertEquals("0", one("select max(valid) from subscription_company where company_id=?", cmp));
        assertFalse(db.nullifySubs(List.of()));

        // With date encryption on, the stored end date is not the plain ISO date, but
        // Encrypter.decrypt turns it back into today plus 12 months.
        db.constants.enableSubscriptionDateEncryption = true;
        assertTrue(db.subscribe("", "", true, "Plus", cmp, false, List.of(store), 2, 1));
        String stored = db.getSubscriptionData(cmp).end_date;
        assertNotEquals(LocalDate.now().plusMonths(12).toString(), stored);
        assertEquals(LocalDate.now().plusMonths(12).toString(), new Encrypter().decrypt(stored));
    }

    @Test
    void suppliersInsertSearchUpdate() {
        int cmp = newCompany();
        SupplierData s = new SupplierData();
        s.name = unique("Distribuidora");
        s.cat = "Medicamentos";
        s.companyID = cmp;
        s.id = db.insertSupplier(s);

        // Supplier search is scoped by company: the same name under a fresh company returns
        // nothing.
        assertEquals(1, db.getSuppliers(true, s.name, cmp).size());
        assertTrue(db.getSuppliers(true, s.name, newCompany()).isEmpty(), "another company's supplier is not listed");
        s.contact = "840000000";
        assertTrue(db.updateSupplier(s));
        assertEquals("840000000", db.getSuppliers(true, s.name, cmp).get(0).contact);
    }

    @Test
    void clientsWithCompaniesAndInsurers() {
        int cmp = newCompany();
        int store = newStore(cmp);
        String cmpName = unique("Empresa"), segName = unique("Seguradora");
        // Client companies and insurers are unique by name within a company; inserting a name
        // again returns -2 rather than an id.
        int cltCmp = db.insertClientCompany(cmpName, cmp);
        int cltSeg = db.insertClientSeguradora(segName, cmp);
        assertEquals(-2, db.insertClientCompany(cmpName, cmp));
        assertEquals(-2, db.insertClientSeguradora(segName, cmp));
        assertEquals(cmpName, db.getClientCompanies(cmp).get(0).desc);
        assertEquals(segName, db.getClientSeguradoras(cmp).get(0).desc);

        ClientData c = new ClientData(0, "Ana Mucavele", "Rua 1", "841111111", "ana@x.mz", "123", store, cmp);
        c.clientCompanyID = cltCmp;
        c.clientSeguradoraID = cltSeg;
        c.seguradoraNum = "S-77";
        c.id = db.insertClient(c);

        // In these calls the third argument true pairs with a company id and false with a store
        // id; the first argument true turns on the name search, which matches a part such as the
        // surname.
        ClientData read = db.getClients(false, "", true, cmp).get(0);
        // The client read back carries the names of its client company and insurer, not only their
        // ids.
        assertArrayEquals(new String[]{"S-77", cmpName, segName}, new String[]{read.seguradoraNum, read.clientCompany, read.clientSeguradora});
        assertEquals(1, db.getClients(true, "Mucavele", false, store).size());
        assertTrue(db.getClients(true, "Nobody", true, cmp).isEmpty());
        assertEquals(c.id, db.getClientID("Ana Mucavele", store));

        c.name = "Ana M.";
        // updateClient returns the number of rows changed, here 1.
        assertEquals(1, db.updateClient(c));
        assertEquals("Ana M.", db.getClients(false, "", true, cmp).get(0).name);
    }

    @Test
    void usersPasswordsAndLogin() {
        UserData u = new UserData();
        u.email = unique("user") + "@x.mz";
        u.pass = "old";
        u.name = "Rita";
        u.type = 2;
        u.storeId = 5;
        // createUser returns the new id; the same email a second time gives -2.
        int id = db.createUser(u);
        assertTrue(id > 0);
        assertEquals(-2, db.createUser(u), "a second user with one email is refused");

        assertTrue(db.updatePassword("new", id));
        // Login needs the exact current password: the old one, another letter case or trailing
        // spaces all return null.
        assertNull(db.login(u.email, "old"));
        assertNull(db.login(u.email, "NEW"), "the case counts");
        assertNull(db.login(u.email, "new  "), "trailing spaces count");
        // A good login returns the id, type and store the user was created with.
        UserData logged = db.login(u.email, "new");
        assertEquals(id, logged.id);
        assertEquals(2, logged.type);
        assertEquals(5, logged.storeId);
        assertEquals(1, db.updateUserData(u.email, "new", "Rita S", "84", true, "", id));
    }

    @Test
    void loginSessions() {
        // A bare user row with only an email is enough to open sessions.
        int user = exec("insert into user(user_email) values(?)", unique("s") + "@x.mz");
        int session = db.startSession(user);
        assertTrue(db.hasActiveSessions(user));
        // autoCloseSession stays false until setSessionToAutoClose has flagged the user, then
        // turns true; endSession then leaves the user with no active session.
        assertFalse(db.autoCloseSession(session));
        assertTrue(db.setSessionToAutoClose(user));
        assertTrue(db.autoCloseSession(session));
        assertTrue(db.endSession(session));
        assertFalse(db.hasActiveSessions(user));
    }

    @Test
    void stockItemsInsertUpdateListSearchAndLookups() {
        int store = newStore(newCompany());
        // Item a has 10 units at cost 2 and price 5; the second item has 4 units at cost 3 and
        // price 6.
        ItemData a = item(store, "Paracetamol 500mg", 10, 2, 5);
        item(store, "Ibuprofeno", 4, 3, 6);

        List<ItemData> all = db.getStockItems(store, 0, 0, 0, false, 1);
        assertEquals(2, all.size());
        // rev is quantity times selling price: 10 × 5 = 50.0 for a.
        assertEquals(50.0, all.stream().filter(i -> i.id == a.id).findFirst().get().rev);
        // With the third and fourth arguments set to 1 the list holds a single row.
        assertEquals(1, db.getStockItems(store, 0, 1, 1, false, 0).size(), "row limit");
        assertEquals(a.id, db.getStockItems_search(store, 0, 0, 0, "Paracet", false, 0).get(0).id);
        assertEquals(1, db.getStockItemsByDesc(store, "Ibu").size());

        a.desc = "Paracetamol 1g";
        a.minQty = 12;
        assertEquals(1, db.updateItem(a));
        // Both lookups, by barcode and by id, must show the new description and minimum with the
        // stock numbers unchanged; the int quantity is widened to double for the array compare.
        for (ItemData found : new ItemData[]{db.getStockItemByBarcode(store, a.barcode), db.getStockItemByID(a.id)}) {
            assertEquals("Paracetamol 1g", found.desc);
            assertArrayEquals(new double[]{10, 2, 5, 12}, new double[]{found.curQty, found.costPrice, found.sellingPrice, found.minQty});
        }
        assertEquals(10, db.existInStore(store, a.barcode, "").curQty);
        assertNull(db.existInStore(store, "none", ""));
        assertEquals(10, db.inStock(a.id));
        assertEquals(10, db.getQty(a.id));
        assertTrue(db.existSuchItemInSource(db.TableStockItems.table_name, "store_id", store, "item_barcode", a.barcode));

        // Only a is listed: 10 units against its new minimum of 12. Each entry reads quantity,
        // barcode and description.
        assertEquals(List.of("10, " + a.barcode + " Paracetamol 1g"), java.util.Collections.list(db.getLowStock(store, false).elements()));

        Object[] totals = db.getStockTotals(0, store, false);
        // Store totals (mode 0): [0] selling value 10×5 + 4×6 = 74, [1] cost value 10×2 + 4×3 =
        // 32, [3] item count 2, [4] units 10 + 4 = 14.
        assertArrayEquals(new Object[]{74.0, 32.0, 2, 14}, new Object[]{totals[0], totals[1], totals[3], totals[4]});

        a.curQty = 3;
        a.costPrice = 2.5;
        // Reconcile writes the given quantity back, so getQty reads 3; deleteAllItems returns how
        // many rows it removed, 2.
        assertTrue(db.reconcileStockInStore(List.of(a), store));
        assertEquals(3, db.getQty(a.id));
        assertEquals(2, db.deleteAllItems(store));
    }

    @Test
    void stockByLotsAndExpiringStock() {
        int store = newStore(newCompany());
        // The item row holds 0 units; its stock lives in the two lots added below.
        ItemData a = item(store, "Amoxicilina", 0, 0, 0);
        int mvt1 = exec("insert into stock_movement(mvt_source) values(1)");
        int mvt2 = exec("insert into stock_movement(mvt_source) values(1)");
        // Lot values are item, movement, quantity, expiry, cost and price: the later lot has 5
        // units at cost 4 and price 9 expiring in 90 days, the earlier 3 units at cost 3 and price
        // 8 expiring in 5 days.
        exec("insert into items_moved values(?,?,?,?,?,?)", a.id, mvt2, 5, LocalDate.now().plusDays(90).toString(), 4, 9);
        exec("insert into items_moved values(?,?,?,?,?,?)", a.id, mvt1, 3, LocalDate.now().plusDays(5).toString(), 3, 8);

        ItemData lots = db.getStockItems(store, 0, 0, 0, true, 1).get(0);
        // In lot mode the quantity is the sum of the lots, 5 + 3 = 8, and rev is 5×9 + 3×8 = 69.
        assertEquals(8, lots.curQty);
        assertEquals(3.0, lots.costPrice, "the lot that expires first gives the price");
        assertEquals(69.0, lots.rev);
        assertEquals(8, db.getStockItems_search(store, 0, 0, 0, "Amox", true, 0).get(0).curQty);
        assertEquals(List.of("8, " + a.barcode + " Amoxicilina"), java.util.Collections.list(db.getLowStock(store, true).elements()));

        // The lot expiring in 5 days falls inside a 7-day window but not inside a 1-day one.
        List<String> expiring = java.util.Collections.list(db.getExpiringStock(7, today, store, false).elements());
        assertEquals(1, expiring.size());
        assertTrue(expiring.get(0).startsWith("Amoxicilina"));
        assertTrue(db.getExpiringStock(1, today, store, false).isEmpty());

        ItemData b = item(store, "Gaze", 5, 0, 0);
        // Item b has 5 units in its own row but a lot of 2 at cost 1 and price 2; lot totals count
        // only lots: selling 69 + 2×2 = 73, cost 5×4 + 3×3 + 2×1 = 31, units 5 + 3 + 2 = 10.
        exec("insert into items_moved values(?,?,?,?,?,?)", b.id, mvt1, 2, LocalDate.now().plusDays(90).toString(), 1, 2);
        Object[] totals = db.getStockTotals(0, store, true);
        assertArrayEquals(new Object[]{73.0, 31.0, 2, 10}, new Object[]{totals[0], totals[1], totals[3], totals[4]}, "the lots of all items");
    }

    @Test
    void warehouseStockAndCategories() {
        int cmp = newCompany();
        int wh = exec("insert into warehouse(name, address, company_id) values('Central', 'Rua 3', ?)", cmp);
        String bc = unique("wb");
        db.insertWHItem(bc, "Caixa luvas", "Material", 100, 150, 4, true, "N", 10, wh, cmp);
        db.insertWHItem(unique("wb"), "Seringas", "Material", 10, 20, 2, true, "N", 1, wh, cmp);

        // Warehouse totals (mode 1): selling 4×150 + 2×20 = 640, cost 4×100 + 2×10 = 420, two
        // items and 4 + 2 = 6 units, so the quantity is the sixth argument of insertWHItem.
        Object[] totals = db.getStockTotals(1, wh, false);
        assertArrayEquals(new Object[]{640.0, 420.0, 2, 6}, new Object[]{totals[0], totals[1], totals[3], totals[4]});
        assertEquals(1, db.getStockItemsByDescWH(wh, "luvas").size());
        // Index 0 of each row from getWarhouseIDs holds the warehouse id.
        assertEquals(wh, db.getWarhouseIDs(cmp).get(0)[0]);

        ItemData upd = new ItemData();
        upd.barcode = bc;
        upd.curQty = 9;
        upd.costPrice = 100;
        upd.sellingPrice = 150;
        // The update object has only a barcode, no id, and its quantity 9 reaches the warehouse
        // row with that barcode.
        assertTrue(db.reconcileWHStockInStore(List.of(upd), wh));
        assertEquals("9", one("select quantity from warehouse_stock where barcode=?", bc));
        // deleteAllWHItems returns the rows removed, 2.
        assertEquals(2, db.deleteAllWHItems(cmp, wh));

        db.insertCategory("Xaropes", 0, cmp);
        db.insertCategory("Comprimidos", 0, cmp);
        // Categories come back in alphabetical order, here the reverse of the insert order.
        assertEquals(List.of("Comprimidos", "Xaropes"), db.getCategories(cmp));
    }

    @Test
    void saleRecordsCartPaymentsSoldItemsAndDeliveryNote() {
        int store = newStore(newCompany());
        ItemData stock = item(store, "Vitamina C", 10, 1, 2);
        ItemData service = item(store, "Consulta", 0, 0, 100);
        // item_type 1 marks this item as a service.
        exec("update stock_items set item_type=1 where item_id=?", service.id);

        CartData cart = new CartData();
        cart.store_id = store;
        cart.doc_type = 0;
        cart.receipt_id_integer = 7;
        cart.cart_totalPrice = 106;
        int cartID = db.insertCart(cart);
        assertTrue(cartID > 0);
        // Payment methods are five amounts, here 100 + 6 to match the cart total of 106; the call
        // returns 1.
        assertEquals(1, db.insertCartPayMethods(cartID, new double[]{100, 6, 0, 0, 0}));

        // Sale rows have seven columns: item id at 0, price at 3, quantity at 4 and the type flag
        // at 6, 0 for the goods and 1 for the service here.
        DefaultTableModel rows = new DefaultTableModel(0, 7);
        rows.addRow(new Object[]{stock.id, "", "", 2.0, 3, "", 0});
        rows.addRow(new Object[]{service.id, "", "", 100.0, 1, "", 1});
        db.register_soldItems(rows, cartID, store, new ServerLessDBFunctions());

        // 10 − 3 = 7 units are left, while the service stays at 0.
        assertEquals(7, db.getQty(stock.id));
        assertEquals(0, db.getQty(service.id), "a service is not taken off stock");
        assertEquals("2", one("select count(*) from sold_items where cart_id=?", cartID));
        assertEquals(1, db.insertDeliveryNote(cartID, "2026-12-12 10:00"));
        // Type 0 continues from the cart's receipt_id_integer 7, giving 8 and "2026FT/8"; type 1
        // has no documents yet, so it starts at 1 with prefix VD. The year comes from the date
        // given and the prefix is picked from the array by document type.
        assertArrayEquals(new String[]{"8", "2026FT/8"}, db.getNewID_Int_and_String(store, 0, "2026-12-12", new String[]{"FT", "VD"}));
        assertArrayEquals(new String[]{"1", "2026VD/1"}, db.getNewID_Int_and_String(store, 1, "2026-12-12", new String[]{"FT", "VD"}));
    }

    @Test
    void saleInLotsTakesTheEarliestLotFirst() {
        int store = newStore(newCompany());
        ItemData a = item(store, "Soro", 0, 0, 0);
        int early = exec("insert into stock_movement(mvt_source) values(1)");
        int late = exec("insert into stock_movement(mvt_source) values(1)");
        // Early lot: 3 units expiring 2027-01-01; late lot: 5 units expiring 2027-06-01.
        exec("insert into items_moved values(?,?,3,'2027-01-01',1,2)", a.id, early);
        exec("insert into items_moved values(?,?,5,'2027-06-01',1,2)", a.id, late);

        DefaultTableModel rows = new DefaultTableModel(0, 7);
        rows.addRow(new Object[]{a.id, "", "", 2.0, 4, "", 0});
        // Selling 4 takes all 3 from the lot that expires first and 1 from the next, leaving 0 and
        // 4.
        db.deduct_soldItems_inLotes(rows, 1, store);

        assertEquals("0", one("select qty_deductible from items_moved where mvt_id=?", early));
        assertEquals("4", one("select qty_deductible from items_moved where mvt_id=?", late));

        // The early lot named here is already empty, and the test expects the one unit to come off
        // the late lot, 4 down to 3.
        db.deduct_itemFrom_lote_inMvt(a.id, 1, 0, early, 1);
        assertEquals("3", one("select qty_deductible from items_moved where mvt_id=?", late));
    }

    @Test
    void purchaseOrdersAndTheirSearch() {
        int store = newStore(newCompany());
        int user = exec("insert into user(user_email, user_name) values(?, 'Joao')", unique("po") + "@x.mz");
        int client = exec("insert into client(name, store_id) values('Carlos Tembe', ?)", store);
        PurchaseOrder po = new PurchaseOrder(today + " 09:30:00", 250, client, "", user, "", "urgente", 1, store);
        int poID = db.insertPO(po);

        DefaultTableModel rows = new DefaultTableModel(0, 5);
        rows.addRow(new Object[]{11, "", "", 25.0, 10});
        // Purchase order rows have five columns; item id, price and quantity come back as 11, 25.0
        // and 10.
        db.register_poItems(rows, poID);

        PurchaseOrder read = db.getPOs(store, 0, today, today).get(0);
        assertEquals(poID, read.id);
        assertEquals("Carlos Tembe", read.client_name);
        assertEquals("Joao", read.user_name);
        // The search text matches either the client name or the user name.
        assertEquals(poID, db.getPOs(store, 0, today, today, "Tembe").get(0).id, "search by client name");
        assertEquals(1, db.getPOs(store, 0, today, today, "Joao").size());
        assertTrue(db.getPOs(store, 0, today, today, "Nada").isEmpty());

        ItemData line = db.getPOItems(poID).get(0);
        assertArrayEquals(new Object[]{11, 10, 25.0}, new Object[]{line.id, line.curQty, line.sellingPrice});

        // Once the state is 1 and cart 99 is set, the listing with 0 as its second argument no
        // longer returns the order.
        assertTrue(db.updatePOstate(poID, 1));
        assertTrue(db.updatePOcartID(poID, 99));
        assertTrue(db.getPOs(store, 0, today, today).isEmpty());
    }

    @Test
    void shiftsAndLastDayOfMonth() {
        int user = exec("insert into user(user_email) values(?)", unique("sh") + "@x.mz");
        // openShift returns the shift id; getLastShiftData gives it at index 0 and the close time
        // at index 2, or null for an unknown user.
        int shift = db.openShift(user, 1, "2026-12-12 08:00");
        assertEquals(shift, db.getLastShiftData(user)[0]);
        assertTrue(db.closeShift(shift, "2026-12-12 17:00"));
        assertEquals("2026-12-12 17:00", db.getLastShiftData(user)[2]);
        assertNull(db.getLastShiftData(-5));

        // 2024 is a leap year, so February ends on the 29th; text that is not a date gives 1.
        assertEquals(29, db.getlastDay_ofMonth("2024", "02"));
        assertEquals(31, db.getlastDay_ofMonth("2026-12-05"));
        assertEquals(1, db.getlastDay_ofMonth("no date"));
    }

    @Test
    void barcodesAreUniqueInAStoreAndKeysHaveTheirLength() {
        int store = newStore(newCompany());
        keyGenerator gen = new keyGenerator(store);
        // Fills all ten one-digit barcodes, 0 to 9, in this store.
        for (int d = 0; d < 10; d++) {
            exec("insert into stock_items(item_barcode, store_id) values(?,?)", Integer.toString(d), store);
        }
        assertTrue(gen.barcodeExists("3"));
        // barcodeExists looks only at the generator's own store.
        assertFalse(new keyGenerator(newStore(newCompany())).barcodeExists("3"));

        exec("delete from stock_items where store_id=? and item_barcode='6'", store);
        // With 6 deleted it is the only free one-digit code, so getBarcode(1) must return it.
        assertEquals("6", gen.getBarcode(1), "the one free one-digit code");
        assertEquals(4, gen.generateKey(4).length());
        // Company keys are two groups of three digits from 1 to 9, split by a space.
        assertTrue(gen.generateCompanyKey(3).matches("[1-9]{3} [1-9]{3}"));
    }
}
