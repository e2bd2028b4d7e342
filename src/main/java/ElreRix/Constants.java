/*
 * Holds the program's settings as instance fields: branding and fonts, subscription packages and
 * prices, vendor contact texts, the LAN database server and dump program, the local SQLite file
 * and image folder, and table names in nested classes. Each new Constants starts from these same
 * values. The fields are neither static nor final, so a change made on one instance reaches no
 * other, and each class that builds its own Constants sees only the defaults.
 */
package ElreRix;

/**
 * The program's settings and the names of its database tables.
 */
public class Constants {

    public String software = "stock-Pro";
    public String iconPath = "/icons/icon.png";
    /**
     * Kept as an array; Notifier reads element 0 as the list font.
     */
    public String[] fontName_body = {"Tahoma"};
    public int rowHightPlustoFontSize = 10;

    // This build works on the shop's own (LAN) database server, not an online one.
    public boolean usingOnlineDatabase = false;
    public boolean enableSubscriptionDateEncryption = false;
    public int freeTrialPeriod = 30; // days

    /**
     * These names, and the amounts below, are the package choices shown to the user.
     */
    public String basicPkg = "Basic", plusPkg = "Plus", enterprisePkg = "Enterprise", mobilePkg = "Mobile";
    /**
     * One amount per paid package, paired by name prefix with basicPkg, plusPkg and enterprisePkg;
     * no currency is given here.
     */
    public float basicAmount = 1700, plusAmount = 2600, enterpriseAmount = 3400;
    public float androidAmount = 700, frcAmount = 1000;

    public String call = " +000 00 000 0000", email = " info@vendor-site.example", site = " www.vendor-site.example";

    // The database server: this machine.
    public String lan_db_host = "127.0.0.1";
    /**
     * Connector and MySQLBackuper both build their server address from lan_db_host and this port.
     */
    public int lan_db_port = 3306;
    public String lan_db_user = "stock_user", lan_db_password = "stock_pass", lan_db_name = "stock_db";
    /**
     * Handed to ProcessBuilder as the program to run, so a bare name like this one is looked up on
     * the system path.
     */
    public String lan_backup_mysqldumpexe_loc = "mysqldump";

    // The local (server-less) sales database, and the folder that stands for the image server.
    public String localDBPath = System.getProperty("user.home") + "/.stock_local.db";
    /**
     * Both paths hang off the user's home folder, so each operating-system user gets a separate
     * local database and image store.
     */
    public String imageStorePath = System.getProperty("user.home") + "/.stock_images";

    /**
     * Table names sit in nested inner classes that are not static, so a name is reached through an
     * instance chain such as constants.new DBConstants().new TableCompany().table_name.
     */
    public class DBConstants {

        public class TableCart {
            public String table_name = "cart";
        }

        public class TableCategory {
            public String table_name = "category";
        }

        public class TableClient {
            public String table_name = "client";
        }

        public class TableCompany {
            public String table_name = "company";
        }

        public class TableDeliveryNote {
            public String table_name = "delivery_note";
        }

        public class TableLoginSession {
            public String table_name = "login_session";
        }

        public class TableSoftwareVendor {
            public String table_name = "software_vendor";
        }

        public class TableSoldItems {
            public String table_name = "sold_items";
        }

        public class TableStockItems {
            public String table_name = "stock_items";
        }

        public class TableStockpro {
            public String table_name = "stockpro";
        }

        public class TableStore {
            public String table_name = "store";
        }

        public class TableStoreData {
            public String table_name = "store_data";
        }

        public class TableSubscription {
            public String table_name = "subscription";
        }

        public class TableSubscriptionCompany {
            public String table_name = "subscription_company";
        }

        public class TableSubscriptionStore {
            public String table_name = "subscription_store";
        }

        public class TableSupplier {
            public String table_name = "supplier";
        }

        public class TableUser {
            public String table_name = "user";
        }

        public class TableVendorShift {
            public String table_name = "vendor_shift";
        }

        public class TableWarehouse {
            public String table_name = "warehouse";
        }

        public class TableWarehouseStock {
            public String table_name = "warehouse_stock";
        }
    }
}
