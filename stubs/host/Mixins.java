// Stand-in for Mixin's runtime (none is served without Fabric Loader): calls the @Inject handlers of a method as it returns.
package host;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

public final class Mixins {
    public static final List<Class<?>> CLASSES = new ArrayList<>();

    public static <R> R onReturn(String method, R value, Object... args) {
        for (Class<?> mixin : CLASSES) {
            for (Method handler : mixin.getDeclaredMethods()) {
                Inject inject = handler.getAnnotation(Inject.class);
                if (inject == null || !Arrays.asList(inject.method()).contains(method)) {
                    continue;
                }
                // Cancellable whatever the @Inject says; in Mixin, setReturnValue on a
                // non-cancellable injection throws.
                CallbackInfoReturnable<R> callback = new CallbackInfoReturnable<>(method, true, value);
                Object[] handlerArgs = Arrays.copyOf(args, args.length + 1);
                handlerArgs[args.length] = callback;
                try {
                    handler.setAccessible(true);
                    handler.invoke(mixin.getConstructor().newInstance(), handlerArgs);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
                value = callback.getReturnValue();
            }
        }
        return value;
    }
}
