// Stand-in for the host (Minecraft's client with Fabric Loader): loads the mod from fabric.mod.json,
// then runs the commands of standard input, one a line, and prints the world's FOV after each.
package host;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStreamReader;
import java.util.Locale;
import java.util.Map;
import java.util.Scanner;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_4184;
import net.minecraft.class_4587;
import org.lwjgl.glfw.GLFW;

public final class Client {
    static final Map<String, Integer> KEYS = Map.of("up", GLFW.GLFW_KEY_UP, "down", GLFW.GLFW_KEY_DOWN,
            "left", GLFW.GLFW_KEY_LEFT, "right", GLFW.GLFW_KEY_RIGHT, "z", GLFW.GLFW_KEY_Z);
    static final class_310 CLIENT = class_310.method_1551();

    public static void main(String[] args) throws Exception {
        load();
        Scanner in = new Scanner(System.in);
        while (in.hasNextLine()) {
            System.out.println(run(in.nextLine()));
        }
    }

    public static void load() throws Exception {
        JsonObject mod = read("fabric.mod.json");
        // Only each config's client array is read, while Mixin also applies a config's mixins
        // array.
        for (JsonElement config : mod.getAsJsonArray("mixins")) {
            JsonObject mixins = read(config.getAsString());
            for (JsonElement name : mixins.getAsJsonArray("client")) {
                Mixins.CLASSES.add(Class.forName(mixins.get("package").getAsString() + "." + name.getAsString()));
            }
        }
        // Runs only main entrypoints, while Fabric Loader on a client also runs client ones.
        for (JsonElement main : mod.getAsJsonObject("entrypoints").getAsJsonArray("main")) {
            ((ModInitializer) Class.forName(main.getAsString()).getConstructor().newInstance()).onInitialize();
        }
    }

    static JsonObject read(String resource) {
        return JsonParser.parseReader(new InputStreamReader(Client.class.getResourceAsStream("/" + resource)))
                .getAsJsonObject();
    }

    public static String run(String line) throws InterruptedException {
        String[] words = line.trim().split("\\s+");
        Integer n = words.length == 2 && words[1].matches("\\d{1,9}") ? Integer.valueOf(words[1]) : null;
        boolean valid = words.length == 1 || n != null;
        Integer key = KEYS.get(words[0]);
        if (valid && key != null) {
            hold(KeyBindingHelper.BINDINGS.get(key), n == null ? 100 : n);
        } else if (n != null && words[0].equals("slider")) {
            CLIENT.field_1690.method_41808().setValue(n);
        } else if (valid && words[0].equals("tick")) {
            for (int i = 0; i < (n == null ? 1 : n); i++) {
                tick();
            }
        } else {
            return "unknown command: " + line + "; usage: up|down|left|right|z [ms], slider N, tick [N]";
        }
        String hud = CLIENT.field_1772.drawn == null ? "" : " hud " + CLIENT.field_1772.drawn;
        return String.format(Locale.ROOT, "fov %.2f", CLIENT.gameRenderer.method_3196(new class_4184(), 0, true)) + hud;
    }

    static void hold(class_304 key, long ms) throws InterruptedException {
        key.setPressed(true);
        long start = System.currentTimeMillis();
        // Ticks every 50 ms of the hold, like the game's 20 ticks a second, but only while a
        // command runs, not continuously.
        for (long t = 0; t < ms; t += 50) {
            Thread.sleep(Math.max(0, start + t - System.currentTimeMillis()));
            tick();
        }
        Thread.sleep(Math.max(0, start + ms - System.currentTimeMillis()));
        key.setPressed(false);
        tick();
    }

    static void tick() {
        CLIENT.field_1772.drawn = null;
        ClientTickEvents.END_CLIENT_TICK.listeners.forEach(listener -> listener.onEndTick(CLIENT));
        HudRenderCallback.EVENT.listeners.forEach(listener -> listener.onHudRender(new class_4587(), 0));
    }
}
