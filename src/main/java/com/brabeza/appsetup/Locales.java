package com.brabeza.appsetup;

import java.util.Locale;

// The locales the program tells apart.
public class Locales {
    public static final Locale ENGLISH = Locale.ENGLISH;
    public static final Locale RUSSIAN = new Locale("ru");
    public static final Locale UKRAINIAN = new Locale("uk");
    public static final Locale BELARUSIAN = new Locale("be");
    public static final Locale POLISH = new Locale("pl");
    public static final Locale SIMPLIFIED_CHINESE = Locale.SIMPLIFIED_CHINESE;
    public static final Locale TRADITIONAL_CHINESE = Locale.TRADITIONAL_CHINESE;
    public static final Locale CHINA = Locale.CHINA;
    public static final Locale TAIWAN = Locale.TAIWAN;
    public static final Locale JAPANESE = Locale.JAPANESE;
    public static final Locale KOREAN = Locale.KOREAN;
    public static final Locale ARABIC = new Locale("ar");
    public static final Locale HEBREW = new Locale("he");
    public static final Locale PERSIAN = new Locale("fa");
    public static final Locale THAI = new Locale("th");
    public static final Locale VIETNAMESE = new Locale("vi");
}
