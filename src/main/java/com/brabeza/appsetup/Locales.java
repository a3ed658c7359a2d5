/*
 * Shared Locale constants built from bare ISO 639 language codes, with no country or variant, for
 * languages that java.util.Locale has no ready-made constant for.
 */
package com.brabeza.appsetup;

import java.util.Locale;

// The locales the program tells apart that java.util.Locale has no constant for.
public class Locales {
    public static final Locale RUSSIAN = new Locale("ru");
    public static final Locale UKRAINIAN = new Locale("uk");
    public static final Locale BELARUSIAN = new Locale("be");
    public static final Locale POLISH = new Locale("pl");
    public static final Locale ARABIC = new Locale("ar");
    public static final Locale HEBREW = new Locale("he");
    public static final Locale PERSIAN = new Locale("fa");
    public static final Locale THAI = new Locale("th");
    public static final Locale VIETNAMESE = new Locale("vi");
}
