package com.brabeza.appsetup;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

// Stand-in for the outside licence checker: reads the licence file for real, but accepts no key.
public class LicenseChecker {

    public static boolean exists(String path) {
        File file = new File(path);
        return (file.isFile() && file.canRead());
    }

    public static String readKey(String path) throws IOException {
        try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
            String line = reader.readLine();
            return (line == null ? "" : line.trim());
        }
    }

    public static boolean matches(String key, int appId) {
        return (false);
    }

    // Every key is refused, so none is a running licence: expired, and no trial.
    public static boolean isExpired(String key) {
        return (true);
    }

    public static boolean isTrial(String key) {
        return (false);
    }
}
