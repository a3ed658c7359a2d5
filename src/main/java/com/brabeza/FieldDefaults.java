package com.brabeza;

// The default names of the 230 fields a document can have.
public class FieldDefaults {
  /**
   * Valid indexes are 0..229; names count from 1, so index 0 is "Field 1".
   */
  private static final Field[] fields = new Field[230];

  static {
    for (int i = 0; i < fields.length; i++)
      fields[i] = new Field("Field " + (i + 1));
  }

  public static Field getField(int index) {
    return fields[index];
  }

  public static class Field {
    private final String name;

    Field(String name) {
      this.name = name;
    }

    public String getName() {
      return name;
    }
  }
}
