package com.brabeza;

import java.util.LinkedList;

// Reads a grouped combo item (the toolbar strips the group prefix): a category of the settings becomes a
// category item; anything else is read as DefaultSelectionParser does.
public class SelectionParser {

    public static LinkedList<FilterItem> parse(String text, UserSettings settings) {
        // Checked first, so text equal to a category never reaches DefaultSelectionParser, even
        // when braced.
        if (!settings.getCategories().contains(text))
            return DefaultSelectionParser.parse(text);
        LinkedList<FilterItem> items = new LinkedList<FilterItem>();
        items.add(new FilterItem(FilterItem.CATEGORY, FilterOperator.EQUALS, text, null, true));
        return items;
    }
}
