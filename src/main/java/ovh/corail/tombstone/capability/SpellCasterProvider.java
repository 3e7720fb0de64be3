/*
 * Gives a mob a spell-casting state. The base provider lazily creates one SpellCaster under
 * SPELLCASTER_CAPABILITY. Only the colour is saved. The casting flag is derived on each tick from
 * the colour and the mob's aggression, so after loading, isCasting reads false until tick has run.
 */
package ovh.corail.tombstone.capability;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.Mob;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;

public class SpellCasterProvider extends SerializableCapabilityProvider<ISpellCaster> {
    public static final Identifier RL = Identifier.fromNamespaceAndPath("tombstone", "cap_spellcaster");
    public static final Capability<ISpellCaster> SPELLCASTER_CAPABILITY = CapabilityManager.get(new CapabilityToken<ISpellCaster>() {
    });

    public SpellCasterProvider() {
        super(SPELLCASTER_CAPABILITY, SpellCaster::new);
    }

    /**
     * A mob with a spell colour casts while it is aggressive; 0 is no colour.
     */
    private static class SpellCaster implements ISpellCaster {
        private int castingColor = 0;
        /**
         * Not saved; it is recomputed by tick.
         */
        private boolean casting = false;

        @Override
        public int getCastingColor() {
            return this.castingColor;
        }

        @Override
        public void setCastingColor(int color) {
            this.castingColor = color;
        }

        @Override
        public boolean isCasting() {
            return this.casting;
        }

        @Override
        public void tick(Mob mob) {
            // Example: colour 0 on an aggressive mob gives false; a non-zero colour gives true
            // only while the mob is aggressive.
            this.casting = this.castingColor != 0 && mob.isAggressive();
        }

        @Override
        public CompoundTag serializeNBT(HolderLookup.Provider provider) {
            final CompoundTag nbt = new CompoundTag();
            nbt.putInt("casting_color", this.castingColor);
            return nbt;
        }

        @Override
        public void deserializeNBT(HolderLookup.Provider provider, CompoundTag nbt) {
            // A missing key yields 0, the value meaning no colour.
            this.castingColor = nbt.getIntOr("casting_color", 0);
        }
    }
}
