package com.brabeza.appsetup;

import com.brabeza.DateFormatInfo.Order;

// Switch map over DateFormatInfo.Order, as javac makes for a switch on that enum: DAY 1, MONTH 2, YEAR 3.
class FormatOrderMap {
  static final int[] ordinals = new int[Order.values().length];

  static {
    ordinals[Order.DAY.ordinal()] = 1;
    ordinals[Order.MONTH.ordinal()] = 2;
    ordinals[Order.YEAR.ordinal()] = 3;
  }
}
