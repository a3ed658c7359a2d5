package com.brabeza.appsetup;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// The password check box: shows or hides the password row.
public class PasswordCheckListener implements ActionListener {
  private final PreferencesDialog dialog;

  public PasswordCheckListener(PreferencesDialog dialog) {
    this.dialog = dialog;
  }

  public void actionPerformed(ActionEvent e) {
    // Static call: it acts on the dialog's shared row, not on one tied to this listener.
    PreferencesDialog.updatePasswordRow();
  }
}
