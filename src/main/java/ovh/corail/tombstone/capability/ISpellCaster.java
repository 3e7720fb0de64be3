/*
 * A mob's spell state, saved as NBT: its casting colour, whether it is casting, and a per-mob
 * tick.
 */
package ovh.corail.tombstone.capability;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Mob;
import net.minecraftforge.common.util.INBTSerializable;

public interface ISpellCaster extends INBTSerializable<CompoundTag> {
    int getCastingColor();

    void setCastingColor(int color);

    boolean isCasting();

    void tick(Mob mob);
}
