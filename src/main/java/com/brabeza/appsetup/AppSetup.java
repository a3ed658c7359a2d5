/*
 * Provides static helpers for a desktop application's startup and UI: path building for
 * application, data and license files, readability probes, spacers and buttons, look-and-feel,
 * locale and font setup, key validation, license-state checks and a save dialog. Text constants
 * are looked up by index in the strings table, which is built at class load by passing each
 * literal through xorChars and then decodeString. Static state (scale, defaultFont,
 * supportedLocales, selectedIds, optionFlag, debugMode) is written by initLookAndFeel, applyFonts,
 * applySettings and setDebugMode and read by the getters. Because of this, initLookAndFeel should
 * run before applyFonts, scaleValue or isSupportedLocale, and getDefaultFont returns null until
 * applyFonts has run.
 */
package com.brabeza.appsetup;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.UIManager;

import com.brabeza.ConfigException;
import com.brabeza.UserSettings;

/**
 * applySettings is the only instance method, and it writes static fields, so every instance shares
 * the same selection state.
 */
public class AppSetup implements SettingsHolder {
    public static final Color lightGrayColor = Color.lightGray;
    public static final Color blueColor = Color.blue;
    private static Font defaultFont = null;
    /**
     * Multiplier used by scaleValue; initLookAndFeel raises it to 1.2 when getStartupMode returns
     * 1.
     */
    private static float scale = 1f;                                                          // default value, overwritten later
    /**
     * Inserted by getLocalizedPath between the base path and the locale extension; it ends with
     * the platform separator.
     */
    private final static String localeDirSuffix = decodeString(xorChars("")) + File.separator;
    /**
     * Filled by initLookAndFeel, which appends again on each call; contains is unaffected by the
     * duplicates.
     */
    private static Vector<Locale> supportedLocales = new Vector<Locale>();
    /**
     * Replaced wholesale by applySettings and read by isNotSelected.
     */
    private static ArrayList<Integer> selectedIds = new ArrayList<Integer>();
    private static boolean optionFlag = false;
    private static boolean debugMode = false;

    // utility functions, implemented as static methods

    public static float getScale() {
        return scale;
    }

    protected static void setScale(float aScale) {
        scale = aScale;
    }

    /**
     * At scale 1.2, scaleValue(10) gives 12.0; at the default 1, values pass through unchanged.
     */
    public static float scaleValue(float value) {
        return (value * scale);
    }

    /**
     * Cuts at the last separator, so "/a/b/c.txt" gives "/a/b", or "/a/b/" when a trailing
     * separator is requested. A path with no separator makes lastIndexOf return -1, substring
     * throws, and the catch returns "". A null path also returns "".
     */
    public static String getParentPath(final String aPath, boolean appendTrailingSeparator) {
        try {
            int index = aPath.lastIndexOf(File.separator);
            String path = aPath.substring(0, index);
            return (path + (appendTrailingSeparator ? File.separator : ""));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Returns the text after the last separator with trailing spaces removed, so "/x/report.txt  "
     * gives "report.txt". A bare name with no separator returns "", and only spaces are stripped,
     * not tabs.
     */
    public static String getFileName(String aPath) {
        int index = aPath.lastIndexOf(File.separator);
        if (index > -1) {
            String filePath = aPath.substring(index + 1, aPath.length());
            while (filePath.endsWith(" ")) {
                filePath = filePath.substring(0, filePath.length() - 1);
            }

            return filePath;
        } else
            return ("");
    }

    public static JButton createButton(String aLabel, ActionListener aListener) {
        JButton result = new JButton(aLabel);
        // The action command equals the label, so one listener shared by several buttons can tell
        // them apart with getActionCommand.
        result.setActionCommand(aLabel);
        result.addActionListener(aListener);
        return result;
    }

    public static Component defaultHorizontalSpacer() {
        // This horizontal default is a fixed 5 pixels and is not passed through scaleValue, unlike
        // the vertical default.
        return createHorizontalSpacer(5);
    }

    public static Component createHorizontalSpacer(int width) {
        return Box.createRigidArea(new Dimension(width, 0));
    }

    public static Component defaultVerticalSpacer() {
        // The int cast truncates: 10 × 1.2 = 12.0 gives 12, and a scale of 1.15 gives 11.
        return createVerticalSpacer((int) scaleValue(10));
    }

    public static Component createVerticalSpacer(int height) {
        return Box.createRigidArea(new Dimension(0, height));
    }

    public static String getAppDir() {
        // Paths are plain concatenations onto SPVFrame.getRootPath(), so any separator must come
        // from the table entry.
        return (SPVFrame.getRootPath() + strings[1]);
    }

    public static String getDataSubDir() {
        return getAppDir() + strings[76];
    }

    public static String getBaseDir() {
        return (SPVFrame.getRootPath() + strings[70]);
    }

    public static String getLocalizedPath() {
        // The system property named by this entry must be set, because a null value makes the
        // endsWith call below throw.
        String path = System.getProperty(strings[66]);
        String extension = strings[68];

        Locale currentLocale = Locale.getDefault();
        // Locale.equals compares language, country and variant exactly. Russian, Ukrainian and
        // Belarusian share one extension, both Chinese variants share another, Polish has its own,
        // and every other locale keeps entry 68.
        if (currentLocale.equals(Locales.RUSSIAN) ||
                currentLocale.equals(Locales.UKRAINIAN) ||
                currentLocale.equals(Locales.BELARUSIAN))
            extension = strings[65];

        else if (currentLocale.equals(Locale.SIMPLIFIED_CHINESE) ||
                currentLocale.equals(Locale.TRADITIONAL_CHINESE))
            extension = strings[67];

        else if (currentLocale.equals(Locales.POLISH))
            extension = strings[63];

        String separator;
        // A separator is added only when the property value lacks one, so "/opt/app" and
        // "/opt/app/" both produce a single separator before localeDirSuffix.
        if (path.endsWith(File.separator))
            separator = "";
        else
            separator = File.separator;

        String finalPath = separator + localeDirSuffix;
        // The result is prefix + base path + separator + localeDirSuffix + extension + separator +
        // entry 64 + separator, so it always ends with a separator.
        finalPath = strings[69] + path + finalPath + extension + File.separator + strings[64] + File.separator;
        return finalPath;
    }

    public static String findLicenseFile() {
        // The vendor/product base directory is checked first, and the directory from the system
        // property is used only as a fallback.
        AppDirectory appDir = new AppDirectory(Registry.getVendor(), Registry.getProduct());
        String localDir = appDir.getBaseDir();

        String licenseFilePath = localDir + File.separator + strings[61];
        File licenseFile = new File(licenseFilePath);
        if (licenseFile.exists()) {
            ErrorLogger.log(strings[62]);
            return (licenseFile.getPath());
        }

        String userDir = System.getProperty(strings[58]);
        licenseFilePath = userDir + File.separator + strings[57] + File.separator + strings[61];

        licenseFile = new File(licenseFilePath);
        // If the fallback file is also missing, an error is logged but the path is still returned.
        // Callers therefore receive a path, not proof that the file exists; checkLicenseState
        // tests it with LicenseChecker.exists.
        if (!licenseFile.exists()) {
            ErrorLogger.logError(strings[60] + licenseFilePath);
            return (licenseFilePath);
        }

        ErrorLogger.log(strings[59]);
        return (licenseFilePath);
    }

    public static String getKeyFilePath() {
        return getBaseDir() + strings[71];
    }

    public static String getDataFilePath() {
        return getBaseDir() + strings[72];
    }

    public static String getIndexFilePath() {
        return getBaseDir() + strings[2];
    }

    public static String getLogFilePath() {
        return getBaseDir() + strings[77];
    }

    public static boolean canReadKeyFile() {
        // Probes readability by opening and immediately closing a reader. Any exception (missing
        // file, a directory, no permission) yields false, and the three probes below follow the
        // same pattern.
        try {
            File file = new File(getKeyFilePath());
            FileReader reader = new FileReader(file);
            reader.close();
            return (true);
        } catch (Exception e) {
            return (false);
        }
    }

    public static boolean canReadLogFile() {
        try {
            File file = new File(getLogFilePath());
            FileReader reader = new FileReader(file);
            reader.close();
            return (true);
        } catch (Exception e) {
            return (false);
        }
    }

    public static boolean canReadDataFile() {
        try {
            File file = new File(getDataFilePath());
            FileReader reader = new FileReader(file);
            reader.close();
            return (true);
        } catch (Exception e) {
            return (false);
        }
    }

    public static boolean canReadIndexFile() {
        try {
            File file = new File(getIndexFilePath());
            FileReader reader = new FileReader(file);
            reader.close();
            return (true);
        } catch (Exception e) {
            return (false);
        }
    }

    public static boolean isNotSelected(int index) {
        // The int is boxed to an Integer, so contains compares by value; for example, 3 matches a
        // stored Integer 3.
        return !selectedIds.contains(index);
    }

    public static boolean getOptionFlag() {
        return optionFlag;
    }

    public void applySettings(UserSettings settings) {
        // The old selection is cleared first, so null settings leave an empty list and a false
        // flag, and every id then counts as not selected.
        selectedIds.clear();
        optionFlag = false;

        if (settings != null) {
            selectedIds = settings.getSelectedIds();
            optionFlag = settings.isOptionFlag();
        }
    }

    public static void saveFile() {
        final JFileChooser dialog = new JFileChooser();
        final ExtensionFilter gcdslFilter = new SaveFileFilter();

        String lastDirectory = Registry.getInstance().getLastDirectory();
        // The dialog opens in the last remembered directory only when a non-empty one is stored.
        if (lastDirectory != null && lastDirectory.length() > 0)
            dialog.setCurrentDirectory(new File(lastDirectory));

        dialog.setFileFilter(gcdslFilter);
        int returnCode = dialog.showSaveDialog(null);
        if (returnCode != JFileChooser.APPROVE_OPTION)
            return;

        String path = dialog.getSelectedFile().getAbsolutePath();
        // The chosen directory is remembered even when no document is open and nothing is saved.
        Registry.getInstance().setLastDirectory(dialog.getSelectedFile().getParent());
        // The filter's extension is appended only when the filter rejects the path, so a name
        // typed without the extension gets it added, while one that already has it stays
        // unchanged.
        if (!gcdslFilter.accepts(path)) path += gcdslFilter.getExtension();

        if (SPVFrame.getDocument() != null) {
            SPVFrame.prepareSave();
            boolean saved = true;
            // Only ConfigException is caught here; any other exception leaves the method without
            // reaching finishSave. A failure is logged with code 30 and its cause.
            try {
                SPVFrame.prepareSave();
                SPVFrame.getDocument().save(path);
                ErrorLogger.logMessage(StringDecoder.decode(strings[91]) + path);
            } catch (ConfigException e) {
                saved = false;
                ErrorLogger.logError(30, StringDecoder.decode(strings[92]) + e.getCause());
            }

            // finishSave learns whether the save succeeded, and it runs only when a document
            // exists.
            SPVFrame.finishSave(saved);
        }
    }

    /**
     * Copies the string one character at a time, replacing each space with entry 0. For example,
     * "a b" becomes "a", entry 0, "b". A null argument throws.
     */
    public static String encodeSpaces(String str) {
        StringBuffer result = new StringBuffer();

        int length = str.length();
        for (int index = 0; index < length; index++) {
            char ch = str.charAt(index);

            if (ch == ' ')
                result.append(strings[0]);
            else
                result.append(ch);
        }

        return ( result.toString() );
    }

    public static boolean validateKey(String encodedKey, String encodedPassword) {
        boolean result = false;

        // The validator is chosen by the detected OS: win32 and unix check the key together with
        // the password, win64 checks the key alone, and both mac variants use a third key-only
        // check.
        OsTypeDetector.OS os = new OsTypeDetector().detect();

        switch (os) {
            case win32:
            case unix:
                PairValidator pairValidator = new PairValidator();
                result = pairValidator.validate(encodedKey, encodedPassword);
                break;

            case win64:
                SingleValidator singleValidator = new SingleValidator();
                result = singleValidator.validate(encodedKey);
                break;

            case mac32:
            case mac64:
                SimpleValidator simpleValidator = new SimpleValidator();
                result = simpleValidator.validate(encodedKey);
                break;
        }

        // Any OS value without a case leaves result false.
        return (result);
    }

    /**
     * @param encodedKey , encoded data
     * @return True is license is legit, False otherwise.
     */
    public static boolean isValidKey(final String encodedKey) {
        // Passes an empty password, so the win32 and unix validators receive "" as the second
        // argument.
        return isValidKeyWithPath(encodedKey, "");
    }

    public static boolean isValidKeyWithPath(String encodedKey, String password) {
        // The key is tried as given, then again with entry 88 prefixed. A message is logged with
        // code 20 only when both attempts fail.
        boolean result = validateKey(encodedKey, password);

        if (!result)
            result = validateKey(strings[88] + encodedKey, password);

        if (!result)
            ErrorLogger.log(20, strings[89]);

        return (result);
    }

    // Returns true only for a matching, unexpired, non-trial key; otherwise the notice
    // for the license state is shown when displayError is set.
    static boolean checkLicenseState(final boolean ignoreExpirationFlag,
                                     final int appId,
                                     final boolean displayError) {
        // State codes passed to LicenseNotifier: 4 when expiration is ignored, 1 for no file, 2
        // for a non-matching key, 3 for expired, and 7 for trial. The && short-circuits, so with
        // displayError false every failing path returns false and no notice is shown. With
        // displayError true the result is whatever showNotice returns.
        int licenseState;

        if (ignoreExpirationFlag) {
            // This branch returns before any license file is looked up.
            licenseState = 4;
            return (displayError && LicenseNotifier.showNotice(licenseState));
        }

        if (!LicenseChecker.exists(findLicenseFile())) {
            licenseState = 1;
            return (displayError && LicenseNotifier.showNotice(licenseState));
        }

        String licenseKey = "";
        // A read failure is swallowed and the key stays empty, so LicenseChecker.matches alone
        // decides whether state 2 follows.
        try {
            licenseKey = LicenseChecker.readKey(findLicenseFile());
        } catch (Exception e) {
        }

        boolean licenseResult = LicenseChecker.matches(licenseKey, appId);
        if (licenseResult) {
            if (LicenseChecker.isExpired(licenseKey)) {
                licenseState = 3;
                return (displayError && LicenseNotifier.showNotice(licenseState));
            }

            // A matching, unexpired trial key falls through to state 7, so with displayError false
            // a trial license yields false.
            if (LicenseChecker.isTrial(licenseKey))
                licenseState = 7;
            else
                return true;              // full license is enabled and active
        } else
            licenseState = 2;

        return (displayError && LicenseNotifier.showNotice(licenseState));
    }

    public static int getStartupMode() {
        // The property must be set, or equals throws on null. An empty value selects mode 0; any
        // other value selects mode 1.
        if (System.getProperty(strings[90]).equals(""))
            return (0);
        else
            return (1);
    }

    public static boolean isWindows() {
        // Lower-cases the property value before the prefix test, so the match does not depend on
        // the case of that value.
        return System.getProperty(strings[73]).toLowerCase().startsWith(strings[74]);
    }

    public static boolean isSystemLookAndFeel() {
        // Returns true only on Windows, and only when the installed look-and-feel class is exactly
        // the system one.
        if (!isWindows())
            return (false);

        String slLookAndFeel = UIManager.getSystemLookAndFeelClassName();
        String laf = UIManager.getLookAndFeel().getClass().getName();

        return (slLookAndFeel.equals(laf));
    }

    static String readLocaleFile() {
        // One read call fills at most 80 characters, so a longer file is cut at 80 characters
        // before trimming.
        char[] localeString = new char[80];
        int length;

        try (FileReader reader = new FileReader(strings[75])) {
            length = reader.read(localeString);
        } catch (Exception e) {
            return ("");
        }

        // read returns -1 for an empty file; Math.max turns that into 0, so the result is "".
        // Surrounding whitespace is trimmed, so "  xx \n" gives "xx".
        return (new String(localeString, 0, Math.max(length, 0)).trim());
    }

    static void initLookAndFeel() {
        // This property is set before the look-and-feel is installed, whichever startup mode
        // applies.
        System.setProperty(strings[87], strings[85]);

        if (getStartupMode() == 0) {
            try {
                // If installing the look-and-feel throws, the catch logs it and the saved locale
                // is never restored.
                UIManager.setLookAndFeel(SPVFrame.getLookAndFeelName());
                String lastSessionLocale = readLocaleFile();

                // The saved locale text is compared with four table entries; an unmatched or empty
                // value keeps the current default locale.
                if (lastSessionLocale.compareTo(strings[84]) == 0)
                    Locale.setDefault(Locale.ENGLISH);

                else if (lastSessionLocale.compareTo(strings[83]) == 0)
                    Locale.setDefault(Locales.RUSSIAN);

                else if (lastSessionLocale.compareTo(strings[81]) == 0)
                    Locale.setDefault(Locale.SIMPLIFIED_CHINESE);

                else if (lastSessionLocale.compareTo(strings[86]) == 0)
                    Locale.setDefault(Locales.POLISH);

                else
                    Locale.setDefault(Locale.getDefault());
            } catch (Exception e) {
                ErrorLogger.logError(e.getMessage());
            }
        } else
            setScale(1.2f);

        // English is not added, so isSupportedLocale returns false when English is the default.
        supportedLocales.add(Locales.UKRAINIAN);
        supportedLocales.add(Locales.RUSSIAN);
        supportedLocales.add(Locales.BELARUSIAN);
        supportedLocales.add(Locale.SIMPLIFIED_CHINESE);
        supportedLocales.add(Locale.TRADITIONAL_CHINESE);
        supportedLocales.add(Locales.POLISH);

        // This second property is set only on Windows, after the locale list has been filled.
        if (isWindows())
            System.setProperty(strings[82], strings[80]);
    }

    public static boolean isSupportedLocale() {
        // Exact Locale equality applies, so a language-only "zh" default does not match
        // SIMPLIFIED_CHINESE, which is zh_CN.
        return (supportedLocales.contains(Locale.getDefault()));
    }

    static void applyFonts(SPVFrame aFrame) {
        Locale locale = Locale.getDefault();
        // The font under this key must be present, since its size is read below; a null value
        // throws, and the fallback inside the catch would throw as well.
        Font uiFont = (Font) UIManager.get(strings[18]);

        try {
            // Entry 35 is tried only if constructing the entry 26 font throws.
            defaultFont = new Font(strings[26], Font.PLAIN, uiFont.getSize());
        } catch (Exception e) {
            defaultFont = new Font(strings[35], Font.PLAIN, uiFont.getSize());
        }

        String[] availableFonts = GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames(
                Locale.US);

        String[] fontPreferences = null;
        // Locale.JAPANESE and Locale.KOREAN are language-only, so a default such as ja_JP does not
        // match and falls through to the last branch. CHINA and TAIWAN match zh_CN and zh_TW.
        if (locale.equals(Locale.JAPANESE) || locale.equals(Locale.KOREAN)) {
            fontPreferences = (new String[]{strings[26], strings[55],
                    strings[23], strings[17]});
        } else if (locale.equals(Locales.ARABIC) || locale.equals(Locales.HEBREW) ||
                locale.equals(Locales.PERSIAN)) {
            fontPreferences = (new String[]{strings[26], strings[49],
                    strings[47], strings[39]});
        } else if (locale.equals(Locale.CHINA) || locale.equals(Locale.TAIWAN)) {
            fontPreferences = (new String[]{strings[26], strings[37],
                    strings[25], strings[5]});
        } else if (locale.equals(Locales.THAI) || locale.equals(Locales.VIETNAMESE)) {
            fontPreferences = (new String[]{strings[26], strings[44],
                    strings[30], strings[41]});
        } else {
            // Every list starts with entry 26, the same family tried first above, so when that
            // family is installed it wins.
            fontPreferences = (new String[]{strings[26], strings[35]});

        }

// Find first available font
        for (String fontPref : fontPreferences) {
            // A non-negative index from StringDecoder.indexOf means the family name is present.
            if (StringDecoder.indexOf(availableFonts, fontPref) > -1) {
                defaultFont = new Font(fontPref, Font.PLAIN, uiFont.getSize());
                break;
            }
        }

        // The same font is stored under 39 UIManager keys, including entry 18, which was read
        // above. A second call therefore reads this font's size, and the size stays the same.
        UIManager.put(strings[50], defaultFont);
        UIManager.put(strings[7], defaultFont);
        UIManager.put(strings[32], defaultFont);
        UIManager.put(strings[18], defaultFont);
        UIManager.put(strings[27], defaultFont);
        UIManager.put(strings[6], defaultFont);
        UIManager.put(strings[12], defaultFont);
        UIManager.put(strings[31], defaultFont);
        UIManager.put(strings[34], defaultFont);
        UIManager.put(strings[46], defaultFont);
        UIManager.put(strings[9], defaultFont);
        UIManager.put(strings[22], defaultFont);
        UIManager.put(strings[14], defaultFont);
        UIManager.put(strings[33], defaultFont);
        UIManager.put(strings[21], defaultFont);
        UIManager.put(strings[15], defaultFont);
        UIManager.put(strings[40], defaultFont);
        UIManager.put(strings[19], defaultFont);
        UIManager.put(strings[38], defaultFont);
        UIManager.put(strings[8], defaultFont);
        UIManager.put(strings[45], defaultFont);
        UIManager.put(strings[28], defaultFont);
        UIManager.put(strings[42], defaultFont);
        UIManager.put(strings[4], defaultFont);
        UIManager.put(strings[13], defaultFont);
        UIManager.put(strings[11], defaultFont);
        UIManager.put(strings[16], defaultFont);
        UIManager.put(strings[52], defaultFont);
        UIManager.put(strings[20], defaultFont);
        UIManager.put(strings[54], defaultFont);
        UIManager.put(strings[48], defaultFont);
        UIManager.put(strings[56], defaultFont);
        UIManager.put(strings[53], defaultFont);
        UIManager.put(strings[10], defaultFont);
        UIManager.put(strings[43], defaultFont);
        UIManager.put(strings[29], defaultFont);
        UIManager.put(strings[24], defaultFont);
        UIManager.put(strings[51], defaultFont);
        UIManager.put(strings[36], defaultFont);

        aFrame.setFont(defaultFont);

        // The chosen family name is recorded in UserSettings so it can be read later.
        UserSettings.setFontName(defaultFont.getName());
    }

    public static Font getDefaultFont() {
        return (defaultFont);
    }

    public static boolean getDebugMode() {
        return debugMode;
    }

    public static void setDebugMode(boolean newValue) {
        debugMode = newValue;
        // Logged with code 10 through the error logger in both directions, using entry 79 when
        // debug mode is turned on and entry 78 when it is turned off.
        ErrorLogger.logError(10,
                debugMode ? strings[79] : strings[78]);
    }

    public static boolean confirmDialog(final String message, final String title) {
        // The dialog is parented to SPVFrame.mainFrame. Closing it returns CLOSED_OPTION, which
        // counts as No.
        int option = JOptionPane.showOptionDialog(SPVFrame.mainFrame, message, title,
                JOptionPane.YES_NO_OPTION,
                JOptionPane.QUESTION_MESSAGE,
                null, null, null);

        return (option == JOptionPane.YES_OPTION);
    }

    public static Image getAppIcon() {
        // The icon path is the application directory joined to entry 3 by plain concatenation.
        ImageIcon icon = new ImageIcon(getAppDir() + strings[3]);
        return icon.getImage();
    }

    /**
     * Built when the class loads, after the static fields above it. Every caller refers to an
     * entry by index, so inserting or reordering entries changes what those callers receive.
     */
    private static final String[] strings = {
            decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars(""))
    };

    private static char[] xorChars(String str) {
        // Only a single-character input is changed, by XOR with 4: 'a' (97) becomes 'e' (101). Any
        // other length is returned unchanged as its char array.
        char secret[] = str.toCharArray();

        if (secret.length != 1)
            return secret;

        secret[0] ^= 4;
        return secret;
    }

    /**
     * XORs each character in place with a key chosen by position modulo 5: 31, 104, 76, 60, then 4
     * for remainder 4. For example, index 6 gives 6 % 5 = 1, so the key is 104. Running it twice
     * restores the input because XOR undoes itself. The caller's array is modified in place.
     */
    private static String decodeString(char secret[]) {
        int upper = secret.length;
        int index = 0;

        while (index < upper) {
            switch (index % 5) {
                case 0:
                    secret[index] = (char) (secret[index] ^ 31);
                    break;
                case 1:
                    secret[index] = (char) (secret[index] ^ 104);
                    break;
                case 2:
                    secret[index] = (char) (secret[index] ^ 76);
                    break;
                case 3:
                    secret[index] = (char) (secret[index] ^ 60);
                    break;
                default:
                    secret[index] = (char) (secret[index] ^ 4);
                    break;
            }

            index++;
        }

        // Interning makes equal results share one String instance.
        return new String(secret).intern();
    }
}
