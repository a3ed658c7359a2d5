package com.brabeza.appsetup;

// What a DatePicker lets the user pick.
public enum PickerMode {
  /**
   * The only mode; adding another needs a case in every switch over PickerMode.
   */
  DATE
}
