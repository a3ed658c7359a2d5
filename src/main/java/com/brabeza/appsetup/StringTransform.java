package com.brabeza.appsetup;

// Derives one setting's default from another's: the same text, trimmed and in lower case.
public class StringTransform {
  public static String apply(String value) {
    // Throws on null. Lower case follows the default locale.
    return value.trim().toLowerCase();
  }
}
