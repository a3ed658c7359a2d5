package com.brabeza.appsetup;

import java.io.FileWriter;
import java.io.IOException;
import java.util.Date;

import javax.swing.JOptionPane;

// The program's log: lines go to the log file and to stderr; show* put up a message box over the window.
public class ErrorLogger {

    public static void log(String message) {
        write("INFO", message);
    }

    public static void log(int code, String message) {
        write("INFO " + code, message);
    }

    public static void logError(String message) {
        write("ERROR", message);
    }

    public static void logError(int code, String message) {
        write("ERROR " + code, message);
    }

    public static void logMessage(String message) {
        write("MESSAGE", message);
    }

    public static void showError(String message) {
        logError(message);
        // Logged before the box shows, because the box blocks until it is dismissed; with no
        // mainFrame yet the box is centred on screen.
        JOptionPane.showMessageDialog(SPVFrame.mainFrame, message, "Error", JOptionPane.ERROR_MESSAGE);
    }

    public static void showMessage(int code, String message) {
        log(code, message);
        JOptionPane.showMessageDialog(SPVFrame.mainFrame, message, "Information",
                JOptionPane.INFORMATION_MESSAGE);
    }

    /**
     * The line goes to stderr first, so it survives even when the file cannot be opened.
     */
    private static void write(String kind, String message) {
        String line = new Date() + " " + kind + ": " + message;
        System.err.println(line);
        // Append mode, opened and closed per line, so lines from earlier runs stay in the file.
        try (FileWriter writer = new FileWriter(AppSetup.getLogFilePath(), true)) {
            writer.write(line + System.lineSeparator());
        } catch (IOException e) {
            // no usable log file (e.g. the path is a folder): stderr has the line
        }
    }
}
