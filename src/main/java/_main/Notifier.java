/*
 * Builds a small window with a message label on top and a scrolling list below that shows a list
 * model the caller fills. The constructor lays out the parts first, then sets title, icon, text,
 * model and list font, and sizes the window last.
 */
package _main;

import ElreRix.Constants;
import ElreRix.GenericFunctions;
import ElreRix.Language;

import java.awt.Font;

import javax.swing.DefaultListModel;

/**
 * Shows a message above the list it is handed (low stock, expiring stock).
 */
public class Notifier extends javax.swing.JFrame {

    public Notifier(int fontSize, Language lan, boolean calledFrom_windowClose, DefaultListModel listModel, String msg) {
        // Must run first: the label and list used below are created there.
        initComponents();
        setTitle(lan.software);
        genF.setAppIcon(constants.iconPath, this);
        lbl_msg.setText(msg);
        // JList keeps the model it is given, so later changes the caller makes to it show in the
        // open window.
        list.setModel(listModel);
        // Only the list follows the caller's font size; the label keeps its fixed font from
        // initComponents.
        list.setFont(new Font(constants.fontName_body[0], Font.PLAIN, fontSize));
        // pack comes after the font is set, so the window sizes to the final text.
        pack();
        setLocationRelativeTo(null);
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {
        lbl_msg = new javax.swing.JLabel();
        jScrollPane1 = new javax.swing.JScrollPane();
        list = new javax.swing.JList<>();

        // Closing disposes only this window, leaving the rest of the program running.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        lbl_msg.setFont(new java.awt.Font("Times New Roman", 2, 22)); // NOI18N
        lbl_msg.setBorder(javax.swing.BorderFactory.createEmptyBorder(8, 8, 8, 8));
        jScrollPane1.setViewportView(list);
        jScrollPane1.setPreferredSize(new java.awt.Dimension(520, 300));

        getContentPane().add(lbl_msg, java.awt.BorderLayout.NORTH);
        getContentPane().add(jScrollPane1, java.awt.BorderLayout.CENTER);
    }

    Constants constants = new Constants();
    GenericFunctions genF = new GenericFunctions();
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JLabel lbl_msg;
    javax.swing.JList<String> list;
}
