// Stand-in for Minecraft's text renderer (intermediary class_327): 6 px a character; keeps what it drew.
package net.minecraft;

public class class_327 {
    public String drawn;

    public int method_1727(String text) {
        return 6 * text.length();
    }

    public int method_1729(class_4587 matrices, String text, float x, float y, int color) {
        drawn = text + " at " + (int) x + "," + (int) y + " color " + String.format("%08x", color);
        return (int) x + method_1727(text);
    }
}
