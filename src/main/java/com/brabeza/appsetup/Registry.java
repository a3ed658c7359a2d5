/*
 * Creates one shared instance on first use, which loads registry.properties from the per-user
 * folder named by vendor and product. Getters read the in-memory Properties, and setLastDirectory
 * writes the whole set back to the file at once.
 */
package com.brabeza.appsetup;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

// The program's persistent settings: a properties file in the per-user data folder.
public class Registry {
    private static final String LAST_DIRECTORY = "lastDirectory";
    private static final String LICENSE_KEY = "licenseKey";
    private static Registry instance = null;

    /**
     * The path is fixed when the instance is built, from getVendor and getProduct.
     */
    private final File file = new File(new AppDirectory(getVendor(), getProduct()).getBaseDir(), "registry.properties");
    private final Properties values = new Properties();

    private Registry() {
        // A missing or unreadable file leaves values empty, so the getters return null or their
        // default.
        try (InputStream in = new FileInputStream(file)) {
            values.load(in);
        } catch (IOException e) {
            // nothing stored yet
        }
    }

    /**
     * synchronized so that threads calling this for the first time together still share a single
     * instance.
     */
    public static synchronized Registry getInstance() {
        if (instance == null)
            instance = new Registry();
        return (instance);
    }

    public static String getVendor() {
        return ("Brabeza");
    }

    public static String getProduct() {
        return ("AppSetup");
    }

    public String getLastDirectory() {
        return values.getProperty(LAST_DIRECTORY);
    }

    public void setLastDirectory(String directory) {
        // Properties rejects a null value, so directory must not be null.
        values.setProperty(LAST_DIRECTORY, directory);
        // Each call rewrites the file with all current values; if the write fails it is logged,
        // and the new value is still kept in memory for this run.
        try (OutputStream out = new FileOutputStream(file)) {
            values.store(out, null);
        } catch (IOException e) {
            ErrorLogger.logError("cannot write " + file + ": " + e.getMessage());
        }
    }

    public String getLicenseKey() {
        return values.getProperty(LICENSE_KEY, "");
    }

    public boolean isExpired() {
        String key = getLicenseKey();
        // An absent or empty key counts as not expired, and LicenseChecker is then not called.
        return (key.length() > 0 && LicenseChecker.isExpired(key));
    }
}
