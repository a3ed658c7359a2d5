package com.brabeza.appsetup;

import java.io.File;

// The per-user data folder of an application: user.home/.vendor/product, made when missing.
public class AppDirectory {
    private final File baseDir;

    public AppDirectory(String vendor, String product) {
        // vendor gets the leading dot and product does not: user.home/.vendor/product.
        baseDir = new File(System.getProperty("user.home"), "." + vendor + File.separator + product);
    }

    public String getBaseDir() {
        // Creates missing folders on every call before the path is returned.
        baseDir.mkdirs();
        return (baseDir.getPath());
    }
}
