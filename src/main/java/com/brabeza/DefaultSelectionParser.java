/*
 * Turns stored selection text back into filter items: braced text is split into items on ";", each
 * item into five fields on ",", and value() decodes each value. Any parse failure drops the items
 * already read and falls back to one item that matches the whole text.
 */
package com.brabeza;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.LinkedList;

// Reads a selection written by UserSettings.serialize; any other text is one "value equals text" item.
public class DefaultSelectionParser {

    public static LinkedList<FilterItem> parse(String text) {
        LinkedList<FilterItem> items = new LinkedList<FilterItem>();
        // The text must not be null. "{}" gives an empty list, not the fallback item.
        if (text.startsWith("{") && text.endsWith("}")) {
            try {
                String body = text.substring(1, text.length() - 1);
                for (String part : body.isEmpty() ? new String[0] : body.split(";")) {
                    // The -1 limit keeps a trailing empty field, so "1,EQUALS,-,-," still has five
                    // fields and its include reads as false.
                    String[] f = part.split(",", -1);
                    if (f.length != 5)
                        throw new IllegalArgumentException(part);
                    items.add(new FilterItem(Integer.parseInt(f[0]), FilterOperator.valueOf(f[1]), value(f[2]),
                            value(f[3]), Boolean.parseBoolean(f[4])));
                }
                return items;
            } catch (IllegalArgumentException e) {
                items.clear();
            }
        }
        items.add(new FilterItem(FilterItem.VALUE, FilterOperator.EQUALS, text, null, true));
        return items;
    }

    private static Object value(String s) {
        if (s.equals("-"))
            return null;
        if (s.startsWith("@"))
            return new Date(Long.parseLong(s.substring(1)));
        if (s.startsWith("'"))
            return URLDecoder.decode(s.substring(1), StandardCharsets.UTF_8);
        throw new IllegalArgumentException(s);
    }
}
