/*
 * Holds the program's settings in memory and writes filter selections as text that
 * DefaultSelectionParser reads back. Getters hand out the lists themselves, so callers' changes
 * alter the settings directly.
 */
package com.brabeza;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;

// The user's settings for the one open program, held in memory; also writes filter selections as text.
public class UserSettings {
    /**
     * Static, so it is shared by all instances and set through setFontName.
     */
    public static String fontName = null;

    private final ArrayList<Integer> selectedIds = new ArrayList<Integer>();
    private boolean optionFlag = false;
    private DateFormatInfo dateFormat = null;
    private final LinkedList<ResourceEntry> resources = new LinkedList<ResourceEntry>();
    private final LinkedList<String> categories = new LinkedList<String>();

    public static void setFontName(String name) {
        fontName = name;
    }

    public ArrayList<Integer> getSelectedIds() {
        return (selectedIds);
    }

    public boolean isOptionFlag() {
        return (optionFlag);
    }

    public DateFormatInfo getDateFormat() {
        return (dateFormat);
    }

    public void setDateFormat(DateFormatInfo dateFormat) {
        this.dateFormat = dateFormat;
    }

    /**
     * Read from the default locale on each call, not stored in these settings.
     */
    public int getFirstDayOfWeek() {
        return Calendar.getInstance().getFirstDayOfWeek();
    }

    public LinkedList<ResourceEntry> getResources() {
        return (resources);
    }

    public LinkedList<String> getCategories() {
        return (categories);
    }

    // "{item;item}", each item "field,OPERATOR,from,to,include"; a value is "-" (null), "@millis" (Date)
    // or "'" + URL-encoded text. DefaultSelectionParser reads it back.
    public String serialize(LinkedList<FilterItem> items) {
        StringBuilder sb = new StringBuilder("{");
        for (FilterItem item : items) {
            // A length above 1 means an item has already been written after the "{", so a
            // separator is needed. An empty list gives "{}".
            if (sb.length() > 1)
                sb.append(';');
            // For example, a DATE IS_BETWEEN item from Date(0) to Date(1000) that is kept gives
            // "{1,IS_BETWEEN,@0,@1000,true}".
            sb.append(item.getField()).append(',').append(item.getOperator()).append(',')
                    .append(value(item.getFrom())).append(',').append(value(item.getTo())).append(',')
                    .append(item.isInclude());
        }
        return sb.append('}').toString();
    }

    private static String value(Object o) {
        if (o == null)
            return "-";
        // Dates are checked before the text case, so they keep their exact milliseconds.
        if (o instanceof Date)
            return "@" + ((Date) o).getTime();
        // URL encoding turns "," and ";" into escapes, so they can't break the parser's splits.
        // For example, "a b" becomes "'a+b".
        return "'" + URLEncoder.encode(o.toString(), StandardCharsets.UTF_8);
    }
}
