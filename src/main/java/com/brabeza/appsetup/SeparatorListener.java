package com.brabeza.appsetup;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

// The Format tab's separator combo: a new separator lists the date examples again with it.
public class SeparatorListener implements ItemListener {
  private final PreferencesDialog dialog;
  private Object separator;

  public SeparatorListener(PreferencesDialog dialog, String separator) {
    this.dialog = dialog;
    this.separator = separator;
  }

  public void itemStateChanged(ItemEvent e) {
    // A combo fires DESELECTED and SELECTED on each change; only a SELECTED for a different item
    // reloads.
    if (e.getStateChange() == ItemEvent.SELECTED && !e.getItem().equals(separator)) {
      // Remembered, so choosing the same separator again does not reload.
      separator = e.getItem();
      PreferencesDialog.reloadDateList();
    }
  }
}
