// Stand-in for Minecraft's Bootstrap: fills the vanilla registries before the mods register theirs.
package net.minecraft.server;

import com.google.common.reflect.Reflection;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;

public final class Bootstrap {
    private Bootstrap() {
    }

    public static void bootStrap() {
        Reflection.initialize(Blocks.class, Items.class, MobEffects.class, DataComponents.class);
        Reflection.initialize(EntityTypes.class);
    }
}
