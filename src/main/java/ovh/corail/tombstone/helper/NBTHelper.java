package ovh.corail.tombstone.helper;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.core.UUIDUtil;
import net.minecraft.nbt.CompoundTag;
import java.util.Map;

import net.minecraft.resources.Identifier;

import ovh.corail.tombstone.perk.Perk;
import ovh.corail.tombstone.perk.PerkRegistry;

public final class NBTHelper {
	private static final String PERKS = "perks";

	private NBTHelper() {
	}

	public static Optional<UUID> getUUID(CompoundTag tag, String key) {
		// Empty when the key is absent or holds no valid UUID.
		return tag.read(key, UUIDUtil.CODEC);
	}

	public static short getShort(CompoundTag tag, String key) {
		// 0 when the key is absent.
		return tag.getShortOr(key, (short) 0);
	}

	public static void setShort(CompoundTag tag, String key, short value) {
		tag.putShort(key, value);
	}

	public static int getInt(CompoundTag tag, String key) {
		return tag.getIntOr(key, 0);
	}

	public static void setInt(CompoundTag tag, String key, int value) {
		tag.putInt(key, value);
	}

	/**
	 * Adds the saved perk levels, by perk id; ids no longer registered are skipped.
	 */
	public static void readPerks(Map<Perk, Integer> perks, CompoundTag tag) {
		tag.getCompound(PERKS).ifPresent(perkTag -> perkTag.keySet().forEach(id -> {
			final Perk perk = PerkRegistry.PERK_REGISTRY.getValue(Identifier.parse(id));
			if (perk != null) {
				// A perk already in the map gets the saved level; other entries stay.
				perks.put(perk, getInt(perkTag, id));
			}
		}));
	}

	/**
	 * Replaces the saved perks; a level under 1 is left out.
	 */
	public static void writePerks(Map<Perk, Integer> perks, CompoundTag tag) {
		final CompoundTag perkTag = new CompoundTag();
		perks.forEach((perk, level) -> {
			final Identifier id = PerkRegistry.PERK_REGISTRY.getKey(perk);
			// Unregistered perks and levels of 0 or less aren't saved, so they read back as
			// absent.
			if (id != null && level > 0) {
				setInt(perkTag, id.toString(), level);
			}
		});
		// put replaces the former perks tag, so perks left out are gone from the save.
		tag.put(PERKS, perkTag);
	}

	public static void setUUID(CompoundTag tag, String key, UUID uuid) {
		tag.store(key, UUIDUtil.CODEC, uuid);
	}
}
