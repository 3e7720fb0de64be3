/*
 * Turns each message constant into a translation key and builds the chat text for it, either
 * styled, sent to a server player or wrapped in a command exception. The key is computed once per
 * constant when the enum loads. Every sending method ends in sendSystemMessage, which applies the
 * style to a copy of the text.
 */
package ovh.corail.tombstone.helper;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

import java.util.Locale;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.server.level.ServerPlayer;

/**
 * The messages shown to players; each key is "tombstone.message." and the constant's name after "MESSAGE_", lowercased.
 */
public enum LangKey {
	MESSAGE_ALREADY_IMPREGNATED,
	MESSAGE_ANIMAL,
	MESSAGE_AREA_BUFF,
	MESSAGE_COMMAND_IN_COOLDOWN,
	MESSAGE_DAY,
	MESSAGE_DEATH_TIME,
	MESSAGE_DECREASE_OF,
	MESSAGE_DIED_ON,
	MESSAGE_DIFFICULTY_PEACEFUL,
	MESSAGE_DISABLED,
	MESSAGE_DISABLED_COMMAND,
	MESSAGE_DISENCHANTMENT_DENIED_ITEM,
	MESSAGE_DISENCHANTMENT_FAILED,
	MESSAGE_DISENCHANTMENT_NO_ENCHANTMENT,
	MESSAGE_DISENCHANTMENT_PARTIAL_SUCCESS,
	MESSAGE_DISENCHANTMENT_SUCCESS,
	MESSAGE_ENCHANT_ITEM_ALREADY_ENCHANTED,
	MESSAGE_ENCHANT_ITEM_NOT_ALLOWED,
	MESSAGE_ENCHANT_ITEM_NO_SOUL,
	MESSAGE_ENCHANT_WITH_OFFHAND,
	MESSAGE_ENGRAVED,
	MESSAGE_ENGRAVED_ITEM,
	MESSAGE_FAMILIAR_ALREADY_OWNED,
	MESSAGE_FREE_SOUL_FAILED,
	MESSAGE_FREE_SOUL_SUCCESS,
	MESSAGE_GHOSTLY_SHAPE_CANCELED,
	MESSAGE_HEAL_CORAL_SUCCESS,
	MESSAGE_INCREASE_OF,
	MESSAGE_LOSSES_ON_DEATH,
	MESSAGE_MEMORIAL_PLAQUE_REPLACEMENT_NOT_ALLOWED,
	MESSAGE_MOUNT,
	MESSAGE_NOT_IMPREGNATED,
	MESSAGE_NO_BIOME,
	MESSAGE_NO_DEATH_LOCATION,
	MESSAGE_NO_GRAVE,
	MESSAGE_NO_SPAWN,
	MESSAGE_NO_STRUCTURE,
	MESSAGE_OPEN_GRAVE_SUCCESS,
	MESSAGE_PRAY_OF_PROTECTION_FAILED,
	MESSAGE_REQUIRE_BLUE_SOUL,
	MESSAGE_RESET_ANKH_FAILED,
	MESSAGE_RESET_ANKH_SUCCESS,
	MESSAGE_READABLE_SCROLL_FOUND,
	MESSAGE_RIP,
	MESSAGE_RITUAL_FLUTE_NOTHING_HAPPENS,
	MESSAGE_SAME_LOCATION,
	MESSAGE_SPELL_CAST_AROUND,
	MESSAGE_SPELL_CAST_ON_TARGET,
	MESSAGE_SPELL_CAST_ON_YOU,
	MESSAGE_SUMMON_GRAVE_GUARDIAN_FAILED,
	MESSAGE_SUMMON_GRAVE_GUARDIAN_SUCCESS,
	MESSAGE_TELEPORT_SUCCESS,
	MESSAGE_TELEPORT_TARGET_TO_LOCATION,
	MESSAGE_UNDEAD,
	MESSAGE_USEABLE_ON_ALLY,
	MESSAGE_WATCHER_KNOWLEDGE_1_FIND_ELYRA_DIARY,
	MESSAGE_WATCHER_KNOWLEDGE_1_UNLOCKED,
	MESSAGE_WATCHER_KNOWLEDGE_2_FIND_CORAL_CHANT,
	MESSAGE_WATCHER_KNOWLEDGE_2_UNLOCKED,
	MESSAGE_WATCHER_KNOWLEDGE_3_FIND_ERDOS_FRAGMENTS,
	MESSAGE_WATCHER_KNOWLEDGE_3_UNLOCKED,
	MESSAGE_WATCHER_KNOWLEDGE_4_FIND_NIGHTS_OF_NOUR,
	MESSAGE_WATCHER_KNOWLEDGE_4_UNLOCKED,
	MESSAGE_WATCHER_KNOWLEDGE_ALREADY_UNLOCKED,
	MESSAGE_YOUR_ALIGNMENT,
	MESSAGE_YOUR_KNOWLEDGE,
	MESSAGE_YOUR_PERK_POINTS;

	private final String key;

	LangKey() {
		// The first 8 characters ("MESSAGE_") are cut, so every constant must keep that prefix:
		// MESSAGE_NO_GRAVE gives "tombstone.message.no_grave". Locale.ROOT keeps the lowercasing
		// the same whatever the machine's language.
		this.key = "tombstone.message." + name().substring("MESSAGE_".length()).toLowerCase(Locale.ROOT);
	}

	public String getKey() {
		return this.key;
	}

	/**
	 * The params fill the placeholders of the translated text, in order, when the text is shown.
	 */
	public MutableComponent getText(Object... params) {
		return Component.translatable(this.key, params);
	}

	/**
	 * setStyle replaces the whole style of the text with the given one.
	 */
	public MutableComponent getText(Style style, Object... params) {
		return getText(params).setStyle(style);
	}

	/**
	 * withStyle merges the format onto the current style instead of replacing it.
	 */
	public MutableComponent getText(ChatFormatting format, Object... params) {
		return getText(params).withStyle(format);
	}

	/**
	 * Without a style, messages use StyleType.MESSAGE_NORMAL; sendSpecialMessage uses
	 * MESSAGE_SPECIAL instead.
	 */
	public void sendMessage(ServerPlayer player, Object... params) {
		sendMessage(player, StyleType.MESSAGE_NORMAL, params);
	}

	public void sendMessage(ServerPlayer player, Style style, Object... params) {
		sendSystemMessage(player, getText(params), style);
	}

	public void sendSpecialMessage(ServerPlayer player, Object... params) {
		sendMessage(player, StyleType.MESSAGE_SPECIAL, params);
	}

	/**
	 * Only builds the exception; the caller must throw it for the command to fail with this text.
	 */
	public CommandSyntaxException asCommandException(Object... params) {
		return new SimpleCommandExceptionType(getText(params)).create();
	}

	public static void sendSystemMessage(ServerPlayer player, Component message, Style style) {
		// The style is set on a copy, so the component passed in keeps its own style and can be
		// reused.
		player.sendSystemMessage(message.copy().setStyle(style));
	}
}
