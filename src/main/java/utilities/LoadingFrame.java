package utilities;

/**
 * A small undecorated frame that shows a message while a long task runs.
 */
public class LoadingFrame extends javax.swing.JFrame {

    public LoadingFrame(String msg) {
        initComponents();
        lbl_msg.setText(msg);
        // Packing first gives the frame its final size, so centring on the screen uses the real
        // width and height.
        pack();
        setLocationRelativeTo(null);
    }

    private void initComponents() {
        lbl_msg = new javax.swing.JLabel();

        setUndecorated(true);
        lbl_msg.setFont(new java.awt.Font("Times New Roman", 2, 20)); // NOI18N
        lbl_msg.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(255, 153, 0), 12));
        getContentPane().add(lbl_msg);
    }

    private javax.swing.JLabel lbl_msg;
}
