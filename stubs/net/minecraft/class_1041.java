// Stand-in for Minecraft's window (intermediary class_1041), scaled to 427 x 240.
package net.minecraft;

public class class_1041 {
    public int method_4486() {
        return 427;
    }

    public int method_4502() {
        return 240;
    }
}
