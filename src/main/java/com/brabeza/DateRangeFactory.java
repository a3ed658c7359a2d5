package com.brabeza;

import java.util.Date;
import java.util.LinkedList;

// The selection for a date range: kind 2 keeps entries whose date lies in [from, to],
// kind 3 those whose end date lies in it.
public class DateRangeFactory {

    public static LinkedList<FilterItem> create(int kind, Date from, Date to) {
        LinkedList<FilterItem> items = new LinkedList<FilterItem>();
        // Every kind other than 3 filters on the entry's date, not only kind 2.
        int field = kind == 3 ? FilterItem.END_DATE : FilterItem.DATE;
        // Always exactly one included item, with from and to used as given.
        items.add(new FilterItem(field, FilterOperator.IS_BETWEEN, from, to, true));
        return items;
    }
}
