/*
 * main runs the licence check first and exits with status 1 if it fails; otherwise, on the Swing
 * event thread, it sets the look and feel, builds the frame and applies fonts. The frame stores
 * itself in mainFrame, which dialogs use as their owner and the cursor helpers act on, and it
 * builds its children over the shared Report and UserSettings, each created lazily. Once laid out,
 * it pushes the settings' resources and then the document to ListenerRegistry. As the toolbar's
 * FilterHost, it keeps the latest filter and shows its values in the status line.
 */
package com.brabeza.appsetup;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.io.File;
import java.util.LinkedList;

import javax.swing.BoxLayout;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import com.brabeza.FieldDefaults;
import com.brabeza.Report;
import com.brabeza.UserSettings;

/**
 * The program's start and main window: the date filter toolbar, the session date range panel and the
 * entry form over the open document.
 */
public class SPVFrame extends JFrame implements FilterHost {
    public static SPVFrame mainFrame = null;
    public static boolean flowFlag = false;
    public static boolean debugToggle = false;
    private static final int appId = 1;
    /**
     * Shared by the whole program; getDocument creates it on first use.
     */
    private static Report document = null;
    private static UserSettings settings = null;

    DateFilterToolBar toolBar;
    DateRangePanel dateRangePanel;
    EntryPanel entryPanel;
    Filter filter;
    private final JLabel statusLabel = new JLabel(" ");

    public SPVFrame() {
        // getDocument creates the "Untitled" report if needed, so the title is known before
        // mainFrame is set.
        super(getDocument().getName());
        // Set before any child is built, so code reached from the constructors below already finds
        // this frame through mainFrame.
        mainFrame = this;
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        new AppSetup().applySettings(getSettings());

        toolBar = new DateFilterToolBar("Filter", this, new ValueSource(getDocument()));
        dateRangePanel = new DateRangePanel();
        // The panel is its own mouse and motion listener, so it handles its own clicks and drags.
        dateRangePanel.addMouseListener(dateRangePanel);
        dateRangePanel.addMouseMotionListener(dateRangePanel);
        EntryPanel.setReport(getDocument());
        entryPanel = new EntryPanel(new Dimension(680, 220), 0, 0);

        JPanel center = new JPanel();
        center.setLayout(new BoxLayout(center, BoxLayout.Y_AXIS));
        center.add(dateRangePanel);
        center.add(entryPanel);
        getContentPane().add(toolBar, BorderLayout.NORTH);
        getContentPane().add(center, BorderLayout.CENTER);
        getContentPane().add(statusLabel, BorderLayout.SOUTH);
        setJMenuBar(buildMenus());
        // pack sizes the frame from the children's preferred sizes; the entry panel asks for 680
        // by 220.
        pack();

        // Sent only after every view exists, so any view that registered during construction
        // receives the first values; resources go out before the report.
        ListenerRegistry.get().valuesChanged(getSettings().getResources());
        ListenerRegistry.get().reportChanged(getDocument());
    }

    private JMenuBar buildMenus() {
        JMenu file = new JMenu("File");
        addItem(file, "Save...", () -> AppSetup.saveFile());
        addItem(file, "Preferences...", () -> PreferencesDialog.show(this));
        JMenu tools = new JMenu("Tools");
        addItem(tools, "Pick field...", () -> {
            FieldPickerDialog.show(getDocument(), new LinkedList<String>());
            // The outcome is read from the dialog's static fields after show returns; only a
            // result of 1 updates the status line, with the field looked up in FieldDefaults by
            // the selected index.
            if (FieldPickerDialog.result == 1)
                statusLabel.setText(FieldDefaults.getField(FieldPickerDialog._selectedIndex).getName());
        });
        addItem(tools, "Pick item...", () -> {
            ItemPickerDialog.show(new ValueSource(getDocument()), 0);
            if (ItemPickerDialog.result == 1)
                statusLabel.setText(ItemPickerDialog.getSelectedValue());
        });
        JCheckBoxMenuItem debug = new JCheckBoxMenuItem("Debug mode", AppSetup.getDebugMode());
        // The item starts from the stored debug mode and writes each toggle straight back.
        debug.addActionListener(e -> AppSetup.setDebugMode(debug.isSelected()));
        tools.add(debug);
        JMenuBar bar = new JMenuBar();
        bar.add(file);
        bar.add(tools);
        return bar;
    }

    private static void addItem(JMenu menu, String text, Runnable action) {
        JMenuItem item = new JMenuItem(text);
        // Each item runs its Runnable on the event thread when it is chosen.
        item.addActionListener(e -> action.run());
        menu.add(item);
    }

    // The window keeps the toolbar's filter for the open document.
    public void notifyChanged(boolean applied, DateFilterToolBar bar) {
        filter = bar.getFilter();
        // Values are joined in FilterField order; for example, [x, y, z] shows as "x | y | z".
        statusLabel.setText(String.join(" | ", filter.getValues()));
    }

    public static void showDialog(FilterWindow window) {
        // Centred over the main window, or on the screen while mainFrame is still null.
        window.setLocationRelativeTo(mainFrame);
        window.setVisible(true);
    }

    public static String getRootPath() {
        // The working directory with a trailing separator, so callers can append a file name
        // directly.
        return System.getProperty("user.dir") + File.separator;
    }

    public static Report getDocument() {
        if (document == null)
            document = new Report("Untitled");
        return document;
    }

    public static UserSettings getSettings() {
        if (settings == null)
            settings = new UserSettings();
        return settings;
    }

    public static String getLookAndFeelName() {
        // Returns the platform look and feel's class name, not a display name.
        return UIManager.getSystemLookAndFeelClassName();
    }

    public static boolean isReady() {
        // False until the frame exists and is on screen.
        return mainFrame != null && mainFrame.isShowing();
    }

    public static void prepareSave() {
        // Only switches to the wait cursor; finishSave has to follow to restore it.
        beginWait();
    }

    public static void finishSave(boolean saved) {
        endWait();
        // On success the title gains the path; for example, name "Untitled" and path
        // "docs/a.gcdsl" give "Untitled - docs/a.gcdsl".
        if (saved && mainFrame != null)
            mainFrame.setTitle(getDocument().getName() + " - " + getDocument().getPath());
    }

    public static void beginWait() {
        showCursor(Cursor.WAIT_CURSOR);
    }

    public static void endWait() {
        showCursor(Cursor.DEFAULT_CURSOR);
    }

    public static void beginHover() {
        showCursor(Cursor.HAND_CURSOR);
    }

    public static void endHover(boolean restore) {
        // endHover(false) leaves the current cursor as it is.
        if (restore)
            showCursor(Cursor.DEFAULT_CURSOR);
    }

    private static void showCursor(int type) {
        // Cursor calls made before the frame exists do nothing.
        if (mainFrame != null)
            mainFrame.setCursor(Cursor.getPredefinedCursor(type));
    }

    // Licence first: without a valid licence the notice shows and the program ends.
    public static void main(String[] args) {
        // The check runs before any window is built, so a failed licence ends the program without
        // showing the main frame.
        if (!AppSetup.checkLicenseState(false, appId, true))
            System.exit(1);

        // The whole UI is built inside invokeLater so Swing is used only on the event thread;
        // fonts are applied after the constructor returns, when the full component tree exists.
        SwingUtilities.invokeLater(() -> {
            AppSetup.initLookAndFeel();
            SPVFrame frame = new SPVFrame();
            AppSetup.applyFonts(frame);
            frame.setVisible(true);
        });
    }
}
