package DataClass;

/**
 * One sale (cart) as stored on the server and in the local database.
 */
public class CartData {

    /**
     * Assigned by the local lc_cart AUTOINCREMENT column when a sale is stored there;
     * getLocalCarts reads it back.
     */
    public int cart_id;
    public String cart_saleDate, cart_receipt, comment;
    public double cart_totalPrice, cart_discount, cart_totalPaid, cart_vat, cart_vat_percent;
    public int cart_payment_method, vendor_id, receipt_id_integer, client_id, doc_type;
    public int cache_machine_id, vendor_shift_id, cart_status, store_id;
    /**
     * Kept as an INTEGER in lc_cart and read back with getBoolean, where non-zero is true.
     */
    public boolean prescrita;
}
