/*
 * Checks the pattern shown by SPVFrame's entry form, and the text DateFormats gives for each
 * DateFormatInfo order and for the default. Every case formats one fixed date, and teardown sets
 * the user format back to null.
 */
package com.brabeza.appsetup;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import com.brabeza.DateFormatInfo;
import com.brabeza.DateFormatInfo.Order;

// The date format the program shows and reads dates with, built from the user's DateFormatInfo.
// (The Preferences dialog and the pickers stop at blank hidden strings, so they are not driven here.)
class DateFormatsTest {
    /**
     * GregorianCalendar months are zero-based, so this is 5 March 2024; day and month differ, so
     * their order shows in the output.
     */
    private static final java.util.Date MARCH_5 = new GregorianCalendar(2024, 2, 5).getTime();
    private SPVFrame frame;

    @AfterEach
    void close() throws Exception {
        Dialogs.closeAll();
        // The format is a shared static setting, so it is cleared for the next test.
        SPVFrame.getSettings().setDateFormat(null);
        if (frame != null)
            SwingUtilities.invokeAndWait(() -> frame.dispose());
    }

    private static void labels(Container c, List<String> texts) {
        for (Component child : c.getComponents()) {
            if (child instanceof JLabel)
                texts.add(((JLabel) child).getText());
            if (child instanceof Container)
                labels((Container) child, texts);
        }
    }

    private static String format(Order order, int index, String separator) {
        SPVFrame.getSettings().setDateFormat(new DateFormatInfo(order, index, separator));
        return DateFormats.formatDate(MARCH_5);
    }

    @Test
    void entryFormShowsTheUsersDatePattern() throws Exception {
        // MONTH order with index 2 is expected to show the month as three letters, giving the
        // label mmm-dd-yyyy.
        SPVFrame.getSettings().setDateFormat(new DateFormatInfo(Order.MONTH, 2, "-"));
        List<String> texts = new ArrayList<String>();
        SwingUtilities.invokeAndWait(() -> {
            frame = new SPVFrame();
            EntryPanel.showMode(2);
            labels(frame.entryPanel, texts);
        });
        assertTrue(texts.contains("mmm-dd-yyyy"), texts.toString());
    }

    @Test
    void eachOrderPutsItsPartFirstWithTheChosenSeparator() {
        // Index 0 gives two-digit day and month with a four-digit year; index 1 drops leading
        // zeros and shortens the year, as 3.5.24 shows.
        assertEquals("05/03/2024", format(Order.DAY, 0, "/"));
        assertEquals("3.5.24", format(Order.MONTH, 1, "."));
        assertEquals("2024-03-05", format(Order.YEAR, 0, "-"));
    }

    @Test
    void withoutAUserFormatDatesAreDayMonthYear() {
        assertEquals("05/03/2024", DateFormats.formatDate(MARCH_5));
        assertEquals("dd/MM/yyyy", DateFormats.getDateFormat().toPattern());
    }
}
