/*
 * Drives the newClient screen through its private widgets against the real database, using a
 * freshly inserted company and store for each test instance. Each test opens the screen with open,
 * which hands it a caller's combo box and list. Form fields are filled with type, saves go through
 * btn_save_opr, and picks and deletes go through menu items. TestKit's answerer thread dismisses
 * every modal dialog and records its message in shown. Assertions check the client rows, the table
 * model, and what the screen wrote back into the caller's box and list. Each call to answer clears
 * shown, so assertions only see messages raised since the last call.
 */
package _main;

import static org.junit.jupiter.api.Assertions.*;
import static testutil.TestKit.*;

import ElreRix.Language;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class NewClientTest {

    /**
     * Expected messages are read from this same Language object's fields, so the assertions do not
     * rely on literal texts.
     */
    Language lan = new Language(0);
    /**
     * JUnit builds a new instance for each test method, so every test gets its own uniquely named
     * company, and counts filtered by company_id ignore rows left by other tests.
     */
    int company = exec("insert into company(company_name) values(?)", unique("cmp"));
    int store = exec("insert into store(store_address, company_id) values('Av. 4', ?)", company);
    /**
     * The caller's combo box and list, handed over by getBoxAndList; tests read the entry the
     * screen selects, adds or removes here.
     */
    JComboBox<String> box = new JComboBox<>();
    List<Object> list = new ArrayList<>();

    @AfterEach
    void close() {
        closeAll();
    }

    newClient open(boolean quickSearch) {
        // The two generated ids can coincide; if they do, another store is inserted so the store
        // and company ids passed to the constructor differ and a swapped argument would show in
        // the results.
        if (store == company) store = exec("insert into store(store_address, company_id) values('Av. 5', ?)", company);
        // Clears shown and the answer queue and starts the dialog answerer if needed, before the
        // constructor can raise any dialog.
        answer();
        newClient screen = new newClient(store, company, 14, lan);
        // quickSearch picks the search mode: false filters with a database query, true filters the
        // rows already in the table.
        screen.getBoxAndList(box, list, quickSearch);
        screen.setVisible(true);
        return screen;
    }

    void type(newClient screen, String widget, String text) {
        ((JTextField) field(screen, widget)).setText(text);
    }

    JTable table(newClient screen) {
        return field(screen, "clientsTable");
    }

    /**
     * Selection alone does not fill the form; the screen loads the client on a click, so a
     * one-click event is sent to every mouse listener of the table.
     */
    void select(newClient screen, int row) {
        JTable t = table(screen);
        t.setRowSelectionInterval(row, row);
        for (var l : t.getMouseListeners()) l.mouseClicked(new MouseEvent(t, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false));
    }

    /** Types into the search box as a user does: the key press clears the placeholder, the release searches. */
    void search(newClient screen, String text) {
        JTextField search = field(screen, "txt_search_box");
        KeyEvent key = new KeyEvent(search, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_A, 'a');
        for (KeyListener l : search.getKeyListeners()) l.keyPressed(key);
        // The text goes in only after the press, so clearing the placeholder cannot erase it.
        search.setText(text);
        for (KeyListener l : search.getKeyListeners()) l.keyReleased(key);
    }

    /**
     * one returns null when no row matches, and parseInt then throws, so a save that inserted
     * nothing fails the test here.
     */
    int registered(newClient screen, String name, String segNum) {
        type(screen, "clientName_txt", name);
        type(screen, "clientSegNum_txt", segNum);
        click(screen, "btn_save_opr");
        return Integer.parseInt(one("select client_id from client where name=? and company_id=?", name, company));
    }

    @Test
    void registerAClientAndPickIt() {
        // Inserted before open so the company combo lists it when the screen is built.
        exec("insert into client_company(clt_cmp_name, company_id) values('Mozal', ?)", company);
        newClient screen = open(false);
        ((JComboBox<?>) field(screen, "combo_clt_company")).setSelectedItem("Mozal");
        registered(screen, "Ana Cossa", "S-1");

        assertTrue(screen.getInsetionStatus());
        // The new entry is added to the caller's box as name, space and seguradora number, then
        // selected, and the list gains one element.
        assertEquals("Ana Cossa S-1", box.getSelectedItem());
        assertEquals(1, list.size());
        JTable t = table(screen);
        assertEquals(1, t.getRowCount(), "the company's clients are listed");
        // Model column 8 holds the seguradora number and column 6 the client company's name.
        assertEquals("S-1", t.getModel().getValueAt(0, 8));
        assertEquals("Mozal", t.getModel().getValueAt(0, 6));
        // A successful save empties the name field for the next entry.
        assertEquals("", ((JTextField) field(screen, "clientName_txt")).getText());

        t.setRowSelectionInterval(0, 0);
        // The box selection is cleared first, so the next assertion proves menu_cliente reselects
        // the entry for the selected row before disposing the screen.
        box.setSelectedIndex(-1);
        click(screen, "menu_cliente");
        assertEquals("Ana Cossa S-1", box.getSelectedItem());
        assertFalse(screen.isDisplayable());
    }

    @Test
    void emptyAndRepeatedNamesAreRefused() {
        newClient screen = open(false);
        registered(screen, "Beto", "");
        // Resets shown after the first successful save, so it only collects the two refusals that
        // follow.
        answer();
        type(screen, "clientName_txt", "");
        click(screen, "btn_save_opr");
        type(screen, "clientName_txt", "Beto");
        click(screen, "btn_save_opr");

        // The empty name is refused first, then the repeated one, with the name quoted between the
        // Language parts. A count of one proves neither refused save inserted a row.
        assertEquals(List.of(lan.PleaseEnterClietName, lan.Client + " 'Beto' " + lan.alreadyExists), shown);
        assertEquals("1", one("select count(*) from client where company_id=?", company));
    }

    @Test
    void editAClient() {
        newClient screen = open(false);
        int id = registered(screen, "Carla", "S-2");
        // Clicking the row loads the client into the form, so the next save updates that client
        // instead of inserting a new one.
        select(screen, 0);
        assertEquals("S-2", ((JTextField) field(screen, "clientSegNum_txt")).getText());
        type(screen, "clientName_txt", "Carla Sitoe");
        answer();
        click(screen, "btn_save_opr");

        assertEquals(List.of(lan.success), shown);
        assertEquals("Carla Sitoe", one("select name from client where client_id=?", id));
        // Table column 1 shows the name and is refreshed after the update.
        assertEquals("Carla Sitoe", table(screen).getValueAt(0, 1));
    }

    @Test
    void theBlankCompanyAndInsurerSaveAsNone() {
        exec("insert into client_company(clt_cmp_name, company_id) values('Empresa A', ?)", company);
        exec("insert into client_seguradora(clt_seg_name, company_id) values('Seguradora X', ?)", company);
        // Inserted directly, with no client company or insurer ids, unlike the clients saved
        // through the screen.
        int old = exec("insert into client(name, contact, company_id, store_id) values('Lia', '82', ?, ?)", company, store);
        newClient screen = open(false);
        JComboBox<?> cmp = field(screen, "combo_clt_company"), seg = field(screen, "combo_clt_seguradora");
        cmp.setSelectedItem("Empresa A");
        seg.setSelectedItem("Seguradora X");
        registered(screen, "Maria", "M1");
        // Index 0 of each combo is the blank choice, and saving with it stores -1 in both id
        // columns, as the next assertion checks.
        cmp.setSelectedIndex(0);
        seg.setSelectedIndex(0);
        int id = registered(screen, "Joao", "J1");
        assertArrayEquals(new String[]{"-1", "-1"}, rows("select client_company_id, client_seguradora_id from client where client_id=?", id).get(0));

        // The final assertion on old's contact shows that row 0 is that directly inserted client;
        // editing it must still succeed.
        select(screen, 0);
        type(screen, "clientContact_txt", "84");
        answer();
        click(screen, "btn_save_opr");
        assertEquals(List.of(lan.success), shown);
        assertEquals("84", one("select contact from client where client_id=?", old));
    }

    @Test
    void quickSearchDeletesAndPicksTheClientShown() {
        for (String c : new String[]{"Ana A1", "Bruno B1", "Carla C1"}) {
            // Each client is stored in the database and also added to the caller's box as name
            // plus seguradora number, in the same form the screen writes.
            exec("insert into client(name, client_seguradora_num, company_id, store_id) values(?, ?, ?, ?)", c.split(" ")[0], c.split(" ")[1], company, store);
            box.addItem(c);
        }
        newClient screen = open(true);
        // With quick search, row 0 of the filtered view is Carla. The deletion must hit her, not
        // the first client in the unfiltered list.
        search(screen, "Carla");
        table(screen).setRowSelectionInterval(0, 0);
        answer(JOptionPane.YES_OPTION);
        click(screen, "menu_del");
        assertEquals(List.of("Ana", "Bruno"), rows("select name from client where company_id=? order by name", company).stream().map(r -> r[0]).toList());
        // Her entry also leaves the caller's box, and the remaining two keep their order.
        assertEquals(List.of("Ana A1", "Bruno B1"), List.of(box.getItemAt(0), box.getItemAt(1)));

        search(screen, "Bruno");
        table(screen).setRowSelectionInterval(0, 0);
        // After a new filter, picking row 0 must select the shown client's entry in the caller's
        // box.
        click(screen, "menu_cliente");
        assertEquals("Bruno B1", box.getSelectedItem());
    }

    @Test
    void deleteAClientOnlyOnYes() {
        newClient screen = open(false);
        int id = registered(screen, "Dino", "S-3");

        table(screen).setRowSelectionInterval(0, 0);
        // NO keeps the client; the YES click below deletes it and removes it from both the box and
        // the table.
        answer(JOptionPane.NO_OPTION);
        click(screen, "menu_del");
        assertEquals("1", one("select count(*) from client where client_id=?", id));

        answer(JOptionPane.YES_OPTION);
        click(screen, "menu_del");
        assertEquals("0", one("select count(*) from client where client_id=?", id));
        assertEquals(0, box.getItemCount(), "the client leaves the caller's box");
        assertEquals(0, table(screen).getRowCount());
    }

    @Test
    void searchByQueryAndInTheTable() {
        exec("insert into client(name, company_id, store_id) values('Elsa', ?, ?), ('Fabio', ?, ?)", company, store, company, store);
        // The same lowercase fragment is tried in both modes; each must match Fabio only, whether
        // by query or by table filter.
        for (boolean quick : new boolean[]{false, true}) {
            newClient screen = open(quick);
            // Before any typing, the search box holds the placeholder that search's key press
            // clears.
            assertEquals(lan.search, ((JTextField) field(screen, "txt_search_box")).getText());
            search(screen, "fab");

            assertEquals(1, table(screen).getRowCount(), quick ? "table filter" : "query");
            assertEquals("Fabio", table(screen).getValueAt(0, 1));
        }
    }

    @Test
    void addClientCompanyAndInsurer() {
        newClient screen = open(false);
        // Answers are consumed in order: the first name goes to the company prompt, the second to
        // the insurer prompt, and each becomes its combo's selection.
        answer("Petromoc", "Hollard");
        click(screen, "btn_add_cmp");
        click(screen, "btn_add_seguradora");
        assertEquals("Petromoc", ((JComboBox<?>) field(screen, "combo_clt_company")).getSelectedItem());
        assertEquals("Hollard", ((JComboBox<?>) field(screen, "combo_clt_seguradora")).getSelectedItem());

        int id = registered(screen, "Gil", "");
        // The client's client_seguradora_id equals the new insurer's clt_seg_id, so the save used
        // the insurer just added.
        assertEquals(one("select clt_seg_id from client_seguradora where clt_seg_name='Hollard' and company_id=?", company),
                one("select client_seguradora_id from client where client_id=?", id));

        answer("Petromoc");
        click(screen, "btn_add_cmp");
        // shown.get(0) is the input prompt itself, so index 1 holds the refusal for the repeated
        // company name.
        assertEquals("Empresa 'Petromoc' já existe", shown.get(1));
    }
}
