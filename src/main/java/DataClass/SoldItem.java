/*
 * Holds one sold line: item id, unit price, quantity and item type.
 */
package DataClass;

/**
 * One line of a sale.
 */
public class SoldItem {

    public int item_id, qty_sold, item_type;
    public double item_price;

    /**
     * Takes the price before the quantity.
     */
    public SoldItem(int item_id, double item_price, int qty_sold, int item_type) {
        this.item_id = item_id;
        this.item_price = item_price;
        this.qty_sold = qty_sold;
        this.item_type = item_type;
    }
}
