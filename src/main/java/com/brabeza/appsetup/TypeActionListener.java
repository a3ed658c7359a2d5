/*
 * Turns a choice in the toolbar's type combo into the toolbar's TYPE selection, and is skipped
 * while DateFilterToolBar.isRefreshing reports true for the bar.
 */
package com.brabeza.appsetup;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// Sets the toolbar's TYPE value from its type combo.
public class TypeActionListener implements ActionListener {
  private final DateFilterToolBar bar;
  private final String anyOption;

  public TypeActionListener(DateFilterToolBar bar, String anyOption) {
    this.bar=bar;
    this.anyOption=anyOption;
  }

  public void actionPerformed(ActionEvent e) {
    if (DateFilterToolBar.isRefreshing(this.bar))
      return;
    String item=(String) DateFilterToolBar.typeComboOf(this.bar).getSelectedItem();
    // Picking the any option stores null for TYPE; any other item is stored as parseSelectionOf
    // reads it.
    if (this.anyOption.equals(item))
      DateFilterToolBar.setSelection(this.bar,FilterField.TYPE,null);
    else
      DateFilterToolBar.setSelection(this.bar,FilterField.TYPE,DateFilterToolBar.parseSelectionOf(this.bar,item));
  }
}
