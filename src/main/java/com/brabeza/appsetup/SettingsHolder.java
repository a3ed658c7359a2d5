package com.brabeza.appsetup;

import com.brabeza.UserSettings;

// Takes the user's settings when the window hands them on.
public interface SettingsHolder {
    /**
     * Called with the settings the window passes on.
     */
    void applySettings(UserSettings settings);
}
