package com.brabeza.appsetup;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

// Records text and line drawing and replays it in render(); the statics are the obfuscator's opaque flags.
public class SessionState {
    public static int mode = 0;
    public static int value = 0;

    private final List<Consumer<Graphics2D>> commands = new ArrayList<Consumer<Graphics2D>>();

    public void clear() {
        commands.clear();
    }

    public void setFont(boolean flag, Font font) {
        // Recorded, not applied: fonts and colours take effect in order at replay.
        commands.add(g -> g.setFont(font));
    }

    public void setColor(boolean flag, Color color) {
        commands.add(g -> g.setColor(color));
    }

    // A null string (no date) draws nothing.
    public void drawString(boolean flag, String text, float x, float y) {
        // Skipping null keeps Graphics2D.drawString from throwing at replay.
        if (text != null)
            commands.add(g -> g.drawString(text, x, y));
    }

    public void drawLine(boolean flag, float x1, float y1, float x2, float y2) {
        commands.add(g -> g.draw(new Line2D.Float(x1, y1, x2, y2)));
    }

    /**
     * Commands replay in recorded order and are kept, so each render draws the same again until
     * clear.
     */
    public void render(Graphics2D g) {
        for (Consumer<Graphics2D> command : commands)
            command.accept(g);
    }
}
