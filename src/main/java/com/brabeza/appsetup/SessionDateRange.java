package com.brabeza.appsetup;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

// The session's one date range (today to 30 days on at first); tells its listeners when it is set.
public class SessionDateRange {
    public static int mode = 0;

    private static SessionDateRange instance = null;
    private final List<DateRangeListener> listeners = new ArrayList<DateRangeListener>();
    private Date start, end;

    private SessionDateRange() {
        Calendar cal = Calendar.getInstance();
        start = cal.getTime();
        // The end is 30 calendar days after the start, at the same time of day.
        cal.add(Calendar.DAY_OF_MONTH, 30);
        end = cal.getTime();
    }

    public static synchronized SessionDateRange getInstance() {
        if (instance == null)
            instance = new SessionDateRange();
        return instance;
    }

    // The new listener is told the current range at once.
    public void addListener(DateRangeListener listener) {
        listeners.add(listener);
        // Told at once, so it is in step without waiting for the next setRange.
        listener.setDates(start, end);
    }

    public void setRange(Date start, Date end, boolean notify) {
        this.start = start;
        // The Dates are kept as given, not copied; changing a passed Date later changes the range.
        this.end = end;
        // With notify false the range changes silently, and listeners keep the old dates until the
        // next notifying call.
        if (notify)
            for (DateRangeListener listener : listeners)
                listener.setDates(start, end);
    }
}
