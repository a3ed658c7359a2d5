package com.brabeza.appsetup;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import javax.swing.JComboBox;

import com.brabeza.DateFormatInfo;
import com.brabeza.DateFormatInfo.Order;

// The date patterns the Format tab offers, and the format the program shows and reads dates with.
public class DateFormats {
  // day, month and year part of each pattern the list offers
  private static final String[][] parts = {
    {"dd", "MM", "yyyy"}, {"d", "M", "yy"}, {"dd", "MMM", "yyyy"}, {"d", "MMMM", "yyyy"}
  };
  // the order names, as Order.values(); any other name means the first (day first)
  private static final String[] orders = {"DMY", "MDY", "YMD"};
  private static final String defaultSeparator = "/";

  // The pattern at that index for that order, with the separator the Format tab shows.
  public static String pattern(int index, String order) {
    // An unknown order name falls back to DMY; the separator follows the Format tab.
    return pattern(index, orderOf(order), separator());
  }

  // That date in every pattern of the list, in that order.
  public static Vector<String> examples(Date date, String order) {
    Vector<String> examples = new Vector<String>();
    for (int i = 0; i < parts.length; i++)
      examples.add(new SimpleDateFormat(pattern(i, order)).format(date));
    return examples;
  }

  // Today in the list's first pattern, in that order.
  public static String defaultExample(String order) {
    return new SimpleDateFormat(pattern(0, order)).format(new Date());
  }

  // Index of the saved pattern in the list for the saved order and separator; -1 when it is not there.
  public static int currentIndex() {
    String saved = SettingsStore.dateFormat().get();
    Order order = orderOf(SettingsStore.dateOrder().get());
    String separator = SettingsStore.dateSeparator().get();
    for (int i = 0; i < parts.length; i++) {
      // Compares whole pattern strings, so a pattern saved with a different order or separator
      // gives -1.
      if (pattern(i, order, separator).equals(saved))
        return i;
    }
    return -1;
  }

  public static String formatDate(Date date) {
    return getDateFormat().format(date);
  }

  // The user's date format; day/month/year with "/" when none is set.
  public static SimpleDateFormat getDateFormat() {
    DateFormatInfo info = SPVFrame.getSettings().getDateFormat();
    // No format set yet: pattern 0, day first, with "/", i.e. dd/MM/yyyy.
    if (info == null)
      return new SimpleDateFormat(pattern(0, Order.DAY, defaultSeparator));
    // getValue must be 0..3, or indexing parts throws.
    return new SimpleDateFormat(pattern(info.getValue(), info.getFormatFirst(), info.getDateSeparator()));
  }

  private static String pattern(int index, Order order, String separator) {
    // e.g. pattern(2, MONTH, "-") gives "MMM-dd-yyyy".
    String day = parts[index][0], month = parts[index][1], year = parts[index][2];
    switch (order) {
      case MONTH:
        return month + separator + day + separator + year;
      case YEAR:
        return year + separator + month + separator + day;
      default:
        return day + separator + month + separator + year;
    }
  }

  private static Order orderOf(String order) {
    // A negative index from indexOf becomes 0 (DAY), so orders must stay in the order of
    // Order.values().
    return Order.values()[Math.max(StringDecoder.indexOf(orders, order), 0)];
  }

  // The separator chosen in the Format tab, the saved one while the tab does not exist.
  private static String separator() {
    JComboBox combo = PreferencesDialog.getSeparatorCombo();
    // While the Format tab exists, its unsaved choice is used, so the examples preview it.
    return combo != null ? (String) combo.getSelectedItem() : SettingsStore.dateSeparator().get();
  }
}
