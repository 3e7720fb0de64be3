package ovh.corail.tombstone.helper;

import java.util.Locale;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerPlayer;

/**
 * The messages shown to players; each key is "tombstone.message." and the constant's name after "MESSAGE_", lowercased.
 */
public enum LangKey {
	MESSAGE_GHOSTLY_SHAPE_CANCELED;

	private final String key;

	LangKey() {
		this.key = "tombstone.message." + name().substring("MESSAGE_".length()).toLowerCase(Locale.ROOT);
	}

	public String getKey() {
		return this.key;
	}

	public MutableComponent getText(Object... params) {
		return Component.translatable(this.key, params);
	}

	public void sendMessage(ServerPlayer player, Object... params) {
		player.sendSystemMessage(getText(params));
	}
}
