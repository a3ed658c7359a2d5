package com.brabeza.appsetup;

import java.util.function.Function;

// One value of SettingsStore's file: its key and how the stored text reads as a value.
public class Setting<T> {
  private final String key;
  private final Function<String, T> parser;

  Setting(String key, Function<String, T> parser) {
    this.key = key;
    this.parser = parser;
  }

  public T get() {
    // Reads the stored text on every call, so a value saved through another Setting with the same
    // key shows at once.
    return parser.apply(SettingsStore.getSetting(key));
  }

  public void set(T value) {
    SettingsStore.saveSetting(key, String.valueOf(value));
  }

  public void reset() {
    // Stores the default's text itself rather than a parsed value.
    SettingsStore.saveSetting(key, SettingsStore.getDefaultValue(key));
  }

  public boolean isEmpty() {
    // Whitespace-only text counts as empty.
    return SettingsStore.getSetting(key).trim().isEmpty();
  }

  public T getDefault() {
    return parser.apply(SettingsStore.getDefaultValue(key));
  }

  // Reads a stored number; a blank value (most defaults are blank) reads as 0.
  static Integer toNumber(String text) {
    return text.trim().isEmpty() ? 0 : Integer.valueOf(text.trim());
  }
}
