package com.brabeza.appsetup;

// Holds the date filter toolbar it was made for.
public class ToolBarAdapter {
  /**
   * Package-private, so other classes of this package reach the toolbar directly.
   */
  final DateFilterToolBar bar;

  public ToolBarAdapter(DateFilterToolBar bar) {
    this.bar=bar;
  }
}
