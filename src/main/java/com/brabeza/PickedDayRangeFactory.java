package com.brabeza;

import java.util.Date;
import java.util.LinkedList;

// Entries dated on the picked day.
public class PickedDayRangeFactory {

    public static LinkedList<FilterItem> create(Date day) {
        // The same day at both ends: its midnight to 23:59:59.
        return DayRangeFactory.between(day, day);
    }
}
