/*
 * Lets a test drive modal Swing dialogs from its own thread. onEdt queues the call that opens a
 * dialog without waiting for it. await and option then poll every 20 ms for up to five seconds
 * until the dialog shows, sync waits for queued event-thread work, and closeAll disposes whatever
 * is left.
 */
package com.brabeza.appsetup;

import java.awt.Window;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

// Test helper: drives the modal dialogs the program opens, from the test thread.
final class Dialogs {
    private Dialogs() {
    }

    static void onEdt(Runnable action) {
        SwingUtilities.invokeLater(action);
    }

    /**
     * An empty invokeAndWait returns only after every event queued before it has run.
     */
    static void sync() throws Exception {
        SwingUtilities.invokeAndWait(() -> { });
    }

    static <T extends Window> T await(Class<T> type) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            for (Window window : Window.getWindows())
                if (type.isInstance(window) && window.isShowing())
                    return type.cast(window);
            Thread.sleep(20);
        }
        throw new AssertionError("no " + type.getSimpleName() + " showed");
    }

    static String option(int value) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            for (Window window : Window.getWindows()) {
                // Only a JDialog whose content pane starts with a JOptionPane counts, so a chooser
                // dialog is passed over.
                if (window instanceof JDialog && window.isShowing()
                        && ((JDialog) window).getContentPane().getComponent(0) instanceof JOptionPane) {
                    JOptionPane pane = (JOptionPane) ((JDialog) window).getContentPane().getComponent(0);
                    // Setting the pane's value closes its dialog, and the show call waiting on the
                    // event thread returns that value.
                    SwingUtilities.invokeAndWait(() -> pane.setValue(value));
                    sync();
                    return String.valueOf(pane.getMessage());
                }
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no option pane showed");
    }

    static void closeAll() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            for (Window window : Window.getWindows())
                if (window instanceof JDialog && window.isShowing())
                    window.dispose();
        });
    }
}
