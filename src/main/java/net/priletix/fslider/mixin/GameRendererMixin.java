package net.priletix.fslider.mixin;

import net.minecraft.class_4184;
import net.minecraft.class_757;
import net.priletix.fslider.YourMainModClass;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_757.class)
public class GameRendererMixin {

    // The world (changingFov true) is drawn with the mod's FOV; the hand keeps the game's own.
    @Inject(method = "method_3196", at = @At("RETURN"), cancellable = true)
    private void applyCurrentFov(class_4184 camera, float tickDelta, boolean changingFov, CallbackInfoReturnable<Double> cir) {
        // Runs after the game has computed its FOV. A null currentFOV leaves that value in place,
        // so the world then uses the game's own FOV.
        if (changingFov && YourMainModClass.currentFOV != null) {
            cir.setReturnValue(YourMainModClass.currentFOV);
        }
    }
}
