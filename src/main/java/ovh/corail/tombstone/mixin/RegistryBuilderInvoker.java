/*
 * Exposes RegistryBuilder's create method through an invoker, so a builder cast to this interface
 * can build its registry.
 */
package ovh.corail.tombstone.mixin;

import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.IForgeRegistryEntry;
import net.minecraftforge.registries.RegistryBuilder;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(value = RegistryBuilder.class, remap = false)
public interface RegistryBuilderInvoker<T extends IForgeRegistryEntry<T>> {
    /**
     * With remap off, create is matched by that exact name.
     */
    @Invoker(value = "create", remap = false)
    IForgeRegistry<T> makeRegistry();
}
