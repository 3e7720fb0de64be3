// Stand-in for Forge's mod loader: finds the @Mod class's event subscribers, constructs the mod and fires the registry events.
package net.minecraftforge.fml;

import java.io.IOException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.Bootstrap;
import net.minecraftforge.eventbus.api.bus.EventBus;
import net.minecraftforge.eventbus.api.listener.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.RegisterEvent;

public final class ModLoader {
    private ModLoader() {
    }

    /** Subscribes the mod's @Mod.EventBusSubscriber classes, then constructs the @Mod class. */
    public static Object loadMod(Class<?> modClass) throws ReflectiveOperationException {
        // Every bus loses its listeners first, so loading again does not add each listener twice.
        EventBus.clearAll();
        String modId = modClass.getAnnotation(Mod.class).value();
        for (Class<?> clazz : scan(modClass)) {
            // The bus() value is ignored: a matching class subscribes to the one shared bus of
            // each event class, and a class whose value leaves out CLIENT is skipped.
            Mod.EventBusSubscriber subscriber = clazz.getAnnotation(Mod.EventBusSubscriber.class);
            // the host is a client with its integrated server
            if (subscriber != null && subscriber.modid().equals(modId) && List.of(subscriber.value()).contains(net.minecraftforge.api.distmarker.Dist.CLIENT)) {
                subscribe(clazz);
            }
        }
        return modClass.getConstructor(FMLJavaModLoadingContext.class).newInstance(new FMLJavaModLoadingContext(new ModContainer(modId)));
    }

    /** Fires one RegisterEvent per registry. */
    public static void fireRegistryEvents() {
        Bootstrap.bootStrap();
        for (var registry : List.copyOf(BuiltInRegistries.all())) {
            RegisterEvent.BUS.post(new RegisterEvent(registry));
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void subscribe(Class<?> clazz) {
        for (Method method : clazz.getDeclaredMethods()) {
            if (method.isAnnotationPresent(SubscribeEvent.class) && Modifier.isStatic(method.getModifiers()) && method.getParameterCount() == 1) {
                method.setAccessible(true);
                EventBus.create((Class) method.getParameterTypes()[0]).addListener(event -> {
                    try {
                        method.invoke(null, event);
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException(e.getCause() != null ? e.getCause() : e);
                    }
                });
            }
        }
    }

    private static List<Class<?>> scan(Class<?> modClass) {
        String pkg = modClass.getPackageName().replace('.', '/');
        try {
            Path root = Path.of(modClass.getProtectionDomain().getCodeSource().getLocation().toURI());
            // Only a directory code source is walked, and only the mod class's package with its
            // subpackages; a class that fails to load or link is dropped without error.
            try (Stream<Path> files = Files.walk(root.resolve(pkg))) {
                return files.filter(p -> p.toString().endsWith(".class")).map(p -> root.relativize(p).toString().replace('\\', '/')).map(name -> name.substring(0, name.length() - 6).replace('/', '.')).sorted().<Class<?>>map(name -> {
                    try {
                        return Class.forName(name, false, modClass.getClassLoader());
                    } catch (ClassNotFoundException | LinkageError e) {
                        return null;
                    }
                }).filter(java.util.Objects::nonNull).toList();
            }
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException(e);
        }
    }
}
