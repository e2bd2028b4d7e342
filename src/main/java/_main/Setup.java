/*
 * Holds the subscription data passed in and shows one of two cards, each with a pay button that
 * opens subType. The constructor keeps the package, ids, store type and end date; setUserLanguage
 * must then be called before panelVisibility or a pay click, as both read the Language it stores.
 * franchiseInit and getInterval_and_endDate replace stored values, and the labels pick those up
 * only at the next panelVisibility call.
 */
package _main;

import ElreRix.Constants;
import ElreRix.GenericFunctions;
import ElreRix.Language;

/**
 * The subscription setup screen. Panel 4 says that the subscription has ended; panel 5 shows the
 * current package and its end date. Each opens the package screen so the user can pay.
 */
public class Setup extends javax.swing.JFrame {

    /**
     * Stays false unless franchiseInit sets it; openPackages passes it on.
     */
    boolean isSuperAdmin;
    String pkg, storeType, endDate;
    int storeID, companyID, userID;
    Language lan;

    public Setup(boolean isSubscriber, String pkg, int storeID, String storeType, boolean registered, boolean enteringFromAdminPanel,
            String startDate, String endDate, int companyID, int userID, int userType, int sessionID) {
        initComponents();
        this.pkg = pkg;
        this.storeID = storeID;
        this.storeType = storeType;
        this.endDate = endDate;
        this.companyID = companyID;
        this.userID = userID;
        // Title and logo text come from Constants; the pay-button texts wait for setUserLanguage.
        setTitle(constants.software);
        lbl_logo.setText(constants.software);
        genF.setAppIcon(constants.iconPath, this);
    }

    public void franchiseInit(int companyID, int storeID, int userID, boolean isSuperAdmin, String cmpName, int subID) {
        this.companyID = companyID;
        this.storeID = storeID;
        this.userID = userID;
        this.isSuperAdmin = isSuperAdmin;
    }

    /**
     * Replaces the stored end date, which the labels show from the next panelVisibility call.
     */
    public void getInterval_and_endDate(boolean validInterval, String endDate) {
        this.endDate = endDate;
    }

    public void setUserLanguage(Language lan) {
        this.lan = lan;
        btn_pay4.setText(lan.pay);
        btn_pay5.setText(lan.pay);
    }

    /**
     * 4: the expired-subscription panel; 5: the current package and its end date.
     */
    public void panelVisibility(int panel) {
        // Both labels are rebuilt on each call from the current pkg and endDate, whichever card is
        // shown; with lan still unset this throws NullPointerException. Card names are the strings
        // 4 and 5, and CardLayout ignores a name it doesn't have, so any other number leaves the
        // current card showing.
        lbl_expired.setText(lan.subEnded + " (" + endDate + ")");
        // The html wrapper lets the JLabel break the line at the br tag.
        lbl_current.setText("<html>" + lan.currentPkg + ": " + pkg + "<br>" + lan.endDate + " " + endDate + "</html>");
        ((java.awt.CardLayout) panels.getLayout()).show(panels, Integer.toString(panel));
    }

    private void openPackages() {
        // A new subType on each click, given the stored ids, store type, admin flag, an empty
        // string and the language; paymentDetails runs before the window is shown.
        subType s = new subType(companyID, storeID, storeType, userID, isSuperAdmin, "", lan);
        s.paymentDetails();
        s.setVisible(true);
    }

    private void initComponents() {
        lbl_logo = new javax.swing.JLabel();
        panels = new javax.swing.JPanel();
        panel4 = new javax.swing.JPanel();
        panel5 = new javax.swing.JPanel();
        lbl_expired = new javax.swing.JLabel();
        lbl_current = new javax.swing.JLabel();
        btn_pay4 = new javax.swing.JButton();
        btn_pay5 = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        lbl_logo.setFont(new java.awt.Font("Times New Roman", 2, 31)); // NOI18N
        // setOpaque is needed for a JLabel to paint its background colour behind the white text.
        lbl_logo.setForeground(new java.awt.Color(255, 255, 255));
        lbl_logo.setBackground(new java.awt.Color(255, 153, 0));
        lbl_logo.setOpaque(true);

        lbl_expired.setFont(new java.awt.Font("Times New Roman", 2, 22)); // NOI18N
        lbl_current.setFont(new java.awt.Font("Times New Roman", 2, 22)); // NOI18N
        btn_pay4.setFont(new java.awt.Font("Times New Roman", 2, 20)); // NOI18N
        btn_pay5.setFont(new java.awt.Font("Times New Roman", 2, 20)); // NOI18N
        // Both buttons do the same thing; there are two because each card holds its own.
        btn_pay4.addActionListener(evt -> openPackages());
        btn_pay5.addActionListener(evt -> openPackages());

        panel4.setBackground(new java.awt.Color(255, 255, 255));
        panel4.add(lbl_expired);
        panel4.add(btn_pay4);
        panel5.setBackground(new java.awt.Color(255, 255, 255));
        panel5.add(lbl_current);
        panel5.add(btn_pay5);

        // CardLayout shows one panel at a time; the first added, panel 4, shows until
        // panelVisibility picks another.
        panels.setLayout(new java.awt.CardLayout());
        panels.setPreferredSize(new java.awt.Dimension(560, 160));
        panels.add(panel4, "4");
        panels.add(panel5, "5");

        getContentPane().add(lbl_logo, java.awt.BorderLayout.NORTH);
        getContentPane().add(panels, java.awt.BorderLayout.CENTER);
        pack();
        setLocationRelativeTo(null);
    }

    Constants constants = new Constants();
    GenericFunctions genF = new GenericFunctions();
    private javax.swing.JLabel lbl_logo;
    private javax.swing.JPanel panels;
    private javax.swing.JPanel panel4;
    private javax.swing.JPanel panel5;
    javax.swing.JLabel lbl_expired;
    javax.swing.JLabel lbl_current;
    javax.swing.JButton btn_pay4;
    javax.swing.JButton btn_pay5;
}
