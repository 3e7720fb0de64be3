package ovh.corail.tombstone.compatibility;

import net.minecraftforge.fml.ModList;

/**
 * The other mods this mod works with, by their mod id.
 */
public enum SupportMods {
	ASTRAL_SORCERY("astralsorcery"),
	COSMETIC_ARMOR("cosmeticarmorreworked");

	private final String modId;

	SupportMods(String modId) {
		this.modId = modId;
	}

	/**
	 * Asks the mod list on every call; true only while that mod id is loaded.
	 */
	public boolean isLoaded() {
		return ModList.get().isLoaded(this.modId);
	}
}
