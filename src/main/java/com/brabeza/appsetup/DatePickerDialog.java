/*
 * Shows a modal dialog that lets the user spin to a date. Callers call show, which blocks until
 * the dialog closes, then read result and getSelectedDate.
 */
package com.brabeza.appsetup;

import java.awt.BorderLayout;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;

// Modal dialog to pick one date: a date spinner with OK and Cancel.
public class DatePickerDialog extends JDialog {
    // 1: OK, 2: cancelled or closed
    public static int result = 2;
    /**
     * Only set on OK, so after a cancel it still holds the date of the last OK, or null.
     */
    private static Date selectedDate = null;

    final JSpinner spinner;
    final JButton okButton = new JButton("OK");
    final JButton cancelButton = new JButton("Cancel");

    private DatePickerDialog(Date initial, String title) {
        super(SPVFrame.mainFrame, title, true);
        // Null bounds leave the date unlimited, and the spinner steps one day at a time.
        spinner = new JSpinner(new SpinnerDateModel(initial, null, null, Calendar.DAY_OF_MONTH));
        okButton.addActionListener(e -> {
            result = 1;
            selectedDate = (Date) spinner.getValue();
            dispose();
        });
        // Cancel and closing the window both leave result at 2.
        cancelButton.addActionListener(e -> dispose());
        JPanel buttons = new JPanel();
        buttons.add(okButton);
        buttons.add(cancelButton);
        getContentPane().add(spinner, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        pack();
        setLocationRelativeTo(getOwner());
    }

    public static void show(Date initial, String title) {
        // Reset before each showing so that an earlier OK is not reported again. setVisible blocks
        // until dispose, because the dialog is modal.
        result = 2;
        new DatePickerDialog(initial, title).setVisible(true);
    }

    public static Date getSelectedDate() {
        return selectedDate;
    }
}
