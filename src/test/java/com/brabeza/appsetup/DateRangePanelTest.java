/*
 * Shows a real SPVFrame and finds drawn dates by probing the panel's tooltips, then clicks them
 * and answers the DatePickerDialog. The tests check what the SessionDateRange listener is told,
 * the panel's private startDate and endDate, the hover cursor, and the redraw after a separator or
 * title change.
 */
package com.brabeza.appsetup;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Cursor;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

// The session date range panel as the window builds it: showing, hovering and picking its dates.
class DateRangePanelTest {
    private SPVFrame frame;
    private DateRangePanel panel;
    /**
     * Filled by the SessionDateRange listener added in setup; told counts its calls.
     */
    private final Date[] range = new Date[2];
    private int told;

    @BeforeEach
    void showWindow() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            frame = new SPVFrame();
            frame.setVisible(true);
        });
        panel = frame.dateRangePanel;
        // Tests take the start and end this listener was told as the range before a pick;
        // cancelLeavesRangeAsItWas expects exactly one call by its end.
        SessionDateRange.getInstance().addListener((start, end) -> {
            range[0] = start;
            range[1] = end;
            told++;
        });
    }

    @AfterEach
    void close() throws Exception {
        Dialogs.closeAll();
        SwingUtilities.invokeAndWait(() -> frame.dispose());
    }

    // Paints the panel, then finds a point of the first (left) or last (right) date the panel answers a tooltip for.
    private Point datePoint(boolean first) throws Exception {
        Point[] hit = new Point[1];
        SwingUtilities.invokeAndWait(() -> {
            panel.paintImmediately(0, 0, panel.getWidth(), panel.getHeight());
            // Columns are scanned from the left edge for the first date or from the right edge for
            // the last, rows top to bottom, stopping at the first point with a tooltip.
            for (int i = 0; i < panel.getPanelWidth() && hit[0] == null; i++) {
                int x = first ? i : panel.getPanelWidth() - 1 - i;
                for (int y = 0; y < panel.getPanelHeight() && hit[0] == null; y++)
                    if (panel.getToolTipText(event(MouseEvent.MOUSE_MOVED, x, y)) != null)
                        hit[0] = new Point(x, y);
            }
        });
        assertNotNull(hit[0], "no date drawn");
        return hit[0];
    }

    private MouseEvent event(int id, int x, int y) {
        // An event at x, y from the panel, with no modifiers, one click and button 1.
        return new MouseEvent(panel, id, System.currentTimeMillis(), 0, x, y, 1, false, MouseEvent.BUTTON1);
    }

    // Clicks at p and answers the date picker: a date and OK, or Cancel when date is null.
    private Date pick(Point p, Date date) throws Exception {
        // Queued without waiting, because the click opens a picker dialog that the test thread
        // must find and answer.
        Dialogs.onEdt(() -> panel.dispatchEvent(event(MouseEvent.MOUSE_CLICKED, p.x, p.y)));
        DatePickerDialog dialog = Dialogs.await(DatePickerDialog.class);
        Date[] shown = new Date[1];
        SwingUtilities.invokeAndWait(() -> {
            // The spinner's value before any change is the date the picker opened with, so tests
            // can match it to the clicked date.
            shown[0] = (Date) dialog.spinner.getValue();
            if (date == null) {
                dialog.cancelButton.doClick();
            } else {
                dialog.spinner.setValue(date);
                dialog.okButton.doClick();
            }
        });
        // Two empty event-thread round trips, so work queued while the button was handled, and
        // work that queues in turn, runs before the asserts.
        Dialogs.sync();
        Dialogs.sync();
        return shown[0];
    }

    private Date panelDate(String name) throws Exception {
        // startDate and endDate are private to the panel, so they are read by reflection.
        Field field = DateRangePanel.class.getDeclaredField(name);
        field.setAccessible(true);
        return (Date) field.get(panel);
    }

    @Test
    void pickingStartDateSetsSessionRangeAndPanel() throws Exception {
        Date start = range[0], end = range[1];
        Date picked = new GregorianCalendar(2020, Calendar.MARCH, 15).getTime();
        // pick returns the picker's first value, which must be the old start; afterwards only the
        // start changes.
        assertEquals(start, pick(datePoint(true), picked));
        assertEquals(picked, range[0]);
        assertEquals(end, range[1]);
        assertEquals(picked, panelDate("startDate"));
        assertEquals(end, panelDate("endDate"));
    }

    @Test
    void pickingEndDateKeepsStart() throws Exception {
        Date start = range[0], end = range[1];
        Calendar cal = Calendar.getInstance();
        cal.setTime(end);
        // Ten days past the current end, picked on the rightmost date, must move only the end.
        cal.add(Calendar.DAY_OF_MONTH, 10);
        assertEquals(end, pick(datePoint(false), cal.getTime()));
        assertEquals(start, range[0]);
        assertEquals(cal.getTime(), range[1]);
        assertEquals(cal.getTime(), panelDate("endDate"));
    }

    @Test
    void cancelLeavesRangeAsItWas() throws Exception {
        Date start = range[0], end = range[1];
        pick(datePoint(true), null);
        assertEquals(1, told);
        assertEquals(start, panelDate("startDate"));
        assertEquals(end, panelDate("endDate"));
        // DatePickerDialog.result is static; Cancel is expected to leave it at 2.
        assertEquals(2, DatePickerDialog.result);
    }

    @Test
    void hoveringDateShowsHand() throws Exception {
        Point p = datePoint(true);
        SwingUtilities.invokeAndWait(() -> panel.dispatchEvent(event(MouseEvent.MOUSE_MOVED, p.x, p.y)));
        // The cursor is set on the frame, not the panel, and point 0,0 is expected to hold no
        // date.
        assertEquals(Cursor.HAND_CURSOR, frame.getCursor().getType());
        SwingUtilities.invokeAndWait(() -> panel.dispatchEvent(event(MouseEvent.MOUSE_MOVED, 0, 0)));
        assertEquals(Cursor.DEFAULT_CURSOR, frame.getCursor().getType());
    }

    @Test
    void separatorChangeRedrawsDates() throws Exception {
        Preference separator = AppPreferences.getDateSeparatorPreference();
        int before = datePoint(true).x;
        try {
            // The separator preference outlives the test, so the finally block puts it back.
            SwingUtilities.invokeAndWait(() -> separator.setValue(" -- "));
            assertTrue(datePoint(true).x < before, "wider dates start further left");
        } finally {
            SwingUtilities.invokeAndWait(() -> separator.setValue("/"));
        }
    }

    @Test
    void aTitleSetAfterPaintingIsDrawn() throws Exception {
        int before = datePoint(true).x;
        SwingUtilities.invokeAndWait(() -> panel.setTitle("A title much wider than the dates below it"));
        assertTrue(datePoint(true).x < before, "the wider title moves the dates left");
    }

    @Test
    void paintsWithoutDates() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            // Null dates must paint without throwing; nothing else is asserted.
            panel.setDates(null, null);
            panel.paintImmediately(0, 0, panel.getWidth(), panel.getHeight());
        });
    }
}
