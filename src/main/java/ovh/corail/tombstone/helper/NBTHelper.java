package ovh.corail.tombstone.helper;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.core.UUIDUtil;
import net.minecraft.nbt.CompoundTag;

public final class NBTHelper {
	private NBTHelper() {
	}

	public static Optional<UUID> getUUID(CompoundTag tag, String key) {
		return tag.read(key, UUIDUtil.CODEC);
	}
}
