/*
 * Holds one purchase order: when it was taken, its total, the client and user by id and name, a
 * comment, a prescription flag and the store.
 */
package DataClass;

/**
 * A client's purchase order (encomenda) taken in a store.
 */
public class PurchaseOrder {

    public int id, client_id, user_id, by_prescription, store_id;
    public String time, client_name, user_name, comment;
    public float total;

    /**
     * id is not an argument, so it stays 0 until assigned.
     */
    public PurchaseOrder(String time, float total, int client_id, String client_name, int user_id, String user_name,
            String comment, int by_prescription, int store_id) {
        this.time = time;
        this.total = total;
        this.client_id = client_id;
        this.client_name = client_name;
        this.user_id = user_id;
        this.user_name = user_name;
        this.comment = comment;
        this.by_prescription = by_prescription;
        this.store_id = store_id;
    }
}
