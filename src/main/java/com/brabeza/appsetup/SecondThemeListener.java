package com.brabeza.appsetup;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// Second theme chosen: shows its label (the first choice label).
public class SecondThemeListener implements ActionListener {
  private final PreferencesDialog dialog;

  public SecondThemeListener(PreferencesDialog dialog) {
    this.dialog = dialog;
  }

  public void actionPerformed(ActionEvent e) {
    // Static call: the text goes to the dialog's shared label, whichever dialog built this
    // listener.
    PreferencesDialog.getIconLabel().setText(PreferencesDialog.getChoiceOneLabel());
  }
}
