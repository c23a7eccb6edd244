/*
 * Turns held arrow keys into smoothed field-of-view values and shows the selected speed preset on
 * the HUD. onInitialize registers five key bindings, a HUD callback and an end-of-tick handler,
 * and the tick handler makes every state change. Each tick it syncs from the game's FOV option,
 * steps presets, turns a finished hold into a zoom target, eases targetFOV toward that target and
 * then eases currentFOV toward targetFOV. The HUD callback only reads currentPresetIndex and
 * lastPresetChangeTime, which the tick handler writes.
 */
package net.priletix.fslider;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_3675;
import net.minecraft.class_4587;
import org.lwjgl.glfw.GLFW;

public class YourMainModClass implements ModInitializer {

    /**
     * Milliseconds of holding per 7-degree step, so a larger preset zooms more slowly.
     */
    private final int[] presets = { 500, 800, 1000, 1200, 1500, 1800 };
    /**
     * Zero means there has been no recent change and the HUD label stays hidden; it starts at
     * zero, so nothing shows at launch.
     */
    private long lastPresetChangeTime = 0;
	/**
	 * Null until the first tick copies the game's FOV. currentFOV trails targetFOV, which in turn
	 * trails zoomTarget.
	 */
	public static Double currentFOV = null;
	public static Double targetFOV = null;
    /**
     * These bounds are applied only to zoomTarget, when a hold ends.
     */
    public static double minFOV = 6;
    public static double maxFOV = 115;
    /**
     * Starts at -1 so the first tick treats the option value as a change and syncs to it.
     */
    private double lastSliderFov = -1;
    /**
     * Zero means the key is not held; otherwise it holds the time in milliseconds at which the
     * current hold began.
     */
    private long increasePressTime = 0;
    private long decreasePressTime = 0;
    private double zoomTarget;
    private boolean zooming = false;
    public static boolean isModActive = false;

    private int currentPresetIndex = 0;
    @Override
    public void onInitialize() {
        // The tick delta is ignored, because drawing depends only on wall-clock time.
        HudRenderCallback.EVENT.register((matrixStack, tickDelta) -> drawCurrentPreset(matrixStack));
        class_304 fovIncrease = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.fslider.fovincrease",
                class_3675.class_307.field_1668,
                GLFW.GLFW_KEY_UP,
                "key.categories.fslider"
        ));

        class_304 fovDecrease = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.fslider.fovdecrease",
                class_3675.class_307.field_1668,
                GLFW.GLFW_KEY_DOWN,
                "key.categories.fslider"
        ));

        class_304 fovReset = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.fslider.fovreset",
                class_3675.class_307.field_1668,
                GLFW.GLFW_KEY_Z,
                "key.categories.fslider"
        ));
        class_304 fovNextPreset = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.fslider.fovnextpreset",
                class_3675.class_307.field_1668,
                GLFW.GLFW_KEY_RIGHT,
                "key.categories.fslider"
        ));

        class_304 fovPrevPreset = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.fslider.fovprevpreset",
                class_3675.class_307.field_1668,
                GLFW.GLFW_KEY_LEFT,
                "key.categories.fslider"
        ));

        // Syncing runs before the key handlers, so a hold is measured from the synced targetFOV.
        // The two easing steps run last, so a new zoomTarget starts taking effect in the same
        // tick.
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            double inGameFov = class_310.method_1551().field_1690.method_41808().method_41753();
            if (!isModActive) {
                // Initialize FOV values with in-game FOV when the mod is inactive
                currentFOV = inGameFov;
                targetFOV = currentFOV;
                isModActive = true;
            }
            // Initialize targetFOV and currentFOV with inGameFov if they are null
            if (currentFOV == null) {
                currentFOV = inGameFov;
                targetFOV = currentFOV;
            }

            // The in-game FOV slider changed: follow it
            if (lastSliderFov != inGameFov) {
                lastSliderFov = inGameFov;
                currentFOV = inGameFov;
                targetFOV = currentFOV;
            }

            long currentTime = System.currentTimeMillis();
            if (fovNextPreset.method_1436()) {
                // Each press is read once, so one press steps one preset however long it is held.
                currentPresetIndex = (currentPresetIndex + 1) % presets.length;
                lastPresetChangeTime = System.currentTimeMillis();
            }

            if (fovPrevPreset.method_1436()) {
                // Adding presets.length keeps the left operand non-negative. From index 0 this
                // gives (0 - 1 + 6) % 6 = 5, which wraps to 1800.
                currentPresetIndex = (currentPresetIndex - 1 + presets.length) % presets.length;
                lastPresetChangeTime = System.currentTimeMillis();
            }

            // Holding a key records the press start; on release the hold time sets the zoom amount
            if (fovIncrease.method_1434()) {
                if (!isModActive) {
                    isModActive = true;
                    currentFOV = (double) class_310.method_1551().field_1690.method_41808().method_41753();
                    targetFOV = currentFOV;
                }
                // Keeps the first tick's time for the whole hold instead of restarting it on each
                // tick.
                increasePressTime = (increasePressTime == 0) ? currentTime : increasePressTime;
            } else if (increasePressTime != 0) {
                // Example: with preset 1000, a 1500 ms hold gives 1.5 steps, so from targetFOV 70
                // the zoomTarget becomes 70 + 10.5 = 80.5, capped at maxFOV.
                double steps = (double) (currentTime - increasePressTime) / presets[currentPresetIndex];
                zoomTarget = Math.min(targetFOV + 7.0 * steps, maxFOV);
                zooming = true;
                increasePressTime = 0;
                isModActive = true;
            }

            if (fovDecrease.method_1434()) {
                if (!isModActive) {
                    isModActive = true;
                    currentFOV = (double) class_310.method_1551().field_1690.method_41808().method_41753();
                    targetFOV = currentFOV;
                }
                decreasePressTime = (decreasePressTime == 0) ? currentTime : decreasePressTime;
            } else if (decreasePressTime != 0) {
                double steps = (double) (currentTime - decreasePressTime) / presets[currentPresetIndex];
                // Mirrors the increase case but is floored at minFOV; with preset 500, a 1000 ms
                // hold takes 14 degrees off.
                zoomTarget = Math.max(targetFOV - 7.0 * steps, minFOV);
                zooming = true;

                isModActive = true;
                decreasePressTime = 0;
            }

            // Sets both values and zoomTarget to the option FOV, so any zoom under way ends there.
            if (fovReset.method_1434()) {
                if (isModActive) {
                    isModActive = false;
                    currentFOV = (double) class_310.method_1551().field_1690.method_41808().method_41753();
                    targetFOV = currentFOV;
                }
                zoomTarget = targetFOV;
                zooming = true;

                isModActive = false;
            }
            if (zooming) {
                // Each tick closes 10% of the gap; from 70 toward 80.5 the first tick gives 71.05.
                // Once within 0.1 it snaps to zoomTarget and stops.
                targetFOV += (zoomTarget - targetFOV) * 0.1;
                if (Math.abs(targetFOV - zoomTarget) < 0.1) {
                    targetFOV = zoomTarget;
                    zooming = false;
                }
            }

            double alpha = 0.05; // Smoothing factor
            // With currentFOV 70 and targetFOV 80, one tick gives 0.95 * 70 + 0.05 * 80 = 70.5.
            currentFOV = (1 - alpha) * currentFOV + alpha * targetFOV;
        });
    }

    private void drawCurrentPreset(class_4587 matrixStack) {
        long currentTime = System.currentTimeMillis();
        long timeSinceLastChange = currentTime - lastPresetChangeTime;

        // The label shows for 1250 ms after a preset change; after that the timestamp is reset to
        // zero.
        if (timeSinceLastChange < 1250) {
            float alpha = 1.0f;
            int alphaByte = (int) (alpha * 255.0f);

            class_310 client = class_310.method_1551();
            class_327 textRenderer = client.field_1772;
            String presetText = "Preset: " + presets[currentPresetIndex];
            int screenWidth = client.method_22683().method_4486();
            int screenHeight = client.method_22683().method_4502();

            int textWidth = textRenderer.method_1727(presetText);
            // Places the label 10 units left of the right edge and 20 above the bottom.
            int x = screenWidth - textWidth - 10;  // Right-aligned
            int y = screenHeight - 20;

            // alphaByte is 255, so shifting it into the top byte and OR-ing in white gives
            // 0xFFFFFFFF, which is opaque white.
            int color = (alphaByte << 24) | 0xFFFFFF;
            textRenderer.method_1729(matrixStack, presetText, x, y, color);
        } else {
            lastPresetChangeTime = 0;
        }
    }
}
