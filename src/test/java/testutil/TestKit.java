package testutil;

import ElreRix.Connector;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Rows on the real schema, the screens' private widgets, and a helper thread that answers the
 * modal dialogs.
 */
public class TestKit {

    public static String unique(String prefix) {
        // Eight hex characters of a random UUID.
        return prefix + "-" + UUID.randomUUID().toString().substring(0, 8);
    }

    /** Runs an insert or update; returns the generated key of an insert, else the row count. */
    public static int exec(String sql, Object... params) {
        try (Connection conn = Connector.connect();
                PreparedStatement stat = conn.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS)) {
            // JDBC parameters are numbered from 1.
            for (int i = 0; i < params.length; i++) stat.setObject(i + 1, params[i]);
            int n = stat.executeUpdate();
            ResultSet keys = stat.getGeneratedKeys();
            // An insert into a table without generated keys, and any update, returns the affected
            // row count instead.
            return keys.next() ? keys.getInt(1) : n;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** The rows of a query, each as an array of its columns' values read as text. */
    public static List<String[]> rows(String sql, Object... params) {
        List<String[]> rows = new ArrayList<>();
        try (Connection conn = Connector.connect(); PreparedStatement stat = conn.prepareStatement(sql)) {
            for (int i = 0; i < params.length; i++) stat.setObject(i + 1, params[i]);
            ResultSet r = stat.executeQuery();
            int cols = r.getMetaData().getColumnCount();
            while (r.next()) {
                String[] row = new String[cols];
                for (int c = 0; c < cols; c++) row[c] = r.getString(c + 1);
                rows.add(row);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return rows;
    }

    public static String one(String sql, Object... params) {
        List<String[]> rows = rows(sql, params);
        // Null when the query returns no rows; otherwise the first column of the first row.
        return rows.isEmpty() ? null : rows.get(0)[0];
    }

    @SuppressWarnings("unchecked")
    public static <T> T field(Object owner, String name) {
        try {
            // getDeclaredField sees only the class's own fields, so inherited widgets are looked
            // up class by class; past Object the NoSuchFieldException is rethrown.
            for (Class<?> c = owner.getClass(); ; c = c.getSuperclass()) {
                try {
                    Field f = c.getDeclaredField(name);
                    // The widgets are private fields of the screens.
                    f.setAccessible(true);
                    return (T) f.get(owner);
                } catch (NoSuchFieldException e) {
                    if (c.getSuperclass() == null) throw e;
                }
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Clicks a button, or sends a mouse click to the listeners of any other widget. */
    public static void click(Object owner, String widget) {
        Component c = field(owner, widget);
        if (c instanceof AbstractButton) {
            ((AbstractButton) c).doClick();
        } else {
            // Labels and other non-buttons react only through mouse listeners, which are called
            // directly on this thread without the event queue.
            MouseEvent e = new MouseEvent(c, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false);
            for (MouseListener l : c.getMouseListeners()) l.mouseClicked(e);
        }
    }

    public static final List<String> shown = Collections.synchronizedList(new ArrayList<>());
    private static final List<Object> answers = Collections.synchronizedList(new java.util.LinkedList<>());
    /**
     * Each pane is answered once even while it stays showing for a while; this set is never
     * cleared.
     */
    private static final Set<JOptionPane> handled = Collections.synchronizedSet(Collections.newSetFromMap(new IdentityHashMap<>()));
    private static Thread answerer;

    /**
     * Queues the answers for the next dialogs: an Integer is the option chosen, a String is typed
     * into an input dialog and confirmed, null cancels it. With none queued, a dialog gets OK.
     * Every message shown is kept in {@link #shown}.
     */
    public static synchronized void answer(Object... next) {
        // Every call resets both lists, so shown holds only the messages since the last call.
        shown.clear();
        answers.clear();
        Collections.addAll(answers, next);
        // One polling thread serves the whole JVM; it is started on the first call and, as a
        // daemon, never keeps the JVM alive.
        if (answerer != null) return;
        answerer = new Thread(() -> {
            while (true) {
                for (Window w : Window.getWindows()) {
                    if (w instanceof JDialog && w.isShowing()) {
                        JOptionPane pane = find(((JDialog) w).getContentPane());
                        if (pane != null && handled.add(pane)) respond(pane);
                    }
                }
                try {
                    Thread.sleep(40);
                } catch (InterruptedException e) {
                    return;
                }
            }
        });
        answerer.setDaemon(true);
        answerer.start();
    }

    private static void respond(JOptionPane pane) {
        shown.add(String.valueOf(pane.getMessage()));
        boolean queued = !answers.isEmpty();
        // Answers are used in order, one per dialog.
        Object a = queued ? answers.remove(0) : null;
        try {
            // The dialog resets the pane's value when its "shown" event arrives: answer after that.
            Thread.sleep(150);
        } catch (InterruptedException e) {
            return;
        }
        // The pane is changed on the Swing event thread; setting its value closes the dialog.
        SwingUtilities.invokeLater(() -> {
            if (pane.getWantsInput()) {
                if (a != null) pane.setInputValue(a);
                // An input dialog with nothing queued gets null here and is cancelled.
                pane.setValue(a != null ? JOptionPane.OK_OPTION : JOptionPane.CANCEL_OPTION);
            } else {
                pane.setValue(queued && a != null ? a : JOptionPane.OK_OPTION);
            }
        });
    }

    private static JOptionPane find(Container c) {
        for (Component child : c.getComponents()) {
            // Depth-first: the first pane found in the content pane is the one answered.
            if (child instanceof JOptionPane) return (JOptionPane) child;
            if (child instanceof Container) {
                JOptionPane p = find((Container) child);
                if (p != null) return p;
            }
        }
        return null;
    }

    /** The visible frames of a class, newest last. */
    public static <T extends Window> List<T> showing(Class<T> type) {
        List<T> list = new ArrayList<>();
        for (Window w : Window.getWindows()) if (type.isInstance(w) && w.isShowing()) list.add(type.cast(w));
        return list;
    }

    public static void closeAll() {
        // Also disposes dialogs still open, so none carries into the next test.
        for (Window w : Window.getWindows()) w.dispose();
    }
}
