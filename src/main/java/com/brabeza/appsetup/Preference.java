/*
 * Holds one named string value and its listeners; setValue stores a new value and then calls each
 * listener, in the order they were added, with the preference, its name and the new value.
 */
package com.brabeza.appsetup;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

// One named preference value; tells its listeners when the value changes.
public class Preference {
    private final String name;
    private String value;
    private final List<PreferenceListener> listeners = new ArrayList<PreferenceListener>();

    Preference(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        // Objects.equals treats two nulls as equal, so setting the same value again, null
        // included, notifies nobody.
        if (Objects.equals(this.value, value))
            return;
        this.value = value;
        for (PreferenceListener listener : listeners)
            listener.onPreferenceChanged(this, name, value);
    }

    public void addListener(PreferenceListener listener) {
        listeners.add(listener);
    }
}
