/*
 * An action listener that blanks the text of the Preferences dialog's icon label, which it reaches
 * through the static PreferencesDialog.getIconLabel.
 */
package com.brabeza.appsetup;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// Purest theme chosen: the theme label goes blank.
public class PurestThemeListener implements ActionListener {
  private final PreferencesDialog dialog;

  public PurestThemeListener(PreferencesDialog dialog) {
    this.dialog = dialog;
  }

  public void actionPerformed(ActionEvent e) {
    PreferencesDialog.getIconLabel().setText("");
  }
}
