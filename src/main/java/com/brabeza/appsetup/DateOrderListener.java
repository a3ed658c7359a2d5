package com.brabeza.appsetup;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// A date order chosen on the Format tab: the date examples are listed again in that order.
public class DateOrderListener implements ActionListener {
  private final PreferencesDialog dialog;

  public DateOrderListener(PreferencesDialog dialog) {
    this.dialog = dialog;
  }

  public void actionPerformed(ActionEvent e) {
    // Rebuilt through the static dialog call; nothing in the event is used.
    PreferencesDialog.reloadDateList();
  }
}
