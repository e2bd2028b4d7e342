/*
 * Produces random codes: numeric barcodes that are redrawn until no stock item of the store uses
 * them, alphanumeric keys, and two-group numeric company keys. Barcodes use java.util.Random and a
 * database lookup through DBFunctions, while the keys use SecureRandom and no lookup.
 */
package ElreRix;

import java.security.SecureRandom;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Random;

public class keyGenerator {

    /**
     * The store whose stock items barcodeExists scans; set once by the constructor.
     */
    int storeID;
    DBFunctions dBFunctions = new DBFunctions();

    public keyGenerator(int id) {
        storeID = id;
    }

    public String generateBarcode(int len) {
        StringBuilder b = new StringBuilder();
        String barcode = "";

        Random rand = new Random();
        String numbers = "0123456789";

        for (int i = 0; i < len; i++) {
            b.append(numbers.charAt(rand.nextInt(numbers.length())));
        }
        barcode = b.toString();

        // Redraws by recursion until an unused code appears, and each retry repeats the full
        // database scan. A database error makes barcodeExists return false, so the code just drawn
        // is kept.
        if (barcodeExists(barcode)) {
            barcode = generateBarcode(len);
        }
        return barcode;

    }

    public boolean barcodeExists(String code) {
        boolean flag = false;
        // Reads every barcode of the store and compares them in Java; a null code never matches.
        String query = "select item_barcode from " + TableStockItems.table_name + " where store_id =?;";

        try (Connection conn = dBFunctions.getConnection(); PreparedStatement stat = conn.prepareStatement(query);) {
            stat.setInt(1, storeID);
            ResultSet r = stat.executeQuery();
            while (r.next()) {
                String barcode = r.getString("item_barcode");

                if (code != null && code.equals(barcode)) {
                    flag = true;
                    break;
                }
            }
            stat.close();
        } catch (Exception e) {
            System.err.println("check barcode error: " + e);
        }

        return flag;
    }

    public String getBarcode(int len) {
        String barcode = generateBarcode(len);

        return barcode;
    }

    /**
     * Returns a random key of len characters.
     */
    public String generateKey(int len) {
        // 34 symbols: 25 letters and the digits 1 to 9. generateKey(8) picks eight of them, for
        // example a string like 'K7PZ2QAM'.
        String A_Z = "ABCDEFGHIJKLMNOPQRTUVWXYZ123456789";

        StringBuilder b = new StringBuilder();

        Random rand = new SecureRandom();

        for (int i = 0; i < len; i++) {
            b.append(A_Z.charAt(rand.nextInt(A_Z.length())));
        }

        return b.toString();

    }

    /**
     * Two groups of len digits from 1 to 9 joined by one space, so len 4 yields 9 characters such
     * as '4821 7395'.
     */
    public String generateCompanyKey(int len) {
        String A_Z = "123456789";

        StringBuilder b = new StringBuilder();

        Random rand = new SecureRandom();

        for (int i = 0; i < len; i++) {
            b.append(A_Z.charAt(rand.nextInt(A_Z.length())));
        }

        b.append(" ");

        for (int i = 0; i < len; i++) {
            b.append(A_Z.charAt(rand.nextInt(A_Z.length())));
        }

        return b.toString();

    }

    /**
     * Initialized before the constructor body runs, so TableStockItems is ready for barcodeExists.
     */
    Constants constants = new Constants();
    Constants.DBConstants dbConstants = constants.new DBConstants();
    Constants.DBConstants.TableStockItems TableStockItems = dbConstants.new TableStockItems();
    Constants.DBConstants.TableCompany TableCompany = dbConstants.new TableCompany();

}
