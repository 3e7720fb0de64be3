package ovh.corail.tombstone.helper;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;

/**
 * The player's choices, kept in the player's tombstone tag; every message is shown unless the player turned it off.
 */
public final class PlayerPreference {
	private final CompoundTag tag;

	private PlayerPreference(CompoundTag tag) {
		this.tag = tag;
	}

	public static PlayerPreference get(Player player) {
		return new PlayerPreference(EntityHelper.getTombstoneTag(player));
	}

	public boolean displayAlignmentMessage() {
		// Missing keys read as true, so every message shows by default.
		return this.tag.getBooleanOr("display_alignment_message", true);
	}

	public boolean displayKnowledgeMessage() {
		return this.tag.getBooleanOr("display_knowledge_message", true);
	}

	public AutoEquipRule getAutoEquipRule() {
		// floorMod maps any saved int to a rule: -1 gives ON_GRAVE_RECOVERY, 2 gives NEVER; a
		// missing key gives ON_GRAVE_RECOVERY.
		return AutoEquipRule.values()[Math.floorMod(this.tag.getIntOr("auto_equip_rule", AutoEquipRule.ON_GRAVE_RECOVERY.ordinal()), AutoEquipRule.values().length)];
	}

	/**
	 * Tools and melee weapons of a recovered grave go to the hotbar first.
	 */
	public boolean priorizeToolOnHotbar() {
		return this.tag.getBooleanOr("priorize_tool_on_hotbar", true);
	}

	/**
	 * The items held before recovering a grave end up in the last slots.
	 */
	public boolean isReverseInventorySorting() {
		return this.tag.getBooleanOr("reverse_inventory_sorting", false);
	}

	public enum AutoEquipRule {
		/**
		 * The saved value is the ordinal, so reordering these changes what players chose.
		 */
		NEVER, ON_GRAVE_RECOVERY;

		public boolean equipOnGraveRecovery() {
			return this == ON_GRAVE_RECOVERY;
		}
	}
}
