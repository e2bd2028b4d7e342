package DataClass;

/**
 * A stock item of a store or warehouse; also carries lot (movement) data and purchase-order lines.
 */
public class ItemData {

    public int id, storeID, curQty, inStock, minQty, inBox, itemType, type_;
    public String barcode, ref, desc, category, supplier, expiryDate, serverImgName;
    public double costPrice, sellingPrice, boxPrice, rev;
    public boolean hasVat, canExpire;
    public int mvtID, deductableQty;

    public ItemData() {
    }

    /**
     * Only id and curQty are set; every other field keeps its default of 0, null or false.
     */
    public ItemData(int id, int qty) {
        this.id = id;
        this.curQty = qty;
    }

    public ItemData(int id, int qty, double price) {
        this(id, qty);
        this.sellingPrice = price;
    }
}
