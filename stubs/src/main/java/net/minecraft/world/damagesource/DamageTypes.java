// Stand-in for Minecraft's DamageTypes: only the members this mod calls.
package net.minecraft.world.damagesource;

import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.DamageTypeTags;

/** The vanilla damage types the mod tells apart, registered with their tags as the vanilla data pack would. */
public final class DamageTypes {
    public static final ResourceKey<DamageType> IN_FIRE = register("in_fire", "inFire");
    public static final ResourceKey<DamageType> LIGHTNING_BOLT = register("lightning_bolt", "lightningBolt");
    public static final ResourceKey<DamageType> FREEZE = register("freeze", "freeze");
    public static final ResourceKey<DamageType> IN_WALL = register("in_wall", "inWall");
    public static final ResourceKey<DamageType> CRAMMING = register("cramming", "cramming");
    public static final ResourceKey<DamageType> DROWN = register("drown", "drown");
    public static final ResourceKey<DamageType> STARVE = register("starve", "starve");
    public static final ResourceKey<DamageType> FALL = register("fall", "fall");
    public static final ResourceKey<DamageType> FLY_INTO_WALL = register("fly_into_wall", "flyIntoWall");
    public static final ResourceKey<DamageType> WITHER = register("wither", "wither");
    public static final ResourceKey<DamageType> DRAGON_BREATH = register("dragon_breath", "dragonBreath");

    static {
        // Each tag holds a single type here. Minecraft's is_fire and is_fall tags also list other
        // types, such as lava or stalagmite.
        BuiltInRegistries.DAMAGE_TYPE.bindTag(DamageTypeTags.IS_FIRE, List.of(BuiltInRegistries.DAMAGE_TYPE.getOrThrow(IN_FIRE)));
        BuiltInRegistries.DAMAGE_TYPE.bindTag(DamageTypeTags.IS_FALL, List.of(BuiltInRegistries.DAMAGE_TYPE.getOrThrow(FALL)));
    }

    private DamageTypes() {
    }

    private static ResourceKey<DamageType> register(String name, String msgId) {
        return BuiltInRegistries.DAMAGE_TYPE.register(Identifier.withDefaultNamespace(name), new DamageType(msgId)).key();
    }
}
