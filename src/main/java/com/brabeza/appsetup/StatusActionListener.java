/*
 * Turns a choice in the toolbar's status combo into the toolbar's STATUS selection, and does
 * nothing while DateFilterToolBar.isRefreshing reports true for the bar.
 */
package com.brabeza.appsetup;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// Sets the toolbar's STATUS value from its status combo.
public class StatusActionListener implements ActionListener {
  private final DateFilterToolBar bar;
  private final String anyOption;

  public StatusActionListener(DateFilterToolBar bar, String anyOption) {
    this.bar=bar;
    this.anyOption=anyOption;
  }

  public void actionPerformed(ActionEvent e) {
    if (DateFilterToolBar.isRefreshing(this.bar))
      return;
    String item=(String) DateFilterToolBar.statusComboOf(this.bar).getSelectedItem();
    // equals is called on anyOption, so a null selected item goes on to parseSelectionOf instead
    // of clearing the selection.
    if (this.anyOption.equals(item))
      DateFilterToolBar.setSelection(this.bar,FilterField.STATUS,null);
    else
      DateFilterToolBar.setSelection(this.bar,FilterField.STATUS,DateFilterToolBar.parseSelectionOf(this.bar,item));
  }
}
