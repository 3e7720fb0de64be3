package ovh.corail.tombstone.block;

import java.util.Locale;

import net.minecraft.util.StringRepresentable;

/**
 * The soul a decorative grave holds; its strength is its ordinal.
 */
public enum SoulType implements StringRepresentable {
	NONE, WEAK, STRONG;

	public boolean hasSoul() {
		return this != NONE;
	}

	public int getSoulStrength() {
		// Strength follows declaration order: NONE 0, WEAK 1, STRONG 2.
		return ordinal();
	}

	/**
	 * The soul left once that strength is used, never less than none.
	 */
	public SoulType consume(int strength) {
		// E.g. STRONG.consume(1) is WEAK, and WEAK.consume(5) is NONE.
		return values()[Math.max(0, ordinal() - strength)];
	}

	@Override
	public String getSerializedName() {
		return name().toLowerCase(Locale.ROOT);
	}
}
