/*
 * Builds and shows an SPVFrame for each test and drives its date filter toolbar on the event
 * thread. The tests check the values the combos write, what reaches the frame's filter and a
 * FilterWindow, and how setLevelCount and setFilter refill the combos. Teardown empties the shared
 * settings and document.
 */
package com.brabeza.appsetup;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.brabeza.FilterItem;
import com.brabeza.FilterOperator;
import com.brabeza.Report;
import com.brabeza.ResourceEntry;
import com.brabeza.UserSettings;

// The date filter toolbar as the window builds it. The combo options are blank hidden strings, so every
// date option reads as the "all" option and every first item as its combo's "any" option.
class DateFilterToolBarTest {
    private SPVFrame frame;
    private DateFilterToolBar bar;

    @BeforeEach
    void open() throws Exception {
        // Built and shown on the event thread, as Swing requires; frame.toolBar is captured there
        // as well.
        SwingUtilities.invokeAndWait(() -> {
            frame = new SPVFrame();
            frame.setVisible(true);
            bar = frame.toolBar;
        });
    }

    @AfterEach
    void close() throws Exception {
        Dialogs.closeAll();
        SwingUtilities.invokeAndWait(() -> frame.dispose());
        // Settings and document are static and shared, so resources, categories and entries added
        // by a test must not leak into the next.
        SPVFrame.getSettings().getResources().clear();
        SPVFrame.getSettings().getCategories().clear();
        SPVFrame.getDocument().getEntries().clear();
    }

    private static String serialized(FilterItem item) {
        // Serializes a one-item list the way the settings do, giving the exact string expected in
        // a values list.
        return SPVFrame.getSettings().serialize(new LinkedList<FilterItem>(List.of(item)));
    }

    private static List<Object> items(JComboBox<?> combo) {
        List<Object> items = new ArrayList<Object>();
        for (int i = 0; i < combo.getItemCount(); i++)
            items.add(combo.getItemAt(i));
        return items;
    }

    @Test
    void choosingADateSetsTheAnyValueTellsTheHostAndShowsTheFilter() throws Exception {
        // Date index 3 is expected to write the IS_ANY_VALUE item; the same string must reach the
        // toolbar's values, the frame's filter and the FilterWindow that opens, while LEVEL stays
        // optionNone.
        String any = serialized(new FilterItem(0, FilterOperator.IS_ANY_VALUE, null, null, true));
        int date = FilterField.DATE.ordinal();
        SwingUtilities.invokeAndWait(() -> bar.getDateCombo().setSelectedIndex(3));
        assertEquals(any, bar.getValues().get(date));
        assertEquals(any, frame.filter.getValues().get(date));
        assertEquals(DateFilterToolBar.optionNone, frame.filter.getValues().get(FilterField.LEVEL.ordinal()));
        assertEquals(any, Dialogs.await(FilterWindow.class).getFilter().getValues().get(date));
    }

    @Test
    void setFilterPutsItsValuesBackIntoTheCombos() throws Exception {
        SPVFrame.getSettings().getResources().add(new ResourceEntry("Beta"));
        // Values are indexed by FilterField ordinal. setLevelCount(3) runs first so the level
        // combo lists "2" before setFilter selects it.
        ArrayList<String> values = new ArrayList<String>(List.of("", "", "", "2", "Beta"));
        SwingUtilities.invokeAndWait(() -> {
            bar.setLevelCount(3);
            bar.setFilter(new Filter("", values));
        });
        assertEquals("2", bar.getLevelCombo().getSelectedItem());
        assertEquals("Beta", bar.getResourceCombo().getSelectedItem());
        assertEquals(values, bar.getValues());
    }

    @Test
    void setLevelCountFillsLevelsAndResources() throws Exception {
        UserSettings settings = SPVFrame.getSettings();
        settings.getResources().addAll(List.of(new ResourceEntry("b"), new ResourceEntry(""), new ResourceEntry("a")));
        settings.getCategories().add("cat");
        SwingUtilities.invokeAndWait(() -> bar.setLevelCount(2));
        // Two leading entries come before levels 1 to n, so n = 2 gives four items.
        assertEquals(List.of("", "", "1", "2"), items(bar.getLevelCombo()));
        // names sorted, blank names left out, categories after a (blank) group prefix and a space
        assertEquals(List.of("", "a", "b", " cat"), items(bar.getResourceCombo()));
    }

    @Test
    void choosingACategorySetsTheCategorySelection() throws Exception {
        SPVFrame.getSettings().getCategories().add("cat");
        SwingUtilities.invokeAndWait(() -> {
            // setLevelCount also refills the resource combo, so " cat" is listed before it is
            // selected.
            bar.setLevelCount(0);
            bar.getResourceCombo().setSelectedItem(" cat");
        });
        // A category is stored as an EQUALS item on FilterItem.CATEGORY with the bare name,
        // without the leading space.
        assertEquals(serialized(new FilterItem(FilterItem.CATEGORY, FilterOperator.EQUALS, "cat", null, true)),
                frame.filter.getValues().get(FilterField.RESOURCE.ordinal()));
    }

    @Test
    void aReportChangeRefillsLevelsWithoutSettingTheFilter() throws Exception {
        Report.Entry entry = new Report.Entry();
        entry.level = 2;
        SPVFrame.getDocument().addEntry(entry);
        ArrayList<String> before = new ArrayList<String>(bar.getValues());
        // reportChanged refills the levels from the entry's level 2 but must not set a filter, so
        // frame.filter stays null.
        SwingUtilities.invokeAndWait(() -> ListenerRegistry.get().reportChanged(SPVFrame.getDocument()));
        assertEquals(List.of("", "", "1", "2"), items(bar.getLevelCombo()));
        assertEquals(before, bar.getValues());
        assertNull(frame.filter);
    }

    @Test
    void reapplyingTheToolbarsOwnFilterKeepsItsValues() throws Exception {
        SwingUtilities.invokeAndWait(() -> bar.getDateCombo().setSelectedIndex(0));
        ArrayList<String> before = new ArrayList<String>(bar.getValues());
        // getFilter followed by setFilter must round-trip the values unchanged.
        SwingUtilities.invokeAndWait(() -> bar.setFilter(bar.getFilter()));
        assertEquals(before, bar.getValues());
    }

    @Test
    void aToolbarWithTheExtraDateOptionsIsStillLaidOut() throws Exception {
        JFrame window = new JFrame();
        try {
            SwingUtilities.invokeAndWait(() -> {
                // With false as its third argument, this toolbar's date combo must hold 23 options
                // and still get a width when packed.
                DateFilterToolBar extra = new DateFilterToolBar("Filter", frame, false);
                JPanel row = new JPanel();
                row.add(extra);
                window.add(row);
                window.pack();
                window.setVisible(true);
                assertEquals(23, extra.getDateCombo().getItemCount());
                assertTrue(extra.getWidth() > 0, "laid out");
            });
        } finally {
            // Runs even when an assert inside the event-thread block fails.
            SwingUtilities.invokeAndWait(window::dispose);
        }
    }
}
