package com.brabeza.appsetup;

// Told when a stored setting changes (SettingsStore keeps lists of them).
public interface SettingsListener {
}
