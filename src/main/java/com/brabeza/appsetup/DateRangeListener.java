package com.brabeza.appsetup;

import java.util.Date;

// Told the session's date range whenever it is set (see SessionDateRange).
public interface DateRangeListener {
    /**
     * Both dates are passed each time the session range is set.
     */
    void setDates(Date start, Date end);
}
