// Stand-in for Forge's ForgeMod: only the members this mod calls.
package net.minecraftforge.common;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraftforge.registries.RegistryObject;

public final class ForgeMod {
    public static final RegistryObject<Attribute> SWIM_SPEED = RegistryObject.of(Holder.direct(new Attribute("forge.swim_speed", 1D)));

    private ForgeMod() {
    }
}
