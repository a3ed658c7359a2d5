/*
 * Keeps application settings in a Properties object that is loaded lazily from a per-user file,
 * and supplies a default for every key it accepts. getSetting checks the key against a fixed list,
 * loads the file once on first use, fills in missing keys from getDefaultValue and returns the
 * stored text. saveSetting goes through the same load before writing the whole property set back.
 * The typed accessors each wrap one key in a Setting object, and two of them also push new values
 * into AppPreferences. The file location comes from getFilePath and getConfigDirectory, which
 * build it from system properties and the user name with its spaces removed.
 */
package com.brabeza.appsetup;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

public class SettingsStore {
  /**
   * Key names, default values and path parts, referred to by index throughout; a key's index must
   * match across isKnownKey, getDefaultValue and the accessors.
   */
  private static final String[] encodedStrings = new String[] {decodeString(xorChars("")),
    decodeString(xorChars("")),
    decodeString(xorChars("")),
    decodeString(xorChars("")),
    decodeString(xorChars("")), decodeString(xorChars("")),
    decodeString(xorChars("")), decodeString(xorChars("")),
    decodeString(xorChars("")),
    decodeString(xorChars("")),
    decodeString(xorChars("")),
    decodeString(xorChars("")),
    decodeString(xorChars("")),
    decodeString(xorChars("")),
    decodeString(xorChars("")),
    decodeString(xorChars("")),
    decodeString(xorChars("")),
    decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
    decodeString(xorChars("")),
    decodeString(xorChars("")), decodeString(xorChars("")),
    decodeString(xorChars("")),
    decodeString(xorChars("")),
    decodeString(xorChars("")),
    decodeString(xorChars("")), decodeString(xorChars("")),
    decodeString(xorChars("")),
    decodeString(xorChars("")),
    decodeString(xorChars("")),
    decodeString(xorChars("")),
    decodeString(xorChars("")),
    decodeString(xorChars("")),
    decodeString(xorChars("")),
    decodeString(xorChars("")), decodeString(xorChars("")),
    decodeString(xorChars("")),
    decodeString(xorChars("")),
    decodeString(xorChars("")),
    decodeString(xorChars("")),
    decodeString(xorChars("")),
    decodeString(xorChars("")),
    decodeString(xorChars("")),
    decodeString(xorChars("")),
    decodeString(xorChars("")),
    decodeString(xorChars("")), decodeString(xorChars("")),
    decodeString(xorChars("")), decodeString(xorChars("")),
    decodeString(xorChars("")),
    decodeString(xorChars("")),
    decodeString(xorChars("")),
    decodeString(xorChars("")),
    decodeString(xorChars("")),
    decodeString(xorChars("")),
    decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
    decodeString(xorChars("")), decodeString(xorChars("")),
    decodeString(xorChars("")), decodeString(xorChars("")),
    decodeString(xorChars("")),
    decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
    decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
    decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
    decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
    decodeString(xorChars(""))
  };

  /**
   * Null until the first loadSetting call. Once created it is kept even if the read failed, so the
   * file is read at most once per run, and every later save writes out this in-memory set.
   */
  private static Properties properties = null;
  private static boolean initialized = false;

  /**
   * File name that getFilePath checks under altBasePath, together with fileExtension, when
   * deciding whether there is anything to load.
   */
  private static String altFileName = decodeString(xorChars(""));
  private static String fileExtension = decodeString(xorChars(""));

  public static final String fileSeparator = System.getProperty(decodeString(xorChars("")));

  /**
   * Four keys, each also accepted by isKnownKey.
   */
  public static final String[] defaultKeys = {
          encodedStrings[47], encodedStrings[19], encodedStrings[18], encodedStrings[7]
  };

  public static final String defaultTimerMode = StringDecoder.decode(decodeString(xorChars("")));
  public static final String defaultSoundFrequency = StringDecoder.decode(decodeString(xorChars("")));
  public static final String defaultTheme = StringDecoder.decode(decodeString(xorChars("")));
  /**
   * The text "0", the default for the key at index 49.
   */
  public static final String zeroValue = Integer.toString(0);

  private static final Vector<SettingsListener> listeners = new Vector<>();
  private static final Map<String, Vector<SettingsListener>> listenersByName = new HashMap<>();

  public static int counter=0;

  // Retrieves the value for the specified key. An empty string is returned on error.
  public static String getSetting(String key) {
    // Any failure, an unknown key included, is logged with the key and turned into an empty
    // string, so callers cannot tell an error from a setting whose stored value is empty.
    try {
      return loadSetting(key);
    } catch (Exception e) {
      ErrorLogger.log(StringDecoder.decode(encodedStrings[80]) + encodedStrings[81] + key);
      return "";
    }
  }

  // Retrieves the value for the specified key. An Exception is thrown on error.
  private static String loadSetting(String key) throws Exception {
    // Unknown keys are rejected before anything is loaded, so a misspelt key never creates an
    // entry.
    if (!isKnownKey(key)) {
      StringBuffer exceptionMessage = new StringBuffer(StringDecoder.decode(encodedStrings[55]));
      exceptionMessage.append(key);
      throw new Exception(exceptionMessage.toString());
    }

    // A failed read leaves an empty Properties object in place; since properties is then non-null,
    // the file is not read again and every key gets its default.
    if (properties == null) {
      properties = new Properties();
      try {
        loadFile();
      } catch (IOException e) {
        // ignored; missing keys get their defaults below
      }
    }

    // A missing key gets its default in memory only; nothing is written until saveSetting runs.
    if (!properties.containsKey(key)) {
      storeDefault(key);
    }

    return properties.getProperty(key);
  }

  /**
   * A fixed chain of equality checks. A new key must be added here as well as in getDefaultValue,
   * or getSetting logs an error and returns an empty string. A null key throws
   * NullPointerException, which getSetting also turns into an empty string.
   */
  private static boolean isKnownKey(String key) {
    return  (
            key.equals(encodedStrings[13]) || key.equals(encodedStrings[35]) ||
                    key.equals(encodedStrings[48]) || key.equals(encodedStrings[49]) ||
                    key.equals(encodedStrings[36]) || key.equals(encodedStrings[30]) ||
                    key.equals(encodedStrings[46]) || key.equals(encodedStrings[26]) ||
                    key.equals(encodedStrings[54]) || key.equals(encodedStrings[2]) ||
                    key.equals(encodedStrings[5]) || key.equals(encodedStrings[15]) ||
                    key.equals(encodedStrings[17]) || key.equals(encodedStrings[44]) ||
                    key.equals(encodedStrings[28]) || key.equals(encodedStrings[33]) ||
                    key.equals(encodedStrings[51]) || key.equals(encodedStrings[8]) ||
                    key.equals(encodedStrings[25]) || key.equals(encodedStrings[11]) ||
                    key.equals(encodedStrings[43]) || key.equals(encodedStrings[3]) ||
                    key.equals(encodedStrings[47]) || key.equals(encodedStrings[19]) ||
                    key.equals(encodedStrings[18]) || key.equals(encodedStrings[7]) ||
                    key.equals(encodedStrings[21]) || key.equals(encodedStrings[22]) ||
                    key.equals(encodedStrings[37]) || key.equals(encodedStrings[14]) ||
                    key.equals(encodedStrings[52]) || key.equals(encodedStrings[29]) ||
                    key.equals(encodedStrings[24]) || key.equals(encodedStrings[16]) ||
                    key.equals(encodedStrings[23]) || key.equals(encodedStrings[53]) ||
                    key.equals(encodedStrings[10]) || key.equals(encodedStrings[45]) ||
                    key.equals(encodedStrings[40]) || key.equals(encodedStrings[12]) ||
                    key.equals(encodedStrings[42]) || key.equals(encodedStrings[38]) ||
                    key.equals(encodedStrings[34]) || key.equals(encodedStrings[31]) ||
                    key.equals(encodedStrings[1]) || key.equals(encodedStrings[39]) ||
                    key.equals(encodedStrings[6]) || key.equals(encodedStrings[41]) ||
                    key.equals(encodedStrings[4]) || key.equals(encodedStrings[9]) ||
                    key.equals(encodedStrings[0]) || key.equals(encodedStrings[20]) ||
                    key.equals(encodedStrings[50]) || key.equals(encodedStrings[27]) ||
                    key.equals(encodedStrings[32])
    );
  }

  /**
   * Checks run in order and the first match wins; a key with no branch falls through to an empty
   * string. Several keys share a value: indices 16, 53 and 45 all return entry 64, and 23, 10 and
   * 40 return entry 70. The key at 30 gets StringTransform.apply of the same entry that the key at
   * 46 returns as it is.
   */
  public static String getDefaultValue(String key) {
    if (key.equals(encodedStrings[36]) || key.equals(encodedStrings[17]))
      return "";
    if (key.equals(encodedStrings[6]))
      return encodedStrings[63];
    if (key.equals(encodedStrings[20]))
      return "";
    if (key.equals(encodedStrings[49]))
      return zeroValue;
    if (key.equals(encodedStrings[46]))
      return encodedStrings[69];
    if (key.equals(encodedStrings[30]))
      return StringTransform.apply(encodedStrings[69]);
    if ( key.equals(encodedStrings[44]) || key.equals(encodedStrings[25]) ||
            key.equals(encodedStrings[50]) || key.equals(encodedStrings[27]) )
      return "";
    if (key.equals(encodedStrings[28]))
      return encodedStrings[75];
    if (key.equals(encodedStrings[8]))
      return defaultSoundFrequency;
    if (key.equals(encodedStrings[43]))
      return defaultTheme;
    if (key.equals(encodedStrings[33]) || key.equals(encodedStrings[51]))
      return "";
    if (key.equals(encodedStrings[3]))
      return defaultTimerMode;
    if (key.equals(encodedStrings[16]))
      return encodedStrings[64];
    if (key.equals(encodedStrings[23]))
      return encodedStrings[70];
    if (key.equals(encodedStrings[53]))
      return encodedStrings[64];
    if (key.equals(encodedStrings[10]))
      return encodedStrings[70];
    if (key.equals(encodedStrings[45]))
      return encodedStrings[64];
    if (key.equals(encodedStrings[40]))
      return encodedStrings[70];
    if (key.equals(encodedStrings[21]))
      return encodedStrings[78];
    if (key.equals(encodedStrings[22]))
      return encodedStrings[66];
    if (key.equals(encodedStrings[37]))
      return encodedStrings[68];
    if (key.equals(encodedStrings[14]))
      return encodedStrings[68];
    if (key.equals(encodedStrings[52]))
      return encodedStrings[72];
    if (key.equals(encodedStrings[29]))
      return encodedStrings[77];
    if (key.equals(encodedStrings[24]))
      return "";
    if (key.equals(encodedStrings[12]))
      return encodedStrings[71];
    if (key.equals(encodedStrings[42]))
      return encodedStrings[67];
    if (key.equals(encodedStrings[38]))
      return encodedStrings[76];
    if (key.equals(encodedStrings[34]))
      return encodedStrings[74];
    if (key.equals(encodedStrings[31]))
      return encodedStrings[65];
    if (key.equals(encodedStrings[1]))
      return encodedStrings[73];
    if (key.equals(encodedStrings[11]))
      return "";
    if (key.equals(encodedStrings[39]))
      return "";
    if (key.equals(encodedStrings[4]))
      return encodedStrings[62];
    if (key.equals(encodedStrings[32]))
      return encodedStrings[61];

    return "";
  }

  // Places the default value for the specified key into the loaded properties
  static void storeDefault(String key) {
    // Needs properties to be non-null, which holds once loadSetting has created it.
    properties.setProperty(key, getDefaultValue(key));
  }

  /**
   * If the per-user file is absent, a file at a fixed path is moved into its place before reading.
   * The boolean from renameTo is not checked, so a failed move shows up as the open below
   * throwing. An empty path from getFilePath also makes the open throw FileNotFoundException, and
   * loadSetting then keeps the empty set.
   */
  private static void loadFile() throws IOException {
    String filePath = getFilePath(true);
    File f = new File(filePath);
    if (!f.exists()) {
      File altFile = new File(encodedStrings[79]);
      if (altFile.exists()) {
        altFile.renameTo(f);
      }
    }

    // try-with-resources closes the stream even when load throws.
    try (FileInputStream in = new FileInputStream(filePath)) {
      properties.load(in);
    }
  }

  // Stores the value for the specified key and writes every setting to the settings file.
  static void saveSetting(String key, String value) {
    // Calling getSetting first forces the lazy load, so the file written below keeps every other
    // stored key instead of holding only this one.
    getSetting(key);
    properties.setProperty(key, value);
    // Saving always uses the full path (forLoad false), never the empty path a load may get, and
    // mkdirs creates the directory on the first save.
    File f = new File(getFilePath(false));
    f.getParentFile().mkdirs();
    try (FileOutputStream out = new FileOutputStream(f)) {
      properties.store(out, null);
    } catch (IOException e) {
      // A failed write is only logged; the new value stays in memory and later getSetting calls
      // return it.
      ErrorLogger.log("Settings not saved to " + f + ": " + e.getMessage());
    }
  }

  // The settings the Preferences dialog edits, each over its own key.
  public static Setting<String> timerMode() {
    // Each call returns a fresh Setting bound to one key and to a function that turns the stored
    // text into the typed value. Strings use the identity function, integers go through
    // Setting.toNumber, and flags use Boolean.valueOf, which reads any text other than true
    // (ignoring case) as false.
    return new Setting<>(encodedStrings[3], s -> s);
  }

  public static Setting<Integer> count() {
    return new Setting<>(encodedStrings[28], Setting::toNumber);
  }

  public static Setting<Integer> firstQuantity() {
    return new Setting<>(encodedStrings[16], Setting::toNumber);
  }

  public static Setting<Integer> secondQuantity() {
    return new Setting<>(encodedStrings[23], Setting::toNumber);
  }

  public static Setting<String> soundFrequency() {
    return new Setting<>(encodedStrings[8], s -> s);
  }

  public static Setting<Boolean> popup() {
    return new Setting<>(encodedStrings[21], Boolean::valueOf);
  }

  public static Setting<Boolean> sound() {
    return new Setting<>(encodedStrings[22], Boolean::valueOf);
  }

  public static Setting<String> theme() {
    return new Setting<>(encodedStrings[43], s -> s);
  }

  public static Setting<Boolean> showClipboardHistory() {
    return new Setting<>(encodedStrings[37], Boolean::valueOf);
  }

  public static Setting<Boolean> memoFilters() {
    return new Setting<>(encodedStrings[14], Boolean::valueOf);
  }

  public static Setting<String> dateFormat() {
    return new Setting<>(encodedStrings[46], s -> s);
  }

  // the date range panel follows the saved separator and order
  public static Setting<String> dateSeparator() {
    // The anonymous subclass overrides set so that, after storing the value, it also passes it to
    // the AppPreferences date separator preference; a plain Setting on this key would store the
    // value without that step.
    return new Setting<String>(encodedStrings[29], s -> s) {
      public void set(String value) {
        super.set(value);
        AppPreferences.getDateSeparatorPreference().setValue(value);
      }
    };
  }

  public static Setting<String> dateOrder() {
    // Same pattern as dateSeparator, forwarding to the date order preference; this key's default
    // is the StringTransform result from getDefaultValue.
    return new Setting<String>(encodedStrings[30], s -> s) {
      public void set(String value) {
        super.set(value);
        AppPreferences.getDateOrderPreference().setValue(value);
      }
    };
  }

  public static Setting<Boolean> customDateFormat() {
    return new Setting<>(encodedStrings[52], Boolean::valueOf);
  }

  public static Setting<String> username() {
    return new Setting<>(encodedStrings[36], s -> s);
  }

  public static Setting<String> nickname() {
    return new Setting<>(encodedStrings[17], s -> s);
  }

  public static Setting<Integer> mainPassword() {
    return new Setting<>(encodedStrings[49], Setting::toNumber);
  }

  public static Setting<String> password() {
    return new Setting<>(encodedStrings[20], s -> s);
  }

  // Removes all space characters from the value.
  private static String stripSpaces(String value)
  {
    // Drops only the ASCII space character, while tabs and other whitespace stay; for example, "a
    // b c" becomes "abc".
    StringBuffer buffer = new StringBuffer();
    int length = value.length();
    for (int i=0; i<length; i++)
    {
      char c = value.charAt( i );
      if (c!=' ' ) buffer.append( c );
    }

    return buffer.toString();
  }

  public static String getFilePath(boolean forLoad)
  {
    // Starts from a fixed fallback name, which is kept if reading the system property throws.
    String username = encodedStrings[59];
    try{
      username = System.getProperty(encodedStrings[58]);
    }catch(Exception e){ }
    String configDirectory = getConfigDirectory();
    String altBasePath = encodedStrings[60] + fileSeparator;

    // The file name is the user name without spaces plus the extension, so different users get
    // separate files in the same directory.
    String filename = stripSpaces(username) + fileExtension;

    // altBasePath is used only when the config directory string is empty.
    String fullPath = (configDirectory.equals("")
       ? altBasePath
       : configDirectory) + filename;
    File f = new File(fullPath);

    // when loading, neither the file nor the old file existing gives an empty path
    if (forLoad && !f.exists() && !new File(altBasePath + altFileName + fileExtension).exists())
      return "";
    return fullPath;
  }

  public static String getConfigDirectory() {
    // A system property's value followed by a fixed folder name, with a separator before and after
    // the folder, so a file name can be appended directly.
    return System.getProperty(encodedStrings[56])
           + fileSeparator + encodedStrings[57]
           + fileSeparator;
  }

  /**
   * Alters only a one-character input, XORing it with 0x67; input of any other length comes back
   * unchanged.
   */
  private static char[] xorChars(String s) {
    final char[] chars = s.toCharArray();
    if (chars.length != 1)
      return chars;
    chars[0] ^= 0x67;
    return chars;
  }

  /**
   * XORs each character in place with a key chosen by its index modulo 5, using 25, 124, 69, 124
   * and 103 in turn; for example, index 3 uses 124 and index 5 wraps back to 25. The result is
   * interned.
   */
  private static String decodeString(final char[] chars) {
    int i = 0;
    while (i < chars.length) {
      int key;
      switch (i % 5) {
        case 0:
          key = 25;
          break;
        case 1:
          key = 124;
          break;
        case 2:
          key = 69;
          break;
        case 3:
          key = 124;
          break;
        default:
          key = 103;
          break;
      }
      chars[i] ^= key;
      i++;
    }
    return (new String(chars)).intern();
  }
}
