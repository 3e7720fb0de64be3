// Stand-in for Minecraft's SoundEvents: only the members this mod calls.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;

public final class SoundEvents {
    public static final Holder<SoundEvent> NOTE_BLOCK_FLUTE = Holder.direct(SoundEvent.createVariableRangeEvent(Identifier.withDefaultNamespace("block.note_block.flute")));
    public static final SoundEvent ZOMBIE_BREAK_WOODEN_DOOR = SoundEvent.createVariableRangeEvent(Identifier.withDefaultNamespace("entity.zombie.break_wooden_door"));

    private SoundEvents() {
    }
}
