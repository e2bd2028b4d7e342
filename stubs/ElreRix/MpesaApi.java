package ElreRix;

/**
 * STAND-IN for the M-Pesa mobile-money payment service, which is billing and is not rebuilt here.
 * It charges nobody and answers unpaid; only a test's own call to answerPaid may make it answer
 * paid.
 */
public class MpesaApi {

    private static boolean paid = false;

    public static void answerPaid(boolean value) {
        paid = value;
    }

    public boolean makePayment(String number, String amount, boolean fromAnotherVendor, String[] vendorData) {
        return paid;
    }
}
