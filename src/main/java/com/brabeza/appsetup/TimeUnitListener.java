package com.brabeza.appsetup;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

// The time unit combo: the quantity field shows the first quantity for the first unit, the second for the other.
public class TimeUnitListener implements ItemListener {
  private final PreferencesDialog dialog;

  public TimeUnitListener(PreferencesDialog dialog) {
    this.dialog = dialog;
  }

  public void itemStateChanged(ItemEvent e) {
    // A combo change also fires DESELECTED for the old item. Acting only on SELECTED writes the
    // field once per change.
    if (e.getStateChange() != ItemEvent.SELECTED)
      return;
    // Index 0 takes the first quantity; every other index takes the second.
    int quantity = ((JComboBox) e.getSource()).getSelectedIndex() == 0
        ? PreferencesDialog.getFirstQuantity() : PreferencesDialog.getSecondQuantity();
    PreferencesDialog.getQuantityField().setText(Integer.toString(quantity));
  }
}
