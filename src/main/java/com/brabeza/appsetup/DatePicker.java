package com.brabeza.appsetup;

import java.awt.Frame;
import java.util.Date;

// The toolbar's name for the one date picker dialog: hands on to DatePickerDialog, starting on today.
public class DatePicker {
  public static void show(Frame owner, PickerMode mode) {
    // owner and mode are not passed on; the dialog always opens on today, owned by the main frame.
    DatePickerDialog.show(new Date(),"Pick a date");
  }

  public static int getResult() {
    // 1 after OK, 2 otherwise.
    return DatePickerDialog.result;
  }

  public static Date getDate() {
    return DatePickerDialog.getSelectedDate();
  }
}
