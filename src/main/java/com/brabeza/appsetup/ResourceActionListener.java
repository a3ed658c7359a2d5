/*
 * Copies the resource combo's choice into the toolbar's RESOURCE value: the "unset" option clears
 * it to null, any other item is parsed by the toolbar, and events raised during a toolbar refresh
 * are ignored.
 */
package com.brabeza.appsetup;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

// Sets the toolbar's RESOURCE value from its resource combo.
public class ResourceActionListener extends AbstractAction {
  private final DateFilterToolBar bar;

  public ResourceActionListener(DateFilterToolBar bar) {
    this.bar=bar;
  }

  public void actionPerformed(ActionEvent e) {
    if (DateFilterToolBar.isRefreshing(this.bar))
      return;
    String item=(String) DateFilterToolBar.resourceComboOf(this.bar).getSelectedItem();
    // A null item, such as an empty combo or a cleared selection, changes nothing.
    if (item==null)
      return;
    if (item.equals(DateFilterToolBar.optionUnset))
      DateFilterToolBar.setSelection(this.bar,FilterField.RESOURCE,null);
    else
      DateFilterToolBar.setSelection(this.bar,FilterField.RESOURCE,DateFilterToolBar.parseSelectionOf(this.bar,item));
  }
}
