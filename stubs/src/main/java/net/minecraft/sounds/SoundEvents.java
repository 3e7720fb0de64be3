// Stand-in for Minecraft's SoundEvents: only the members this mod calls.
package net.minecraft.sounds;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.animal.wolf.WolfSoundVariant;
import net.minecraft.world.entity.animal.wolf.WolfSoundVariants;

public final class SoundEvents {
    public static final SoundEvent SKELETON_SHOOT = event("entity.skeleton.shoot");
    public static final SoundEvent SKELETON_STEP = event("entity.skeleton.step");
    public static final SoundEvent SKELETON_CONVERTED_TO_STRAY = event("entity.skeleton.converted_to_stray");
    public static final SoundEvent ILLUSIONER_CAST_SPELL = event("entity.illusioner.cast_spell");
    public static final Holder<SoundEvent> WOLF_STEP = Holder.direct(event("entity.wolf.step"));
    public static final Map<WolfSoundVariants.SoundSet, WolfSoundVariant> WOLF_SOUNDS = new EnumMap<>(WolfSoundVariants.SoundSet.class);

    static {
        for (WolfSoundVariants.SoundSet set : WolfSoundVariants.SoundSet.values()) {
            final String prefix = "entity.wolf" + set.getSoundEventSuffix();
            WOLF_SOUNDS.put(set, new WolfSoundVariant(new WolfSoundVariant.WolfSoundSet(Holder.direct(event(prefix + ".growl")), Holder.direct(event(prefix + ".hurt")), Holder.direct(event(prefix + ".death")))));
        }
    }

    private SoundEvents() {
    }

    /**
     * Only creates the event, whereas Minecraft's SoundEvents also registers each one in the
     * sound-event registry.
     */
    private static SoundEvent event(String name) {
        return SoundEvent.createVariableRangeEvent(Identifier.withDefaultNamespace(name));
    }


    public static final SoundEvent EVOKER_CAST_SPELL = SoundEvent.createVariableRangeEvent(Identifier.withDefaultNamespace("entity.evoker.cast_spell"));


    public static final SoundEvent FIRE_EXTINGUISH = SoundEvent.createVariableRangeEvent(Identifier.withDefaultNamespace("block.fire.extinguish"));


    public static final SoundEvent SNOWBALL_THROW = SoundEvent.createVariableRangeEvent(Identifier.withDefaultNamespace("entity.snowball.throw"));


    /**
     * A direct holder, not a reference holder from the registry as in Minecraft.
     */
    public static final Holder<SoundEvent> NOTE_BLOCK_FLUTE = Holder.direct(SoundEvent.createVariableRangeEvent(Identifier.withDefaultNamespace("block.note_block.flute")));


    public static final SoundEvent ZOMBIE_BREAK_WOODEN_DOOR = SoundEvent.createVariableRangeEvent(Identifier.withDefaultNamespace("entity.zombie.break_wooden_door"));
}
