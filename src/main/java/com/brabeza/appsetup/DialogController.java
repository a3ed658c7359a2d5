package com.brabeza.appsetup;

// Holds the item picker dialog it was made for.
public class DialogController {
  private final ItemPickerDialog dialog;

  /**
   * Bound to one dialog for its whole life.
   */
  public DialogController(ItemPickerDialog dialog) {
    this.dialog = dialog;
  }
}
