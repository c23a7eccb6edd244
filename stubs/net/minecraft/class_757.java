// Stand-in for Minecraft's game renderer (intermediary class_757): the FOV, with the mods' mixins applied.
package net.minecraft;

import host.Mixins;

public class class_757 {
    public double method_3196(class_4184 camera, float tickDelta, boolean changingFov) {
        // Minecraft also applies speed, water and death effects; this stub doesn't.
        double fov = changingFov ? class_310.method_1551().field_1690.method_41808().method_41753() : 70;
        return Mixins.onReturn("method_3196", fov, camera, tickDelta, changingFov);
    }
}
