/*
 * Drives SPVFrame's entry panel through components found by walking its tree. Each test picks the
 * first choice, fills in the date and amount, confirms, answers the message pane, and then checks
 * which entries reach the shared document. One test calls EntryBuilder directly.
 */
package com.brabeza.appsetup;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.brabeza.Frequency;
import com.brabeza.Quantity;
import com.brabeza.Report;

class EntryPanelTest {
    private EntryPanel panel;
    private List<Report.Entry> entries;
    private int before;
    /**
     * day is 15 March 2024, written in DateFormats' current pattern and typed into the date field.
     */
    private final SimpleDateFormat format = DateFormats.getDateFormat();
    private final String day = format.format(new GregorianCalendar(2024, 2, 15).getTime());

    @BeforeEach
    void openWindow() throws Exception {
        SwingUtilities.invokeAndWait(() -> panel = new SPVFrame().entryPanel);
        entries = SPVFrame.getDocument().getEntries();
        // The document is shared across tests, so counts are compared with the count at setup, not
        // with zero.
        before = entries.size();
    }

    @AfterEach
    void closeDialogs() throws Exception {
        Dialogs.closeAll();
    }

    private <T> List<T> find(Class<T> type) {
        List<T> found = new ArrayList<>();
        walk(panel, type, found);
        return found;
    }

    private <T> void walk(Container parent, Class<T> type, List<T> found) {
        for (Component child : parent.getComponents()) {
            if (type.isInstance(child))
                found.add(type.cast(child));
            // Recursion reaches nested panels; found keeps depth-first order, which confirmButton
            // relies on.
            if (child instanceof Container)
                walk((Container) child, type, found);
        }
    }

    // the confirm button is the last button of the panel (the button row comes after the form)
    private JButton confirmButton() {
        List<JButton> buttons = find(JButton.class);
        return buttons.get(buttons.size() - 1);
    }

    // mode 0: choose the first of the three choices and confirm; then fill the form's date and amount
    private void openForm(String amount) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            // Three radio buttons mean the choice screen; confirming the first choice is expected
            // to show the form, whose first radio button is then clicked.
            assertEquals(3, find(JRadioButton.class).size());
            find(JRadioButton.class).get(0).doClick();
            confirmButton().doClick();
            find(JRadioButton.class).get(0).doClick();
            find(DateField.class).get(0).setText(day);
            find(NumberField.class).get(0).setText(amount);
        });
    }

    private String confirmAndReadMessage() throws Exception {
        // Confirming opens a message pane, so the click is queued and the test thread answers it
        // with OK.
        Dialogs.onEdt(() -> confirmButton().doClick());
        return Dialogs.option(JOptionPane.OK_OPTION);
    }

    @Test
    void confirmedFormAddsTheEntryWithDateIntervalAndToggledStatus() throws Exception {
        openForm("3");
        // The ButtonAction buttons set the status the new entry takes, expected as active; after
        // confirming it must be back to empty.
        SwingUtilities.invokeAndWait(() -> {
            for (JButton button : find(JButton.class))
                if (button.getAction() instanceof ButtonAction)
                    button.doClick();
        });

        String message = confirmAndReadMessage();

        assertEquals(before + 1, entries.size());
        Report.Entry entry = entries.get(entries.size() - 1);
        assertEquals(format.parse(day), entry.date);
        // the unit names are blank hidden strings, so the unit list always reads as its first unit
        assertEquals("3 days", String.valueOf(entry.interval));
        assertEquals("active", entry.status);
        assertEquals(EntryPanel.defaultLevel, entry.level);
        assertTrue(message.endsWith("Entry on " + day + " every 3 days (active) in Untitled"), message);
        Dialogs.sync();
        // Once the entry is added, the panel must show the three-choice screen again.
        assertEquals(3, find(JRadioButton.class).size());
        assertEquals("", StatusNotifier.getStatus());
    }

    @Test
    void lettersNeverReachTheAmountSoTheEmptyAmountErrorShowsAndTheFormStays() throws Exception {
        openForm("12a");
        // The number field is expected to refuse the typed text outright, leaving it empty rather
        // than holding 12a.
        assertEquals("", find(NumberField.class).get(0).getText());

        confirmAndReadMessage();

        assertEquals(before, entries.size());
        // The error leaves the form open, with the typed date still in it.
        assertEquals(day, find(DateField.class).get(0).getText());
    }

    @Test
    void zeroAmountComesBackFromTheBuilderAndAddsNothing() throws Exception {
        openForm("0");

        // 0 passes the field but is refused by the builder, whose message the pane shows.
        assertEquals("The amount must be more than zero.", confirmAndReadMessage());
        assertEquals(before, entries.size());
    }

    @Test
    void endDateBeforeTheDateIsRefused() {
        Report report = new Report("Dates");
        EntryBuilder builder = new EntryBuilder();
        builder.setReport(report);
        // The end instant is the smaller one, so submit must return that single error and add
        // nothing.
        builder.setDate(new Date(2000000000000L));
        builder.setEndDate(new Date(1000000000000L));
        builder.setInterval(new Quantity(1, Frequency.getInstance(1), report));

        assertEquals(List.of("The end date is before the date."), builder.submit(report));
        assertTrue(report.getEntries().isEmpty());
    }
}
