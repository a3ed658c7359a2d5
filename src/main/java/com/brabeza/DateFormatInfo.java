package com.brabeza;

// The user's date format: which part comes first, the index of the pattern in DateFormats' list, the separator.
public class DateFormatInfo {
  public enum Order { DAY, MONTH, YEAR }

  private final Order formatFirst;
  private final int value;
  private final String dateSeparator;

  /**
   * value indexes DateFormats' pattern list, so it must lie in 0..3, or DateFormats.getDateFormat
   * throws.
   */
  public DateFormatInfo(Order formatFirst, int value, String dateSeparator) {
    this.formatFirst = formatFirst;
    this.value = value;
    this.dateSeparator = dateSeparator;
  }

  public Order getFormatFirst() {
    return formatFirst;
  }

  public int getValue() {
    return value;
  }

  public String getDateSeparator() {
    return dateSeparator;
  }
}
