/*
 * Drives the mod through host.Client's text commands and checks the world FOV and the HUD text in
 * their replies. Client.load runs once for the whole class, so the mod's static state carries over
 * between tests. The FOV tests therefore first press z and set the slider, so they start from a
 * known value. assertSteps turns a measured FOV change back into held milliseconds at 7 degrees
 * per 500 ms.
 */
package net.priletix.fslider;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import host.Client;
import host.Mixins;
import java.io.InputStreamReader;
import java.util.List;
import java.util.Set;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_4184;
import net.priletix.fslider.mixin.GameRendererMixin;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class YourMainModClassTest {

    @BeforeAll
    static void load() throws Exception {
        Client.load();
    }

    // The world's FOV that the client printed last.
    static double fov(String... commands) throws InterruptedException {
        String line = "";
        for (String command : commands) {
            line = Client.run(command);
        }
        // Each reply starts like "fov 90.00", perhaps followed by HUD text, so word 1 is the FOV.
        return Double.parseDouble(line.split(" ")[1]);
    }

    // From slider 70, the settled FOV moves 7 degrees per 500 ms that the key is held.
    static void assertSteps(String key, int sign, int ms) throws InterruptedException {
        fov("z", "slider 70", "tick");
        long start = System.currentTimeMillis();
        Client.run(key + " " + ms);
        // Wall time of the hold, used as the upper bound below, since Client.run sleeps through
        // the whole hold.
        long held = System.currentTimeMillis() - start;
        // After tick 300 lets the FOV settle, a rise from 70 to 84 with sign 1 gives (84 − 70) / 7
        // × 500 = 1000 ms.
        double heldByMod = sign * (fov("tick 300") - 70) / 7 * 500;
        // The 50 ms of slack is one tick of the host's hold loop.
        assertTrue(heldByMod >= ms - 50 && heldByMod <= held, key + " counted " + heldByMod + " ms");
    }

    @Test
    void loadRegistersFiveNamedKeysAndTheMixin() {
        JsonObject names = JsonParser.parseReader(new InputStreamReader(
                getClass().getResourceAsStream("/assets/fslider/lang/en_us.json"))).getAsJsonObject();
        assertEquals(Set.of(GLFW.GLFW_KEY_UP, GLFW.GLFW_KEY_DOWN, GLFW.GLFW_KEY_Z, GLFW.GLFW_KEY_RIGHT,
                GLFW.GLFW_KEY_LEFT), KeyBindingHelper.BINDINGS.keySet());
        for (class_304 binding : KeyBindingHelper.BINDINGS.values()) {
            assertEquals("key.categories.fslider", binding.category);
            assertTrue(names.has(binding.translationKey) && names.has(binding.category));
        }
        assertEquals(List.of(GameRendererMixin.class), Mixins.CLASSES);
    }

    @Test
    void worldFollowsTheSliderAndTheHandKeepsTheGamesFov() throws Exception {
        assertEquals(90, fov("z", "slider 90", "tick"), 0.005);
        assertTrue(fov("up 200", "tick 300") > 90);
        assertEquals(60, fov("slider 60", "tick"), 0.005);
        // Passing false, as for the hand, leaves the stub renderer's 70 untouched by the mixin.
        assertEquals(70, class_310.method_1551().gameRenderer.method_3196(new class_4184(), 0, false));
    }

    @Test
    void upWidensBySevenDegreesPerPresetOfHoldUpTo115() throws Exception {
        assertSteps("up", 1, 1000);
        // 110 plus one 7-degree step would be 117, so 115 shows the cap.
        assertEquals(115, fov("slider 110", "tick", "up 500", "tick 300"), 0.005);
    }

    @Test
    void downNarrowsBySevenDegreesPerPresetOfHoldDownTo6() throws Exception {
        assertSteps("down", -1, 500);
        // 10 minus 7 would be 3, so 6 shows the floor.
        assertEquals(6, fov("slider 10", "tick", "down 500", "tick 300"), 0.005);
    }

    @Test
    void zReturnsToTheSlider() throws Exception {
        assertTrue(fov("z", "slider 70", "tick", "up 200", "tick 300") > 70);
        assertEquals(70, fov("z"), 0.005);
    }

    @Test
    void eachPressStepsOnePresetAndTheHudShowsItFor1250Ms() throws Exception {
        // The stub window is 427 px wide and draws 6 px a character, so "Preset: 800" (66 px) sits
        // at x 351, which is 427 − 66 − 10.
        assertTrue(Client.run("right").endsWith(" hud Preset: 800 at 351,220 color ffffffff"));
        Client.run("left");
        assertTrue(Client.run("left").endsWith(" hud Preset: 1800 at 345,220 color ffffffff"));
        Client.run("right");
        // Outlasts the 1250 ms display, so the next tick's HUD draws nothing.
        Thread.sleep(1250);
        assertFalse(Client.run("tick").contains(" hud "));
    }
}
