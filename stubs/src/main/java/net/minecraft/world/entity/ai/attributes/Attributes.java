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
        return Holder.direct(new Attribute("attribute.name." + name, defaultValue));
    }
}
