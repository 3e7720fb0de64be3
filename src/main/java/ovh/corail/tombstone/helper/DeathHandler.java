package ovh.corail.tombstone.helper;

import java.util.stream.IntStream;

import net.minecraft.core.GlobalPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.listener.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import ovh.corail.tombstone.block.BlockGraveBase;
import ovh.corail.tombstone.block.GraveModel;
import ovh.corail.tombstone.block.entity.BlockEntityPlayerGrave;
import ovh.corail.tombstone.config.ConfigTombstone;
import ovh.corail.tombstone.registry.ModBlocks;
import ovh.corail.tombstone.registry.ModDataComponents;
import ovh.corail.tombstone.registry.ModItems;

/**
 * Keeps each player's last grave in the player's tombstone tag.
 */
@Mod.EventBusSubscriber(modid = "tombstone")
public final class DeathHandler {
	public static final DeathHandler INSTANCE = new DeathHandler();
	/**
	 * Keys in the player's tombstone tag. The grave key is only kept between a death and the next
	 * respawn.
	 */
	private static final String LAST_GRAVE = "last_grave";
	private static final String GRAVE_KEY = "grave_key";

	private DeathHandler() {
	}

	/**
	 * ORIGIN when the player has no last grave, or its dimension is not on this server.
	 */
	public Location getLastGrave(MinecraftServer server, ServerPlayer player) {
		// A grave stored in a dimension this server doesn't have reads as ORIGIN.
		return EntityHelper.getTombstoneTag(player).read(LAST_GRAVE, GlobalPos.CODEC).filter(pos -> server.getLevel(pos.dimension()) != null).map(Location::new).orElse(Location.ORIGIN);
	}

	public void setLastGrave(ServerPlayer player, Location location) {
		EntityHelper.getTombstoneTag(player).store(LAST_GRAVE, GlobalPos.CODEC, location.asGlobalPos());
	}

	/**
	 * Forgets the player's last grave when it is that one.
	 */
	public void removeGrave(ServerPlayer player, Location location) {
		if (getLastGrave(player.getServer(), player).equals(location)) {
			EntityHelper.getTombstoneTag(player).remove(LAST_GRAVE);
		}
	}

	/**
	 * Drops what the grave holds (a decorative grave drops itself), then removes the grave; its block
	 * entity goes first, so that the removal finds nothing more to drop.
	 */
	public void removeAndEmptyPlayerGrave(Level level, BlockPos pos) {
		final BlockState state = level.getBlockState(pos);
		if (state.getBlock() instanceof BlockGraveBase grave) {
			// Runs while the block entity still exists, since that is where the contents are.
			grave.onDrop(level, pos, state);
		}
		level.removeBlockEntity(pos);
		level.removeBlock(pos, false);
	}

	/**
	 * Whether another block may take the grave's place: once its block entity is gone, or when it is a
	 * player grave that no longer needs access. Other graves are restored.
	 */
	public boolean canRemovePlayerGrave(Level level, BlockPos pos) {
		final BlockEntity blockEntity = level.getBlockEntity(pos);
		// Read as: no block entity, or (a player grave and no access needed).
		return blockEntity == null || blockEntity instanceof BlockEntityPlayerGrave grave && !grave.getNeedAccess();
	}

	@SubscribeEvent
	public static void onLivingDeath(LivingDeathEvent event) {
		// A death cancelled earlier, or death handling turned off in the config, places no grave.
		if (!event.isCanceled() && event.getEntity() instanceof ServerPlayer player && ConfigTombstone.player_death.handlePlayerDeath.get()) {
			INSTANCE.placeGrave(player);
		}
	}

	/**
	 * Puts the whole inventory, slot for slot, in a new grave locked to the player, at the first free
	 * block from the death position (moved into the world) up; no grave without items or without a free block.
	 */
	private void placeGrave(ServerPlayer player) {
		final ServerLevel level = player.level();
		final Inventory inventory = player.getInventory();
		BlockPos pos = WorldHelper.getCloserValidPos(level, player.blockPosition());
		// Climbs until it finds an empty block or reaches the top height of the level.
		while (!level.isEmptyBlock(pos) && pos.getY() < level.getMaxY()) {
			pos = pos.above();
		}
		// At the top and still occupied, or with every slot empty, the player keeps the items.
		if (!level.isEmptyBlock(pos) || IntStream.range(0, inventory.getContainerSize()).allMatch(slot -> inventory.getItem(slot).isEmpty())) {
			return;
		}
		// Flag 3 notifies the neighbours and sends the change to clients.
		level.setBlock(pos, ModBlocks.PLAYER_GRAVES.get(GraveModel.GRAVE_NORMAL).defaultBlockState(), 3);
		// If no player grave block entity appears, nothing is moved and no key is given.
		if (level.getBlockEntity(pos) instanceof BlockEntityPlayerGrave grave) {
			grave.setOwner(player, TimeHelper.systemTime(), true);
			grave.setLastOffhandItem(player.getOffhandItem().getItem());
			for (int slot = 0; slot < inventory.getContainerSize(); slot++) {
				grave.getInventory().insertItem(slot, inventory.getItem(slot), false);
				inventory.setItem(slot, ItemStack.EMPTY);
			}
			setLastGrave(player, new Location(pos, level));
			// Read and given as a key at the respawn.
			EntityHelper.getTombstoneTag(player).store(GRAVE_KEY, GlobalPos.CODEC, GlobalPos.of(level.dimension(), pos));
		}
	}

	/**
	 * The respawned player's client gets the player's data again, and the player gets the key of the
	 * grave that its death made.
	 */
	@SubscribeEvent
	public static void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
		if (event.getEntity() instanceof ServerPlayer player) {
			EntityHelper.syncPlayerCapability(player);
			CooldownHandler.INSTANCE.syncCooldowns(player);
			final CompoundTag tag = EntityHelper.getTombstoneTag(player);
			tag.read(GRAVE_KEY, GlobalPos.CODEC).ifPresent(grave -> {
				final ItemStack key = new ItemStack(ModItems.grave_key);
				key.set(ModDataComponents.LOCATION, grave);
				player.getInventory().add(key);
			});
			// Removed even when no key was stored, so each death gives at most one key.
			tag.remove(GRAVE_KEY);
		}
	}
}
