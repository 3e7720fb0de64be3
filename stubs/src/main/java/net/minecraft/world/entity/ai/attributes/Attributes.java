// Stand-in for Minecraft's Attributes: only the members this mod calls.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.core.Holder;

public final class Attributes {
    public static final Holder<Attribute> BLOCK_INTERACTION_RANGE = create("block_interaction_range", 4.5D);
    public static final Holder<Attribute> ENTITY_INTERACTION_RANGE = create("entity_interaction_range", 3D);
    public static final Holder<Attribute> MAX_HEALTH = create("max_health", 20D);

    private Attributes() {
    }

    private static Holder<Attribute> create(String name, double defaultValue) {
        // No min or max clamp here, unlike Minecraft's ranged attributes, and holders are direct
        // rather than registered.
        return Holder.direct(new Attribute("attribute.name." + name, defaultValue));
    }


    public static final Holder<Attribute> ARMOR = create("armor", 0D);


    public static final Holder<Attribute> ATTACK_DAMAGE = create("attack_damage", 2D);


    public static final Holder<Attribute> FOLLOW_RANGE = create("follow_range", 32D);


    public static final Holder<Attribute> KNOCKBACK_RESISTANCE = create("knockback_resistance", 0D);


    public static final Holder<Attribute> MOVEMENT_SPEED = create("movement_speed", 0.7D);


    public static final Holder<Attribute> SCALE = create("scale", 1D);


    public static final Holder<Attribute> STEP_HEIGHT = create("step_height", 0.6D);


    public static final Holder<Attribute> MOVEMENT_EFFICIENCY = create("movement_efficiency", 0D);



    public static final Holder<Attribute> SNEAKING_SPEED = create("sneaking_speed", 0.3D);
}
