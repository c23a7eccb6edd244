// Stand-in for Minecraft's key binding (intermediary class_304).
package net.minecraft;

public class class_304 {
    public final String translationKey;
    public final int code;
    public final String category;
    private boolean pressed;
    private int timesPressed;

    public class_304(String translationKey, class_3675.class_307 type, int code, String category) {
        this.translationKey = translationKey;
        this.code = code;
        this.category = category;
    }

    public boolean method_1434() {
        return pressed;
    }

    public boolean method_1436() {
        if (timesPressed == 0) {
            return false;
        }
        timesPressed--;
        return true;
    }

    /**
     * Counts a press here, unlike Minecraft, whose setPressed only stores the state.
     */
    public void setPressed(boolean pressed) {
        if (pressed && !this.pressed) {
            timesPressed++;
        }
        this.pressed = pressed;
    }
}
