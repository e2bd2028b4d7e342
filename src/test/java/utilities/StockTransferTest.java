/*
 * Tests StockTransfer moving stock between a store and a warehouse of a fresh company, either for
 * a chosen selection of items or for all items at the source. A selection screen is built from the
 * items the DBFunctions readers return, with checkboxes ticked by field name. begin then picks a
 * destination by combo index, starts the transfer and checks the screen closed. Outcomes are read
 * back from stock_items and warehouse_stock: quantities converted between units and boxes of
 * in_box, cost prices converted the same way, removal or zeroing at the source, and refusal when a
 * barcode already exists at the destination.
 */
package utilities;

import static org.junit.jupiter.api.Assertions.*;
import static testutil.TestKit.*;

import DataClass.ItemData;
import ElreRix.DBFunctions;
import ElreRix.Language;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class StockTransferTest {

    Language lan = new Language(0);
    /**
     * Only reads the items handed to the selection constructor.
     */
    DBFunctions db = new DBFunctions();
    int company = exec("insert into company(company_name) values(?)", unique("cmp"));
    int store = exec("insert into store(store_address, company_id) values('Loja A', ?)", company);
    int warehouse = exec("insert into warehouse(name, address, company_id) values('Armazem A', 'Rua', ?)", company);

    @AfterEach
    void close() {
        closeAll();
    }

    int storeItem(String barcode, int qty) {
        // Barcode and reference share one value; in_box is 12 and the cost 2.5 per unit.
        return exec("insert into stock_items(item_barcode, item_reference, item_description, item_costPrice, item_sellPrice, item_quantity, in_box, item_image_loc, store_id) "
                + "values(?, ?, 'Gaze', 2.5, 4, ?, 12, 'gaze.png', ?)", barcode, barcode, qty, store);
    }

    int warehouseItem(String barcode, int boxes) {
        // The quantity counts boxes of 12, and the cost is 30 per box.
        return exec("insert into warehouse_stock(barcode, reference, description, costPrice, sellPrice, quantity, in_box, image_loc, warehouse_id, company_id) "
                + "values(?, ?, 'Luvas', 30, 4, ?, 12, 'luvas.png', ?, ?)", barcode, barcode, boxes, warehouse, company);
    }

    StockTransfer selected(List<ItemData> items, boolean fromWarehouse, int source, String... options) {
        List<String> barcodes = new ArrayList<>();
        // Barcodes are collected in the same order as the items they belong to.
        for (ItemData i : items) barcodes.add(i.barcode);
        StockTransfer screen = new StockTransfer(items, barcodes, fromWarehouse, source, company, lan, false);
        for (String option : options) ((JCheckBox) field(screen, option)).setSelected(true);
        return screen;
    }

    void begin(StockTransfer screen, int destIndex) {
        ((JComboBox<?>) field(screen, "combo_txt_dests")).setSelectedIndex(destIndex);
        answer();
        click(screen, "btn_begin_trans");
        // The screen must dispose itself once the transfer ends, including when it refuses.
        assertFalse(screen.isDisplayable());
    }

    String[] inWarehouse(String barcode) {
        return rows("select quantity, costPrice, image_loc from warehouse_stock where warehouse_id=? and barcode=?", warehouse, barcode).get(0);
    }

    @Test
    void selectedStoreItemsGoToAWarehouseInBoxesAndLeaveTheStore() {
        String bc = unique("t");
        int id = storeItem(bc, 25);
        // 25 units at 12 per box arrive as 2 boxes, the remainder dropped, and a unit cost of 2.5
        // becomes 30 per box. With cb_remove_from_origin, the store row is deleted.
        begin(selected(db.getStockItems(store, 0, 0, 0, false, 0), false, store, "cb_insert_qty", "cb_remove_from_origin"), 1);

        assertArrayEquals(new String[]{"2", "30", "gaze.png"}, inWarehouse(bc));
        assertEquals(List.of(lan.TransferExcutedSuccess), shown);
        assertNull(one("select item_id from stock_items where item_id=?", id));
    }

    @Test
    void withoutQuantityTheWarehouseGetsNoneAndZeroEmptiesTheStore() {
        String bc = unique("t");
        int id = storeItem(bc, 25);
        // With only cb_zero_qty, the warehouse row is created at 0, and the store row is kept but
        // set to 0.
        begin(selected(db.getStockItems(store, 0, 0, 0, false, 0), false, store, "cb_zero_qty"), 1);

        assertEquals("0", inWarehouse(bc)[0]);
        assertEquals("0", one("select item_quantity from stock_items where item_id=?", id));
    }

    @Test
    void selectedWarehouseItemsGoToAStoreInUnits() {
        String bc = unique("w");
        int id = warehouseItem(bc, 3);
        // 3 boxes of 12 arrive as 36 units, the box cost of 30 becomes 2.5 per unit, item_has_vat
        // is 1, and the warehouse quantity drops to 0.
        begin(selected(db.getWHStockItems(warehouse), true, warehouse, "cb_insert_qty", "cb_zero_qty"), 1);

        assertArrayEquals(new String[]{"36", "2.5", "1", "luvas.png"},
                rows("select item_quantity, item_costPrice, item_has_vat, item_image_loc from stock_items where store_id=? and item_barcode=?", store, bc).get(0));
        assertEquals("0", one("select quantity from warehouse_stock where id=?", id));
    }

    @Test
    void allStoreItemsGoToEveryWarehouse() {
        int second = exec("insert into warehouse(name, address, company_id) values('Armazem B', 'Rua', ?)", company);
        storeItem(unique("t"), 5);
        storeItem(unique("t"), 7);
        // An unrelated item with quantity 1 in the second warehouse, so the later count only sees
        // the items that arrived.
        exec("insert into warehouse_stock(barcode, quantity, warehouse_id) values(?, 1, ?)", unique("other"), second);
        begin(new StockTransfer(false, store, company, lan, false), 0);

        for (int wh : new int[]{warehouse, second}) {
            // Each warehouse gains the two store items at quantity 0; the pre-existing item is not
            // counted.
            assertEquals("2", one("select count(*) from warehouse_stock where warehouse_id=? and quantity=0", wh));
        }
    }

    @Test
    void allWarehouseItemsGoToAStore() {
        String bc = unique("w");
        warehouseItem(bc, 4);
        begin(new StockTransfer(true, warehouse, company, lan, false), 1);

        // The item arrives in the store at quantity 0, and the warehouse keeps its 4 boxes.
        assertEquals("0", one("select item_quantity from stock_items where store_id=? and item_barcode=?", store, bc));
        assertEquals("4", one("select quantity from warehouse_stock where barcode=?", bc));
    }

    @Test
    void aBarcodeAlreadyAtTheDestinationStopsTheTransfer() {
        String bc = unique("t");
        storeItem(bc, 5);
        exec("insert into warehouse_stock(barcode, quantity, warehouse_id) values(?, 1, ?)", bc, warehouse);
        begin(selected(db.getStockItems(store, 0, 0, 0, false, 0), false, store, "cb_insert_qty"), 1);

        // The barcode already in the warehouse stops the transfer; the message ends with it and a
        // newline, and no second row is added.
        assertTrue(shown.get(0).endsWith(bc + "\n"), shown.get(0));
        assertEquals("1", one("select count(*) from warehouse_stock where barcode=?", bc));

        // In the other direction the barcode now exists in the store, so the all-items transfer
        // from the warehouse is refused with a message starting with BarcodeExistIn.
        exec("insert into stock_items(item_barcode, store_id) values(?, ?)", bc, store);
        warehouseItem(bc, 2);
        begin(new StockTransfer(true, warehouse, company, lan, false), 0);
        assertTrue(shown.get(0).startsWith(lan.BarcodeExistIn + " " + lan.store));
    }
}
