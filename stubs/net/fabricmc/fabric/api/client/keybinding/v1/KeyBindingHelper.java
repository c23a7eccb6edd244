// Stand-in for Fabric API's key binding registry: the bindings by their default key.
package net.fabricmc.fabric.api.client.keybinding.v1;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.class_304;

public final class KeyBindingHelper {
    public static final Map<Integer, class_304> BINDINGS = new LinkedHashMap<>();

    public static class_304 registerKeyBinding(class_304 binding) {
        BINDINGS.put(binding.code, binding);
        return binding;
    }
}
