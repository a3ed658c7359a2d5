package com.brabeza.appsetup;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// Fourth theme chosen: shows its label (the third choice label).
public class FourthThemeListener implements ActionListener {
  private final PreferencesDialog dialog;

  public FourthThemeListener(PreferencesDialog dialog) {
    this.dialog = dialog;
  }

  public void actionPerformed(ActionEvent e) {
    // Static call: the text goes to the label getIconLabel returns, not to one tied to this
    // listener's dialog.
    PreferencesDialog.getIconLabel().setText(PreferencesDialog.getChoiceThreeLabel());
  }
}
