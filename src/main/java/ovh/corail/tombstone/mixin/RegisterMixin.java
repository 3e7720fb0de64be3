/*
 * Hooks the start of the Forge registries' init, referenced only by class name, so the perk
 * registry and packet handler classes finish loading before any registry work begins.
 */
package ovh.corail.tombstone.mixin;

import com.google.common.reflect.Reflection;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import ovh.corail.tombstone.network.PacketHandler;
import ovh.corail.tombstone.perk.PerkRegistry;

@Pseudo
@Mixin(targets = "net.minecraftforge.registries.ForgeRegistries", remap = false)
public class RegisterMixin {

    // runs the static initializers of these classes before the Forge registries are set up
    @Inject(method = "init", at = @At("HEAD"), remap = false)
    private static void onInit(CallbackInfo callbackInfo) {
        // Guava's initialize only forces class loading and static initialization, creating no
        // instances; already initialized classes are left as they are.
        Reflection.initialize(PerkRegistry.class, PacketHandler.class);
    }

}
