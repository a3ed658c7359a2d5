package com.brabeza.appsetup;

// Told when a Preference's value changes.
public interface PreferenceListener {
    /**
     * name is the preference's own, and value is the new value.
     */
    void onPreferenceChanged(Preference preference, String name, String value);
}
