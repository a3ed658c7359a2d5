package com.brabeza.appsetup;

import javax.swing.JPasswordField;

// A password field of the Preferences dialog, sized like the dialog's other fields.
public class PasswordInput extends JPasswordField {
  public PasswordInput(PreferencesDialog owner, String text) {
    super(text);
    // Preferred and maximum are both set, so a BoxLayout row keeps the field at the shared size.
    setPreferredSize(PreferencesDialog.getDefaultSize());
    setMaximumSize(PreferencesDialog.getDefaultSize());
  }
}
