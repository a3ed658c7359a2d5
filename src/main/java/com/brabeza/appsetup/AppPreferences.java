package com.brabeza.appsetup;

import java.awt.Dimension;

// The date range panel's preferences: its extent and the date order and separator its dates print with.
public class AppPreferences {
    /**
     * Default to day-month-year with "/", as DateFormats does when no format is set.
     */
    private static final Preference dateOrder = new Preference("dateOrder", "DMY");
    private static final Preference dateSeparator = new Preference("dateSeparator", "/");

    public static Dimension getViewExtent() {
        // A new Dimension on each call, so callers may change it.
        return new Dimension(400, 60);
    }

    public static Preference getDateOrderPreference() {
        return dateOrder;
    }

    public static Preference getDateSeparatorPreference() {
        return dateSeparator;
    }
}
