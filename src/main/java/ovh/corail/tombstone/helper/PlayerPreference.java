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
		return this.tag.getBooleanOr("display_alignment_message", true);
	}

	public boolean displayKnowledgeMessage() {
		return this.tag.getBooleanOr("display_knowledge_message", true);
	}
}
