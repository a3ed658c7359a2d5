package com.brabeza.appsetup;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// Mac theme chosen: shows its label (the second choice label).
public class MacThemeListener implements ActionListener {
  private final PreferencesDialog dialog;

  public MacThemeListener(PreferencesDialog dialog) {
    this.dialog = dialog;
  }

  public void actionPerformed(ActionEvent e) {
    // Static call: the text goes to the dialog's shared label, whichever dialog built this
    // listener.
    PreferencesDialog.getIconLabel().setText(PreferencesDialog.getChoiceTwoLabel());
  }
}
