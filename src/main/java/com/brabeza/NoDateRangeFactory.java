/*
 * Builds a selection of entries whose date field holds no value.
 */
package com.brabeza;

import java.util.LinkedList;

// Entries with no date.
public class NoDateRangeFactory {

    public static LinkedList<FilterItem> create() {
        LinkedList<FilterItem> items = new LinkedList<FilterItem>();
        // The two null values are not compared, because IS_EMPTY only checks that the field is
        // empty.
        items.add(new FilterItem(FilterItem.DATE, FilterOperator.IS_EMPTY, null, null, true));
        return items;
    }
}
