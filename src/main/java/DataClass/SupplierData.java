/*
 * Holds one supplier's row: id, company, name, category, address, country, email and contact.
 */
package DataClass;

public class SupplierData {

    public int id, companyID;
    public String name, cat, address, country, email, contact;
}
