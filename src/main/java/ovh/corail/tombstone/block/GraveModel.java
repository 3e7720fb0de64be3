package ovh.corail.tombstone.block;

import java.util.Locale;

import net.minecraft.util.StringRepresentable;

public enum GraveModel implements StringRepresentable {
	/**
	 * The ordinals are saved by BlockGrave's codec, so the order must stay. The lowercase names
	 * are block ids.
	 */
	GRAVE_NORMAL, GRAVE_ORIGINAL, GRAVE_CROSS, TOMBSTONE, SUBARAKI_GRAVE, GRAVE_SIMPLE;

	/**
	 * The model of that ordinal, the first one when out of range.
	 */
	public static GraveModel byId(int id) {
		return id >= 0 && id < values().length ? values()[id] : GRAVE_NORMAL;
	}

	@Override
	public String getSerializedName() {
		return name().toLowerCase(Locale.ROOT);
	}
}
