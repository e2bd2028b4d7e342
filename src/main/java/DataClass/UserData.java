/*
 * Holds one user's account row with language, font size, company, store, type and admin flag.
 */
package DataClass;

public class UserData {

    public int id, lang, fontSize, companyId, storeId, type;
    public String email, pass, name, contact;
    public boolean isSuperAdmin;
}
