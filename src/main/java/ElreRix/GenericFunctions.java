package ElreRix;

import java.awt.Component;
import java.awt.Cursor;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.regex.Pattern;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.RowFilter;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

public class GenericFunctions {

    public void cursorWait(Component c) {
        c.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    }

    public void cursorDefault(Component c) {
        c.setCursor(Cursor.getDefaultCursor());
    }

    public void setAppIcon(String path, JFrame frame) {
        // path is a classpath resource; a leading / starts from the root.
        frame.setIconImage(new ImageIcon(getClass().getResource(path)).getImage());
    }

    /**
     * Shows the placeholder; the screens' search handlers clear it before searching.
     */
    public void initSearchBox(JTextField box, String placeholder) {
        box.setText(placeholder);
    }

    /**
     * Keeps only the table rows that hold the box's text in any column, ignoring case.
     */
    public void searchIn(JTable table, JTextField box) {
        TableRowSorter<TableModel> sorter = new TableRowSorter<>(table.getModel());
        // Pattern.quote makes characters such as . or ( match literally, and (?i) ignores case. An
        // empty box matches every row.
        sorter.setRowFilter(RowFilter.regexFilter("(?i)" + Pattern.quote(box.getText().trim())));
        // A new sorter on each call replaces any column sort the user had set.
        table.setRowSorter(sorter);
    }

    /**
     * Days from today to the end date (yyyy-MM-dd), the end date decrypted first when encrypted.
     * Text that is no date counts as no days left.
     */
    public int getSubscriptionDateDiff(String today, String endDate, boolean encrypted) {
        // decrypt returns plain text unchanged, so an unencrypted date still parses here.
        if (encrypted) {
            endDate = new Encrypter().decrypt(endDate);
        }
        try {
            // Negative once the end date has passed: one day before it gives 1, the day after
            // gives -1, the day itself 0.
            return (int) ChronoUnit.DAYS.between(LocalDate.parse(today), LocalDate.parse(endDate));
        } catch (Exception e) {
            // Also 0 when today is not a date, so a bad input can't be told apart from the last
            // day.
            return 0;
        }
    }
}
