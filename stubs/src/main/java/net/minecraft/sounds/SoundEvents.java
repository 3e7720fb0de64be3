// Stand-in for Minecraft's SoundEvents: only the members this mod calls.
package net.minecraft.sounds;

import net.minecraft.resources.Identifier;

public final class SoundEvents {
    public static final SoundEvent EVOKER_CAST_SPELL = SoundEvent.createVariableRangeEvent(Identifier.withDefaultNamespace("entity.evoker.cast_spell"));
    public static final SoundEvent FIRE_EXTINGUISH = SoundEvent.createVariableRangeEvent(Identifier.withDefaultNamespace("block.fire.extinguish"));
    public static final SoundEvent SNOWBALL_THROW = SoundEvent.createVariableRangeEvent(Identifier.withDefaultNamespace("entity.snowball.throw"));

    private SoundEvents() {
    }
}
