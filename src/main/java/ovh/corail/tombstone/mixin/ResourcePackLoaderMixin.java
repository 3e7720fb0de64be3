/*
 * Wraps the first PackLocationInfo that Forge builds while finding mod resource packs. For the
 * tombstone mod's pack, it adds a KnownPack entry carrying the mod's version, so the pack is
 * marked as known. Every other pack is built with its original arguments.
 */
package ovh.corail.tombstone.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import java.util.Optional;

import net.minecraft.network.chat.Component;
import net.minecraft.server.packs.PackLocationInfo;
import net.minecraft.server.packs.repository.KnownPack;
import net.minecraft.server.packs.repository.PackSource;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.resource.ResourcePackLoader;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(value = ResourcePackLoader.class, priority = 1031)
public abstract class ResourcePackLoaderMixin {

	@WrapOperation(
			method = "findPacks",
			at = @At(
					value = "NEW",
					target = "(Ljava/lang/String;Lnet/minecraft/network/chat/Component;Lnet/minecraft/server/packs/repository/PackSource;Ljava/util/Optional;)Lnet/minecraft/server/packs/PackLocationInfo;",
					ordinal = 0
			)
	)
	private static PackLocationInfo forceKnownPackForTombstone(String id, Component title, PackSource source, Optional<KnownPack> knownPackInfo, Operation<PackLocationInfo> original) {
		if ("mod:tombstone".equals(id)) {
			// If the mod container is not found, the version falls back to "0".
			final String version = ModList.getModContainerById("tombstone").map(c -> c.getModInfo().getVersion().toString()).orElse("0");
			return new PackLocationInfo(id, title, source, Optional.of(new KnownPack("tombstone", id, version)));
		}
		return original.call(id, title, source, knownPackInfo);
	}

}
