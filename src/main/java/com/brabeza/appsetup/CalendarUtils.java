package com.brabeza.appsetup;

import java.util.Calendar;
import java.util.GregorianCalendar;

// Calendar steps the date filter toolbar needs.
public class CalendarUtils {
  // Moves cal to the start of its day, and to the first day of its month when toMonth.
  public static void truncate(GregorianCalendar cal, boolean toMonth) {
    if (toMonth)
      cal.set(Calendar.DAY_OF_MONTH,1);
    // Milliseconds are cleared too, so two times on the same day give equal Dates.
    cal.set(Calendar.HOUR_OF_DAY,0);
    cal.set(Calendar.MINUTE,0);
    cal.set(Calendar.SECOND,0);
    cal.set(Calendar.MILLISECOND,0);
  }

  // The quarter (1..4) of a Calendar month (0..11).
  public static int quarterOf(int month0) {
    // Integer division: months 0..2 give 1, and 9..11 give 4.
    return month0/3+1;
  }
}
