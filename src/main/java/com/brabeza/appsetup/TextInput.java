package com.brabeza.appsetup;

import javax.swing.JTextField;

// A text field of the Preferences dialog, sized like the dialog's other fields.
public class TextInput extends JTextField {
  public TextInput(PreferencesDialog owner, String text) {
    super(text);
    // Equal preferred and maximum size keep layouts from stretching the field.
    setPreferredSize(PreferencesDialog.getDefaultSize());
    setMaximumSize(PreferencesDialog.getDefaultSize());
  }
}
