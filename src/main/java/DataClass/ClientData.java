/*
 * Holds one client's row: identity and contact fields, the store and company it is filed under,
 * and optional links to a client company and an insurer with the client's number there.
 */
package DataClass;

/**
 * A client of a store, with the company and insurer (seguradora) it belongs to.
 */
public class ClientData {

    public int id, storeID, companyID;
    public String name, address, contact, email, nuit;
    /**
     * -1 stands for no linked client company or insurer; neither constructor takes these ids, so
     * only a caller that assigns them changes them.
     */
    public int clientCompanyID = -1, clientSeguradoraID = -1;
    public String seguradoraNum, clientCompany, clientSeguradora;

    public ClientData() {
    }

    public ClientData(int id, String name, String address, String contact, String email, String nuit, int storeID, int companyID) {
        this.id = id;
        this.name = name;
        this.address = address;
        this.contact = contact;
        this.email = email;
        this.nuit = nuit;
        this.storeID = storeID;
        this.companyID = companyID;
    }

    /**
     * Chains to the eight-argument constructor, so only the insurer number and the two names are
     * added here.
     */
    public ClientData(int id, String name, String address, String contact, String email, String nuit, int storeID, int companyID,
            String seguradoraNum, String clientCompany, String clientSeguradora) {
        this(id, name, address, contact, email, nuit, storeID, companyID);
        this.seguradoraNum = seguradoraNum;
        this.clientCompany = clientCompany;
        this.clientSeguradora = clientSeguradora;
    }

    /**
     * Gives the seven values of a client table row, in the order id, name, address, contact,
     * email, nuit, insurer number; the last is null unless something set it.
     */
    public String[] getClient() {
        return new String[]{Integer.toString(id), name, address, contact, email, nuit, seguradoraNum};
    }
}
