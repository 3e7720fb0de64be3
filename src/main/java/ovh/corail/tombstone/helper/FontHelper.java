package ovh.corail.tombstone.helper;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FontDescription;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.Identifier;

/**
 * The fantasy font of the graves, which has glyphs only for the printable ASCII characters.
 */
public final class FontHelper {
	private static final FontDescription FANTASY = new FontDescription.Resource(Identifier.fromNamespaceAndPath("tombstone", "fantasy"));

	private FontHelper() {
	}

	/**
	 * True only when every char is printable ASCII, space (32) to tilde (126); an empty string is
	 * true.
	 */
	public static boolean canBeFantasy(String text) {
		return text.chars().allMatch(c -> c >= ' ' && c <= '~');
	}

	public static MutableComponent withFantasyFont(Component component) {
		// Copies first, so the given component keeps its font; the rest of its style is carried
		// over.
		return component.copy().setStyle(component.getStyle().withFont(FANTASY));
	}
}
