/*
 * Builds a Swing window that lets a user add, edit, delete and pick the clients of one company,
 * with DBFunctions doing the storage and a table showing the loaded rows. The constructor builds
 * the widgets, loads the clients and fills the company and seguradora combo boxes. After that,
 * getBoxAndList must hand in the caller's combo box and list, which insertion, deletion and the
 * pick menu keep up to date. saveOpr makes btn_save_opr either insert or update: clicking a table
 * row loads it into the form and switches to update, while saving, reset and deletion switch back
 * to insert. Each combo box has a parallel id list whose index 0 is a blank entry with id -1.
 */
package _main;

import DataClass.ClientData;
import DataClass.ItemData;

import ElreRix.Constants;
import ElreRix.DBFunctions;
import ElreRix.GenericFunctions;
import ElreRix.Language;
import ElreRix.ServerLessDBFunctions;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.border.LineBorder;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.swingx.autocomplete.AutoCompleteDecorator;

/**
 * One instance serves the storeID and companyID fixed at construction, and companyID scopes every
 * client, company and seguradora query made here.
 */
public class newClient extends javax.swing.JFrame {

    /**
     * The order matters: initComponents must create the widgets before languageFunction,
     * resizeText and the loaders touch them, and the combo loaders replace the placeholder items
     * that initComponents puts in both combo models.
     */
    public newClient(int storeID, int companyID, int fontSize, Language lan) {
        this.storeID = storeID;
        this.companyID = companyID;
        this.fontSize = fontSize;
        dBFunctions = new DBFunctions();
        initComponents();
        // constants can be used here although it is declared at the end of the class, because
        // field initializers run before the constructor body.
        genF.setAppIcon(constants.iconPath, this);
        // The frame is kept always on top only while the constructor runs; the last line sets this
        // back to false.
        setAlwaysOnTop(true);
        
        insert_panel.setVisible(true);
        // Pressing Enter anywhere in the frame fires btn_save_opr, so Enter saves a new client or,
        // in update mode, the edited one.
        getRootPane().setDefaultButton(btn_save_opr);
        
        this.lan = lan;
        // languageFunction reads lan, so it must come after lan is assigned on the line above.
        languageFunction(); 
        software = lan.software;
        setTitle(software);
        // This text is overwritten further down by constants.software, which is what the logo ends
        // up showing.
        logo.setText(software);
        resizeText();
        
        clientsTable.setComponentPopupMenu(popUp_menu);
        
        // The full load also fills clientNames, which isClientValid checks for duplicates.
        getClients(false,"");
        
        // The screen starts in insert mode; saveOpr holds -1 only until this line.
        saveOpr = oprInsert;
        // lbl_cltID holds the id of the row being edited and is read back when saving in update
        // mode, so it is hidden but must keep its text.
        lbl_cltID.setVisible(false);
        logo.setText(constants.software);
        clientName_txt.requestFocus();
        // The search box shows lan.search as a placeholder, which the key and mouse handlers clear
        // once the user starts typing or moves the mouse away.
        genF.initSearchBox(txt_search_box, lan.search);
        
        serverLessDB = new ServerLessDBFunctions();
        // Both combo boxes are filled before AutoCompleteDecorator is applied to them.
        getClientCompanies();
        getClientSeguradoras();
        
        AutoCompleteDecorator.decorate(combo_clt_company);
        AutoCompleteDecorator.decorate(combo_clt_seguradora);
        setAlwaysOnTop(false);
    }
    /**
     * Given to every new client in insertClient and to ClientData built on save.
     */
    int storeID;
    /**
     * Passed to every DBFunctions query, so this screen only sees and creates records of this
     * company.
     */
    int  companyID;
    /**
     * Reset to false at the start of each insertClient call and set to true only after the
     * database returns an id.
     */
    public boolean insertionStatus = false;
    ClientData clientData;
    /**
     * Names from the last getClients load plus those inserted since; a filtered search reload
     * leaves only the matching names here.
     */
    List clientNames = new ArrayList();
    Language lan;
    String software;
    int fontSize;
    /**
     * Owned by the caller and null until getBoxAndList runs; entries take the form name, space,
     * seguradora number.
     */
    JComboBox clientBox;
    List clientList;
    /**
     * Parallel to the entries of combo_clt_company: the id at index i belongs to the combo entry
     * at index i, and index 0 is -1 for the blank entry.
     */
    List clientCompanyIDs = new ArrayList();
    /**
     * Parallel to combo_clt_seguradora in the same way as clientCompanyIDs.
     */
    List clientSeguradoraIDs = new ArrayList();
    /**
     * Compared against oprInsert and oprUpdate to choose what btn_save_opr does.
     */
    int saveOpr = -1;
    int oprInsert = 1;
    int oprUpdate = 2;
    /**
     * When true, searching filters the rows already in the table and deletion removes one row;
     * when false, both reload from the database.
     */
    boolean quickSearch;
    DBFunctions dBFunctions;
    GenericFunctions genF = new GenericFunctions();
    ServerLessDBFunctions serverLessDB;
    Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
    
    /**
     * The duplicate check comes first and is skipped in update mode, so an edited client can keep
     * its own name; only names in clientNames count. An empty name gets a red border, which the
     * name field's key handler turns back to light gray on the next key press.
     */
    public boolean isClientValid() {
        String name = clientName_txt.getText();
        String nuit = nuit_txt.getText();
        
        if (clientNames.contains(name) && saveOpr != oprUpdate) {
            JOptionPane.showMessageDialog(null, lan.Client + " '" + name + "' " + lan.alreadyExists, lan.software, JOptionPane.ERROR_MESSAGE);
            return false;
        } else if (name == null || name.isEmpty()) {
            clientName_txt.setBorder(new LineBorder(Color.RED, 1));
            JOptionPane.showMessageDialog(null, lan.PleaseEnterClietName, lan.software, JOptionPane.ERROR_MESSAGE);
            return false;
        }
        else {
            return true;
        }
    }

    /**
     * getBoxAndList must have run before a successful insert, because clientBox and clientList are
     * written to. A returned id of -1 means failure: a message is shown and nothing local changes.
     */
    public void insertClient(ClientData c) {

        insertionStatus = false;
        int cid = dBFunctions.insertClient(c);
        if (cid != -1) {
            // The returned id, store and company are written into c before it is handed to
            // serverLessDB, so that copy carries the database id.
            c.storeID = storeID;
            c.companyID = companyID;
            c.id = cid;
            serverLessDB.createClient(c);
            insertionStatus = true;
            // The caller's combo box and list are updated so the new client can be chosen at once
            // without a reload.
            // The entry takes the "name seguradoraNumber" form that menu_cliente selects.
            clientBox.addItem(c.name + " " + c.seguradoraNum);
            clientNames.add(c.name);
            clientBox.setSelectedItem(c.name + " " + c.seguradoraNum);
            clientList.add(c);
            // The row is built before the fields are cleared, so it shows the entered values.
            DefaultTableModel m = (DefaultTableModel) clientsTable.getModel();
            // The company and seguradora cells take the combo texts, matching what getClients
            // shows; the code cell takes the trimmed field text, while c.seguradoraNum keeps the
            // text as typed.
            m.addRow(new Object[]{c.id, c.name, c.address, c.contact, c.email, c.nuit,combo_clt_company.getSelectedItem(),combo_clt_seguradora.getSelectedItem(),clientSegNum_txt.getText().trim()});
            clearFields();
        } else {
            JOptionPane.showMessageDialog(null, lan.failed, software, JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * clientData is only set when the save button is pressed, so call this after a save.
     */
    public String[] getClient() {
        return clientData.getClient();
    }

    public boolean getInsetionStatus() {
        return insertionStatus;
    }

    /**
     * Reloads the table from the database for this company. alfaNumericSearch with whatWeWant
     * filters the result. (false, "") is used everywhere to load the full list.
     */
    public void getClients(boolean alfaNumericSearch,String whatWeWant) {
        // The table and clientNames are cleared first so both reflect only the new result.
        DefaultTableModel m = (DefaultTableModel) clientsTable.getModel();
        m.setRowCount(0);
        clientNames.clear();
        System.out.println("S: " + whatWeWant);
        List clients = dBFunctions.getClients(alfaNumericSearch, whatWeWant, true, companyID);
        int len = clients.size();

        for (int i = 0; i < len; i++) {
            ClientData c = (ClientData) clients.get(i);
            // Cell order follows the table headers (ID, Nome, Endereço, Contacto, Email, Nuit,
            // Empresa, Seguradora, Codigo Seg.); other methods read columns 0, 1, 6, 7 and 8 by
            // position, so this order must stay.
            m.addRow(new Object[]{c.id, c.name, c.address, c.contact, c.email, c.nuit,c.clientCompany,c.clientSeguradora,c.seguradoraNum});
            clientNames.add(c.name);
            clients.add(c);
            System.out.println(c.clientCompany + " - " + c.clientSeguradora);
        }
    }

    /**
     * tableIndex must be a model row index. The method returns true only when the user answers
     * yes, exactly one database row is deleted and no exception occurs; No, Cancel or closing the
     * dialog returns false without changes.
     */
    public boolean deleteSelected(int id, String name, int tableIndex) {
        int check = JOptionPane.showConfirmDialog(null, lan.removeDataQuestion + "?", software, JOptionPane.YES_NO_CANCEL_OPTION);
        if (check == JOptionPane.YES_OPTION) {
            try {
                // Any result other than 1 ends here before the box or table is touched.
                int res = dBFunctions.deleteById_From(TableClient.table_name, "client_id", id);
                if (res != 1) {
                    return false;
                }
                // The box entry is rebuilt as name plus the code in column 8 and removed before
                // the table changes, since after a removal or reload tableIndex may point at
                // another row or none.
                clientBox.removeItem(name + " " + clientsTable.getModel().getValueAt(tableIndex, 8));
                // In quick search mode only this row is dropped; otherwise the table is reloaded,
                // which also rebuilds clientNames.
                if (quickSearch) {
                    ((DefaultTableModel) clientsTable.getModel()).removeRow(tableIndex);
                } else {
                    getClients(false,"");
                }
                // The form goes back to insert mode and is emptied, since the deleted client can
                // no longer be updated.
                btn_save_opr.setText(lan.Register_);
                saveOpr = oprInsert;
                clientName_txt.setText("");
                clientAddress_txt.setText("");
                clientContact_txt.setText("");
                clientEmail_txt.setText("");
                nuit_txt.setText("");
                clientSegNum_txt.setText("");

                JOptionPane.showMessageDialog(null, lan.success, software, JOptionPane.INFORMATION_MESSAGE);
                return true;
            } catch (Exception e) {
                System.out.println("Deletion :" + e);
                return false;
            }
        } else {
            return false;
        }
    }
    
    /**
     * Rebuilds the combo box and its id list together so indexes stay aligned. For example,
     * companies A with id 7 and B with id 9 give entries "", A, B and ids -1, 7, 9, so choosing B
     * at index 2 yields 9.
     */
    public void getClientCompanies(){
        List list = dBFunctions.getClientCompanies(companyID);
        int len = list.size();
        combo_clt_company.removeAllItems();
        // The blank first entry with id -1 lets a client be saved with no company.
        combo_clt_company.addItem("");
        clientCompanyIDs.clear();
        clientCompanyIDs.add(-1);
        for(int i = 0; i < len; i++){
            ItemData item = ((ItemData)list.get(i));
            combo_clt_company.addItem(item.desc);
            clientCompanyIDs.add(item.id);
        }
    }
    
    /**
     * Same as getClientCompanies, for the seguradora combo box and clientSeguradoraIDs.
     */
    public void getClientSeguradoras(){
        List list = dBFunctions.getClientSeguradoras(companyID);
        int len = list.size();
        combo_clt_seguradora.removeAllItems();
        combo_clt_seguradora.addItem("");
        clientSeguradoraIDs.clear();
        clientSeguradoraIDs.add(-1);
        for(int i = 0; i < len; i++){
            ItemData item = ((ItemData)list.get(i));
            combo_clt_seguradora.addItem(item.desc);
            clientSeguradoraIDs.add(item.id);
        }
    }

    /**
     * Hands in the caller's combo box and list that insertClient, deleteSelected and menu_cliente
     * update, and sets the search and delete mode; call this right after construction.
     */
    public void getBoxAndList(JComboBox clientBox, List clientList, boolean quickSearch) {
        this.clientBox = clientBox;
        this.quickSearch = quickSearch;
        this.clientList = clientList;
    }

    /**
     * Body widgets get fontSize, and the title gets a larger size: under 14 adds 4, 15 to 19 adds
     * 2, over 20 adds 1, and exactly 14 or 20 adds nothing. For example, size 15 gives a 17 point
     * title and size 12 gives 16.
     */
    public void resizeText() {
        Font font = new Font(constants.fontName_body[0], Font.PLAIN, fontSize);
        int added = 0;
        if(fontSize < 14) added = 4;
        else if(fontSize > 14 && fontSize < 20) added = 2;
        else if(fontSize > 20) added = 1;
        
        Font fontB = new Font("Times New Roman", Font.PLAIN, fontSize + added);
        title.setFont(fontB);
        name_l.setFont(font);
        addr_l.setFont(font);
        addr_l1.setFont(font);
        con_l.setFont(font);
        jLabel3.setFont(font);
        clientName_txt.setFont(font);
        clientAddress_txt.setFont(font);
        nuit_txt.setFont(font);
        clientContact_txt.setFont(font);
        clientEmail_txt.setFont(font);
        txt_search_box.setFont(font);
        btn_save_opr.setFont(font);
        menu_del.setFont(font);
        menu_cliente.setFont(font);
        clientsTable.setFont(font);
        // Row height grows with the font so larger text is not clipped.
        clientsTable.setRowHeight(fontSize + constants.rowHightPlustoFontSize);
    }

    /**
     * Only the text fields are emptied; the combo selections and lbl_cltID stay as they were.
     */
    private void clearFields() {
        clientName_txt.setText("");
        clientAddress_txt.setText("");
        clientContact_txt.setText("");
        clientEmail_txt.setText("");
        nuit_txt.setText("");
        clientSegNum_txt.setText("");
    }

    /**
     * Only headers 1 to 3 are translated; the remaining headers keep the text set in
     * initComponents.
     */
    public void languageFunction() {
        jButton4.setText("Reset");
        title.setText(lan.clientForm_title);
        name_l.setText(lan.name + ":");
        addr_l.setText(lan.addr + ":");
        con_l.setText(lan.cont + ":");
        clientsTable.getColumnModel().getColumn(1).setHeaderValue(lan.name);
        clientsTable.getColumnModel().getColumn(2).setHeaderValue(lan.addr);
        clientsTable.getColumnModel().getColumn(3).setHeaderValue(lan.cont);
        menu_del.setText(lan.delete);
        btn_save_opr.setText(lan.Register_);
    }

    
    /**
     * Creates every widget, wires each listener to the handler methods below and lays out the
     * search bar, form panel and table; it ends by packing and centering the frame.
     */
    @SuppressWarnings("unchecked")
     private void initComponents() {

        popUp_menu = new javax.swing.JPopupMenu();
        menu_del = new javax.swing.JMenuItem();
        menu_cliente = new javax.swing.JMenuItem();
        jPanel1 = new javax.swing.JPanel();
        jPanel2 = new javax.swing.JPanel();
        logo = new javax.swing.JLabel();
        txt_search_box = new javax.swing.JTextField();
        btn_search = new javax.swing.JLabel();
        jScrollPane1 = new javax.swing.JScrollPane();
        clientsTable = new javax.swing.JTable();
        insert_panel = new javax.swing.JPanel();
        clientName_txt = new javax.swing.JTextField();
        name_l = new javax.swing.JLabel();
        addr_l = new javax.swing.JLabel();
        con_l = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        clientAddress_txt = new javax.swing.JTextField();
        clientContact_txt = new javax.swing.JTextField();
        clientEmail_txt = new javax.swing.JTextField();
        btn_save_opr = new javax.swing.JButton();
        nuit_txt = new javax.swing.JTextField();
        addr_l1 = new javax.swing.JLabel();
        title = new javax.swing.JLabel();
        jButton4 = new javax.swing.JButton();
        lbl_cltID = new javax.swing.JLabel();
        name_l1 = new javax.swing.JLabel();
        combo_clt_company = new javax.swing.JComboBox<>();
        btn_add_cmp = new javax.swing.JButton();
        clientSegNum_txt = new javax.swing.JTextField();
        name_l2 = new javax.swing.JLabel();
        btn_add_seguradora = new javax.swing.JButton();
        combo_clt_seguradora = new javax.swing.JComboBox<>();
        name_l3 = new javax.swing.JLabel();

        menu_del.setText("jMenuItem1");
        menu_del.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menu_delActionPerformed(evt);
            }
        });
        popUp_menu.add(menu_del);

        menu_cliente.setText("Selecionar cliente");
        menu_cliente.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menu_clienteActionPerformed(evt);
            }
        });
        popUp_menu.add(menu_cliente);

        setTitle("stock-Pro");
        setResizable(false);

        jPanel1.setBackground(new java.awt.Color(255, 255, 255));

        jPanel2.setBackground(new java.awt.Color(255, 153, 0));

        logo.setFont(new java.awt.Font("Times New Roman", 2, 31)); // NOI18N
        logo.setForeground(new java.awt.Color(255, 255, 255));
        logo.setText("stock-Pro");

        txt_search_box.setFont(new java.awt.Font("Tahoma", 0, 15)); // NOI18N
        txt_search_box.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseExited(java.awt.event.MouseEvent evt) {
                txt_search_boxMouseExited(evt);
            }
        });
        txt_search_box.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txt_search_boxKeyPressed(evt);
            }
            public void keyReleased(java.awt.event.KeyEvent evt) {
                txt_search_boxKeyReleased(evt);
            }
        });

        btn_search.setBackground(new java.awt.Color(255, 255, 255));
        btn_search.setIcon(new javax.swing.ImageIcon(getClass().getResource("/icons/search.png"))); // NOI18N

        javax.swing.GroupLayout jPanel2Layout = new javax.swing.GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addGap(26, 26, 26)
                .addComponent(logo, javax.swing.GroupLayout.PREFERRED_SIZE, 246, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(btn_search)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(txt_search_box, javax.swing.GroupLayout.PREFERRED_SIZE, 220, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addGap(14, 14, 14)
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(txt_search_box, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 26, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(btn_search, javax.swing.GroupLayout.Alignment.TRAILING))
                .addContainerGap())
            .addComponent(logo, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 51, javax.swing.GroupLayout.PREFERRED_SIZE)
        );

        jScrollPane1.setBackground(new java.awt.Color(255, 255, 255));

        clientsTable.setFont(new java.awt.Font("Tahoma", 0, 15)); // NOI18N
        // The model fixes nine columns, the one with index 8 typed as Object, and no cell is
        // editable, so the form is the only way to change data.
        clientsTable.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {
                "ID", "Nome", "Endereço", "Contacto", "Email", "Nuit", "Empresa", "Seguradora", "Codigo Seg."
            }
        ) {
            Class[] types = new Class [] {
                java.lang.Integer.class, java.lang.String.class, java.lang.String.class, java.lang.String.class,java.lang.String.class, java.lang.String.class, java.lang.String.class ,  java.lang.String.class , java.lang.Object.class
            };
            boolean[] canEdit = new boolean [] {
                false, false, false, false, false, false, false, false, false
            };

            public Class getColumnClass(int columnIndex) {
                return types [columnIndex];
            }

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        // Column selection is on, while the column selection model allows one column at a time.
        clientsTable.setColumnSelectionAllowed(true);
        clientsTable.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                clientsTableMouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(clientsTable);
        clientsTable.getColumnModel().getSelectionModel().setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        // Columns 0, 2, 4 and 5 (id, address, email, nuit) get zero width and are hidden, but
        // their values stay in the model and the row click handler still reads them.
        if (clientsTable.getColumnModel().getColumnCount() > 0) {
            clientsTable.getColumnModel().getColumn(0).setMinWidth(0);
            clientsTable.getColumnModel().getColumn(0).setPreferredWidth(0);
            clientsTable.getColumnModel().getColumn(0).setMaxWidth(0);
            clientsTable.getColumnModel().getColumn(2).setMinWidth(0);
            clientsTable.getColumnModel().getColumn(2).setPreferredWidth(0);
            clientsTable.getColumnModel().getColumn(2).setMaxWidth(0);
            clientsTable.getColumnModel().getColumn(4).setMinWidth(0);
            clientsTable.getColumnModel().getColumn(4).setPreferredWidth(0);
            clientsTable.getColumnModel().getColumn(4).setMaxWidth(0);
            clientsTable.getColumnModel().getColumn(5).setMinWidth(0);
            clientsTable.getColumnModel().getColumn(5).setPreferredWidth(0);
            clientsTable.getColumnModel().getColumn(5).setMaxWidth(0);
        }

        insert_panel.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(255, 153, 0), 2));

        clientName_txt.setFont(new java.awt.Font("Tahoma", 0, 15)); // NOI18N
        clientName_txt.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                clientName_txtKeyPressed(evt);
            }
        });

        name_l.setFont(new java.awt.Font("Tahoma", 0, 15)); // NOI18N
        name_l.setText("Nome :");

        addr_l.setFont(new java.awt.Font("Tahoma", 0, 15)); // NOI18N
        addr_l.setText("Endereço : ");

        con_l.setFont(new java.awt.Font("Tahoma", 0, 15)); // NOI18N
        con_l.setText("Contacto :");

        jLabel3.setFont(new java.awt.Font("Tahoma", 0, 15)); // NOI18N
        jLabel3.setText("Email:");

        clientAddress_txt.setFont(new java.awt.Font("Tahoma", 0, 15)); // NOI18N

        clientContact_txt.setFont(new java.awt.Font("Tahoma", 0, 15)); // NOI18N
        clientContact_txt.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                clientContact_txtActionPerformed(evt);
            }
        });

        clientEmail_txt.setFont(new java.awt.Font("Tahoma", 0, 15)); // NOI18N
        clientEmail_txt.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                clientEmail_txtActionPerformed(evt);
            }
        });
        clientEmail_txt.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                clientEmail_txtKeyPressed(evt);
            }
        });

        btn_save_opr.setFont(new java.awt.Font("Tahoma", 0, 15)); // NOI18N
        btn_save_opr.setText("ENTER");
        btn_save_opr.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btn_save_oprActionPerformed(evt);
            }
        });

        nuit_txt.setFont(new java.awt.Font("Tahoma", 0, 15)); // NOI18N
        nuit_txt.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                nuit_txtKeyPressed(evt);
            }
            public void keyReleased(java.awt.event.KeyEvent evt) {
                nuit_txtKeyReleased(evt);
            }
        });

        addr_l1.setFont(new java.awt.Font("Tahoma", 0, 15)); // NOI18N
        addr_l1.setText("Nuit: ");

        title.setFont(new java.awt.Font("Times New Roman", 2, 21)); // NOI18N
        title.setText("Dados do cliente :");

        jButton4.setFont(new java.awt.Font("Tahoma", 0, 15)); // NOI18N
        jButton4.setText("REST");
        jButton4.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton4ActionPerformed(evt);
            }
        });

        lbl_cltID.setText("000");

        name_l1.setFont(new java.awt.Font("Tahoma", 0, 15)); // NOI18N
        name_l1.setText("Empresa:");

        combo_clt_company.setFont(new java.awt.Font("Tahoma", 0, 15)); // NOI18N
        // These placeholder items are replaced by getClientCompanies during construction.
        combo_clt_company.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        combo_clt_company.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                combo_clt_companyActionPerformed(evt);
            }
        });

        btn_add_cmp.setFont(new java.awt.Font("Tahoma", 0, 15)); // NOI18N
        btn_add_cmp.setText("+");
        btn_add_cmp.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btn_add_cmpActionPerformed(evt);
            }
        });

        clientSegNum_txt.setFont(new java.awt.Font("Tahoma", 0, 15)); // NOI18N
        clientSegNum_txt.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                clientSegNum_txtKeyPressed(evt);
            }
        });

        name_l2.setFont(new java.awt.Font("Tahoma", 0, 15)); // NOI18N
        name_l2.setText("Codigo Seg.");

        btn_add_seguradora.setFont(new java.awt.Font("Tahoma", 0, 15)); // NOI18N
        btn_add_seguradora.setText("+");
        btn_add_seguradora.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btn_add_seguradoraActionPerformed(evt);
            }
        });

        combo_clt_seguradora.setFont(new java.awt.Font("Tahoma", 0, 15)); // NOI18N
        // Replaced by getClientSeguradoras during construction.
        combo_clt_seguradora.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

        name_l3.setFont(new java.awt.Font("Tahoma", 0, 15)); // NOI18N
        name_l3.setText("Seguradora:");

        javax.swing.GroupLayout insert_panelLayout = new javax.swing.GroupLayout(insert_panel);
        insert_panel.setLayout(insert_panelLayout);
        insert_panelLayout.setHorizontalGroup(
            insert_panelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(insert_panelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(insert_panelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(insert_panelLayout.createSequentialGroup()
                        .addComponent(jButton4, javax.swing.GroupLayout.PREFERRED_SIZE, 83, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(18, 18, 18)
                        .addComponent(btn_save_opr, javax.swing.GroupLayout.PREFERRED_SIZE, 236, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addContainerGap(9, Short.MAX_VALUE))
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, insert_panelLayout.createSequentialGroup()
                        .addGroup(insert_panelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                            .addGroup(javax.swing.GroupLayout.Alignment.LEADING, insert_panelLayout.createSequentialGroup()
                                .addComponent(title)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(lbl_cltID)
                                .addGap(73, 73, 73))
                            .addGroup(insert_panelLayout.createSequentialGroup()
                                .addGroup(insert_panelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                    .addComponent(addr_l, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(addr_l1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(con_l, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(jLabel3, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(name_l, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(name_l2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(name_l1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(name_l3, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                .addGap(18, 18, 18)
                                .addGroup(insert_panelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, insert_panelLayout.createSequentialGroup()
                                        .addComponent(combo_clt_company, javax.swing.GroupLayout.PREFERRED_SIZE, 203, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(btn_add_cmp))
                                    .addComponent(clientContact_txt, javax.swing.GroupLayout.Alignment.TRAILING)
                                    .addComponent(clientAddress_txt, javax.swing.GroupLayout.Alignment.TRAILING)
                                    .addComponent(clientName_txt, javax.swing.GroupLayout.Alignment.TRAILING)
                                    .addComponent(nuit_txt, javax.swing.GroupLayout.Alignment.TRAILING)
                                    .addComponent(clientEmail_txt)
                                    .addComponent(clientSegNum_txt, javax.swing.GroupLayout.Alignment.TRAILING)
                                    .addGroup(insert_panelLayout.createSequentialGroup()
                                        .addComponent(combo_clt_seguradora, javax.swing.GroupLayout.PREFERRED_SIZE, 203, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(btn_add_seguradora)))))
                    .addGap(11, 11, 11))))
        );
        insert_panelLayout.setVerticalGroup(
            insert_panelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(insert_panelLayout.createSequentialGroup()
                .addGap(15, 15, 15)
                .addGroup(insert_panelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(title)
                    .addComponent(lbl_cltID))
                .addGap(18, 18, 18)
                .addGroup(insert_panelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(clientName_txt)
                    .addComponent(name_l, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addGap(8, 8, 8)
                .addGroup(insert_panelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(combo_clt_company, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(btn_add_cmp)
                    .addComponent(name_l1, javax.swing.GroupLayout.PREFERRED_SIZE, 26, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(8, 8, 8)
                .addGroup(insert_panelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(combo_clt_seguradora, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(btn_add_seguradora)
                    .addComponent(name_l3, javax.swing.GroupLayout.PREFERRED_SIZE, 26, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(8, 8, 8)
                .addGroup(insert_panelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(clientSegNum_txt)
                    .addComponent(name_l2, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(31, 31, 31)
                .addGroup(insert_panelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(clientAddress_txt)
                    .addComponent(addr_l, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(8, 8, 8)
                .addGroup(insert_panelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(nuit_txt, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(addr_l1, javax.swing.GroupLayout.PREFERRED_SIZE, 17, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(8, 8, 8)
                .addGroup(insert_panelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(clientContact_txt, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(con_l, javax.swing.GroupLayout.PREFERRED_SIZE, 17, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(8, 8, 8)
                .addGroup(insert_panelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(clientEmail_txt, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel3))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(insert_panelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(btn_save_opr)
                    .addComponent(jButton4))
                .addContainerGap())
        );

        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(insert_panel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 18, Short.MAX_VALUE)
                .addComponent(jScrollPane1, javax.swing.GroupLayout.PREFERRED_SIZE, 646, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
            .addComponent(jPanel2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addComponent(jPanel2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(insert_panel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 438, Short.MAX_VALUE))
                .addGap(14, 14, 14))
        );

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jPanel1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jPanel1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
        );

        // pack sets the size before setLocationRelativeTo(null) centers the frame on the screen,
        // so the centering uses the final size.
        pack();
        setLocationRelativeTo(null);
    }
 
     private void clientContact_txtActionPerformed(java.awt.event.ActionEvent evt) {
    }
    
    private void clientEmail_txtActionPerformed(java.awt.event.ActionEvent evt) {
    }

    
    /**
     * A ClientData is built from the form before validation; its id stays 0 until the database id
     * is assigned on insert or the hidden label's id on update.
     */
    private void btn_save_oprActionPerformed(java.awt.event.ActionEvent evt) {
        clientData = new ClientData(0, clientName_txt.getText(), clientAddress_txt.getText(), clientContact_txt.getText(), clientEmail_txt.getText(), nuit_txt.getText(), storeID, companyID);
        // The selected combo index is turned into a database id through the parallel list. The
        // blank entry, and no selection at all, give -1.
        clientData.clientCompanyID = (Integer)clientCompanyIDs.get(Math.max(combo_clt_company.getSelectedIndex(), 0));
        clientData.clientSeguradoraID = (Integer)clientSeguradoraIDs.get(Math.max(combo_clt_seguradora.getSelectedIndex(), 0));
        clientData.seguradoraNum = clientSegNum_txt.getText();
        // Nothing is saved when validation fails; isClientValid has already shown the message.
        if (isClientValid()) {
            if (saveOpr == oprInsert) {
                insertClient(clientData);
            } else if (saveOpr == oprUpdate) {
                // lbl_cltID is filled by clientsTableMouseClicked, the only handler that switches
                // to update mode.
                clientData.id = Integer.parseInt(lbl_cltID.getText());
                // An update counts as successful only when exactly one row changed; the table is
                // then reloaded from the database.
                if (dBFunctions.updateClient(clientData) == 1) {
                    clearFields();
                    btn_save_opr.setText(lan.Register_);
                    saveOpr = oprInsert;
                    getClients(false,"");
                    JOptionPane.showMessageDialog(null, lan.success, software, JOptionPane.INFORMATION_MESSAGE);
                } else {
                    JOptionPane.showMessageDialog(null, lan.failed, software, JOptionPane.ERROR_MESSAGE);
                }
            } else {
                JOptionPane.showMessageDialog(null, "Invalid option", "Error log", JOptionPane.WARNING_MESSAGE);
            }
        }
    }

    
    private void nuit_txtKeyReleased(java.awt.event.KeyEvent evt) {
    }

    
    private void clientName_txtKeyPressed(java.awt.event.KeyEvent evt) {
        // Returns the border to light gray after isClientValid marks an empty name in red.
        clientName_txt.setBorder(new LineBorder(Color.LIGHT_GRAY, 1));
    }

    
    private void clientEmail_txtKeyPressed(java.awt.event.KeyEvent evt) {
    }

    
    private void nuit_txtKeyPressed(java.awt.event.KeyEvent evt) {
        // Returns the nuit field's border to light gray on each key press.
        nuit_txt.setBorder(new LineBorder(Color.LIGHT_GRAY, 1));
    }

    
    /**
     * Empties the form and goes back to insert mode; lbl_cltID keeps its old text, which insert
     * mode does not read.
     */
    private void jButton4ActionPerformed(java.awt.event.ActionEvent evt) {
        clearFields();
        saveOpr = oprInsert;
        btn_save_opr.setText(lan.Register_);
    }

    
    private void txt_search_boxMouseExited(java.awt.event.MouseEvent evt) {
        // Clears the placeholder only when the box still holds exactly lan.search, so text the
        // user typed is kept.
        if (txt_search_box.getText().equals(lan.search)) {
            txt_search_box.setText("");
        }
    }

    
    private void txt_search_boxKeyPressed(java.awt.event.KeyEvent evt) {
        if (txt_search_box.getText().equals(lan.search)) {
            txt_search_box.setText("");
        }
    }

    
    /**
     * In quick search mode the rows already in the table are filtered; otherwise each key release
     * runs a new filtered database query with the box text.
     */
    private void txt_search_boxKeyReleased(java.awt.event.KeyEvent evt) {
        boolean alfaNumericSearch = true;
        if (quickSearch) {
            genF.searchIn(clientsTable, txt_search_box);
        } else {
            getClients(alfaNumericSearch,txt_search_box.getText());
        }
    }

    
    private void clientsTableMouseClicked(java.awt.event.MouseEvent evt) {
        // getSelectedRow gives a view index, and getValueAt on the table also takes view indexes,
        // so the two agree even when rows are sorted or filtered.
        int index = clientsTable.getSelectedRow();
        ClientData client = new ClientData();
        if (index != -1) {
            try {
                client.id = (Integer) clientsTable.getValueAt(index, 0);
                client.name = (String) clientsTable.getValueAt(index, 1);
                client.address = (String) clientsTable.getValueAt(index, 2);
                client.contact = (String) clientsTable.getValueAt(index, 3);
                client.email = (String) clientsTable.getValueAt(index, 4);
                client.nuit = (String) clientsTable.getValueAt(index, 5);

                lbl_cltID.setText(Integer.toString(client.id));
                clientName_txt.setText(client.name);
                clientAddress_txt.setText(client.address);
                clientContact_txt.setText(client.contact);
                clientEmail_txt.setText(client.email);
                nuit_txt.setText(client.nuit);
                // The combo boxes are selected by text, using the company and seguradora names
                // shown in columns 6 and 7.
                clientSegNum_txt.setText((String) clientsTable.getValueAt(index, 8));
                combo_clt_company.setSelectedItem(clientsTable.getValueAt(index, 6));
                combo_clt_seguradora.setSelectedItem(clientsTable.getValueAt(index, 7));

                btn_save_opr.setText(lan.update);
                // Update mode lasts until a save succeeds, a reset, or a deletion.
                saveOpr = oprUpdate;
            } catch (Exception e) {
                // A failed cast is only logged, which can leave the form partly filled while the
                // screen stays in its previous mode.
                System.err.println("Faild to get data: " + e);
            }

        }
    }

    
    private void menu_delActionPerformed(java.awt.event.ActionEvent evt) {
        // The selected view row is turned into its model row, which deleteSelected also uses to
        // remove the row.
        int selectedRow = clientsTable.getSelectedRow();
        DefaultTableModel m = (DefaultTableModel) clientsTable.getModel();
        if (selectedRow != -1) {
            selectedRow = clientsTable.convertRowIndexToModel(selectedRow);
            // The id is read from the model, including the hidden column 0.
            int id = (Integer) m.getValueAt(selectedRow, 0);
            String name = (String) m.getValueAt(selectedRow, 1);
            deleteSelected(id, name, selectedRow);
        } else {
            // With no row selected, only an information message is shown.
            JOptionPane.showMessageDialog(null, lan.deleteInfo, software, JOptionPane.INFORMATION_MESSAGE);
        }

    }

    
    private void clientSegNum_txtKeyPressed(java.awt.event.KeyEvent evt) {
        
    }

    
    private void btn_add_cmpActionPerformed(java.awt.event.ActionEvent evt) {
        // A cancelled dialog returns null and an empty name is ignored, so neither reaches the
        // database.
        String cmp = JOptionPane.showInputDialog(null, "Insira o nome da empresa");
        if(cmp != null && !cmp.equals("")){
            // The wait cursor covers only the database call.
            genF.cursorWait(this);
            int id = dBFunctions.insertClientCompany(cmp, companyID);
            genF.cursorDefault(this);
            // A new id is appended to both the id list and the combo box, which keeps them
            // aligned. For example, ids -1, 7, 9 plus a new company with id 12 put it at index 3,
            // and it becomes the selection. A result of -2 means the name already exists; any
            // other negative value is a failure.
            if(id >= 0){
                clientCompanyIDs.add(id);
                combo_clt_company.addItem(cmp);
                combo_clt_company.setSelectedIndex(combo_clt_company.getItemCount()-1);
            }
            else if(id == -2) JOptionPane.showMessageDialog(null, "Empresa '"+ cmp +"' já existe", lan.software, JOptionPane.ERROR_MESSAGE);
            else JOptionPane.showMessageDialog(null, lan.failed, lan.software, JOptionPane.ERROR_MESSAGE);
        }
    }

    
    private void btn_add_seguradoraActionPerformed(java.awt.event.ActionEvent evt) {
        // Same flow as btn_add_cmpActionPerformed, for seguradoras and clientSeguradoraIDs.
        String seg = JOptionPane.showInputDialog(null, "Insira o nome da seguradora");
        if(seg != null && !seg.equals("")){
            genF.cursorWait(this);
            int id = dBFunctions.insertClientSeguradora(seg, companyID);
            genF.cursorDefault(this);
            if(id >= 0){
                clientSeguradoraIDs.add(id);
                combo_clt_seguradora.addItem(seg);
                combo_clt_seguradora.setSelectedIndex(combo_clt_seguradora.getItemCount()-1);
            }
            else if(id == -2) JOptionPane.showMessageDialog(null, "Seguradora '"+ seg +"' já existe", lan.software, JOptionPane.ERROR_MESSAGE);
            else JOptionPane.showMessageDialog(null, lan.failed, lan.software, JOptionPane.ERROR_MESSAGE);
        }
    }
    
    private void combo_clt_companyActionPerformed(java.awt.event.ActionEvent evt) {
    }
    
    private void menu_clienteActionPerformed(java.awt.event.ActionEvent evt) {
        // The selected row is looked up in the model, and the caller's box entry is picked by the
        // same "name seguradoraNum" text that insertClient and main add. On a non-editable
        // JComboBox, an item not in the list leaves the selection unchanged. The window then
        // closes; with no row selected nothing happens.
        int selectedRow = clientsTable.getSelectedRow();
        DefaultTableModel m = (DefaultTableModel) clientsTable.getModel();
        if (selectedRow != -1) {
            selectedRow = clientsTable.convertRowIndexToModel(selectedRow);
            int id = (Integer) m.getValueAt(selectedRow, 0);
            String name = (String) m.getValueAt(selectedRow, 1);
            String seg_nume = (String) m.getValueAt(selectedRow, 8);
            clientBox.setSelectedItem(name +" "+ seg_nume);
            dispose();
        }
    }

    /**
     * Sets the Windows look and feel when it is installed and opens the clients screen for the
     * store and company given as arguments (1 and 1 when none), handing it a client box filled as
     * a caller does. Closing it ends the program.
     */
    public static void main(String args[]) {
        try {
            for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels()) {
                if ("Windows".equals(info.getName())) {
                    javax.swing.UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            java.util.logging.Logger.getLogger(newClient.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            java.util.logging.Logger.getLogger(newClient.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            java.util.logging.Logger.getLogger(newClient.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (javax.swing.UnsupportedLookAndFeelException ex) {
            java.util.logging.Logger.getLogger(newClient.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }
        
        // Both arguments are needed: "3 5" gives store 3 and company 5, while fewer than two
        // arguments give 1 for both.
        int storeID = args.length > 1 ? Integer.parseInt(args[0]) : 1;
        int companyID = args.length > 1 ? Integer.parseInt(args[1]) : 1;
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                // The box is filled in the same "name seguradoraNum" form that insertClient,
                // deleteSelected and menu_cliente use to find entries.
                JComboBox box = new JComboBox();
                List list = new ArrayList();
                for (ClientData c : new DBFunctions().getClients(false, "", true, companyID)) {
                    box.addItem(c.name + " " + c.seguradoraNum);
                    list.add(c);
                }
                newClient screen = new newClient(storeID, companyID, 15, new Language(0));
                // quickSearch false makes searches and deletions reload from the database.
                screen.getBoxAndList(box, list, false);
                // Closing the window of this start ends the program.
                screen.setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
                screen.setVisible(true);
            }
        });
    }
    
    /**
     * These constants supply the icon path, font names, row height step and the client table name
     * used in deleteSelected.
     */
    Constants constants = new Constants();
    Constants.DBConstants dbConstants = constants.new DBConstants();
    /**
     * Inner class instances need an enclosing instance, hence the chained .new calls;
     * TableClient.table_name names the table that deleteSelected deletes from.
     */
    Constants.DBConstants.TableClient TableClient = dbConstants.new TableClient();
    private javax.swing.JLabel addr_l;
    private javax.swing.JLabel addr_l1;
    private javax.swing.JButton btn_add_cmp;
    private javax.swing.JButton btn_add_seguradora;
    private javax.swing.JButton btn_save_opr;
    private javax.swing.JLabel btn_search;
    private javax.swing.JTextField clientAddress_txt;
    private javax.swing.JTextField clientContact_txt;
    private javax.swing.JTextField clientEmail_txt;
    private javax.swing.JTextField clientName_txt;
    private javax.swing.JTextField clientSegNum_txt;
    private javax.swing.JTable clientsTable;
    private javax.swing.JComboBox<String> combo_clt_company;
    private javax.swing.JComboBox<String> combo_clt_seguradora;
    private javax.swing.JLabel con_l;
    private javax.swing.JPanel insert_panel;
    private javax.swing.JButton jButton4;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JLabel lbl_cltID;
    private javax.swing.JLabel logo;
    private javax.swing.JMenuItem menu_cliente;
    private javax.swing.JMenuItem menu_del;
    private javax.swing.JLabel name_l;
    private javax.swing.JLabel name_l1;
    private javax.swing.JLabel name_l2;
    private javax.swing.JLabel name_l3;
    private javax.swing.JTextField nuit_txt;
    private javax.swing.JPopupMenu popUp_menu;
    private javax.swing.JLabel title;
    private javax.swing.JTextField txt_search_box;
}
