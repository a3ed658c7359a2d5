/*
 * Shows a modal OK/Cancel pane with a month combo and a year spinner that both start at today, and
 * keeps the choice in static fields that getCount, getYear and getMonth read afterwards.
 */
package com.brabeza.appsetup;

import java.awt.Frame;
import java.text.DateFormatSymbols;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

// A small modal dialog to pick a year and a month (Calendar month, 0..11); getCount() is 1 once one was picked.
public class YearMonthPicker {
  private static int count=0;
  private static int year=0;
  private static int month=0;

  public static void init(Frame owner) {
    GregorianCalendar now=new GregorianCalendar();
    // getMonths returns thirteen entries; copying the first twelve makes the combo index equal the
    // Calendar month, 0 for January.
    JComboBox<String> monthField=new JComboBox<String>(Arrays.copyOf(new DateFormatSymbols().getMonths(),12));
    monthField.setSelectedIndex(now.get(Calendar.MONTH));
    JSpinner yearField=new JSpinner(new SpinnerNumberModel(now.get(Calendar.YEAR),1,9999,1));
    // The "#" pattern shows the year without grouping, so 2024 never shows as 2,024.
    yearField.setEditor(new JSpinner.NumberEditor(yearField,"#"));
    JPanel panel=new JPanel();
    panel.add(monthField);
    panel.add(yearField);
    // Reset before the pane opens, so Cancel leaves getCount at 0 while year and month keep their
    // last picked values.
    count=0;
    if (JOptionPane.showConfirmDialog(owner,panel,"Month",JOptionPane.OK_CANCEL_OPTION,JOptionPane.PLAIN_MESSAGE)==JOptionPane.OK_OPTION) {
      year=(Integer) yearField.getValue();
      month=monthField.getSelectedIndex();
      count=1;
    }
  }

  public static int getCount() {
    return count;
  }

  public static int getYear() {
    return year;
  }

  public static int getMonth() {
    return month;
  }
}
