/*
 * Shared chat and tooltip styles, each a colour on the empty style, with one of them also italic,
 * for the mod's messages and tooltips.
 */
package ovh.corail.tombstone.helper;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Style;

public final class StyleType {
	/**
	 * Style is immutable and each with call returns a new one, so these constants can be handed to
	 * setStyle without being changed.
	 */
	public static final Style MESSAGE_NORMAL = Style.EMPTY.withColor(ChatFormatting.GRAY);
	public static final Style MESSAGE_SPECIAL = Style.EMPTY.withColor(ChatFormatting.GOLD);
	public static final Style MESSAGE_SPELL = Style.EMPTY.withColor(ChatFormatting.DARK_PURPLE);
	public static final Style COLOR_RED = Style.EMPTY.withColor(ChatFormatting.RED);
	public static final Style TOOLTIP_DESC = Style.EMPTY.withColor(ChatFormatting.GRAY);
	public static final Style TOOLTIP_ITEM = Style.EMPTY.withColor(ChatFormatting.GOLD);
	public static final Style TOOLTIP_USE = Style.EMPTY.withColor(ChatFormatting.DARK_AQUA).withItalic(true);
	public static final Style EFFECT_DESCRIPTION = Style.EMPTY.withColor(ChatFormatting.BLUE);

	private StyleType() {
	}
}
