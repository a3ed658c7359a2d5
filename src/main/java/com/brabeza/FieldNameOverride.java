package com.brabeza;

// A name the document gives one of its fields in place of the default name.
public class FieldNameOverride {
  private final String name;

  /**
   * Only the name is kept; the field it renames is the key it is stored under.
   */
  public FieldNameOverride(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }
}
