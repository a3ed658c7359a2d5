package com.brabeza;

import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;

// Entries dated last week (weeks start on the default locale's first day, as UserSettings says).
public class LastWeekRangeFactory {

    public static LinkedList<FilterItem> create() {
        Calendar cal = Calendar.getInstance();
        // Days since this week began: Wednesday (4) with Sunday (1) first gives (4-1+7)%7 = 3.
        int back = (cal.get(Calendar.DAY_OF_WEEK) - cal.getFirstDayOfWeek() + 7) % 7;
        // Back to this week's start, then a further seven days.
        cal.add(Calendar.DAY_OF_MONTH, -back - 7);
        Date from = cal.getTime();
        cal.add(Calendar.DAY_OF_MONTH, 6);
        return DayRangeFactory.between(from, cal.getTime());
    }
}
