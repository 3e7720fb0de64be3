package ovh.corail.tombstone.event;

import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraftforge.common.Tags;
import net.minecraftforge.event.AnvilUpdateEvent;
import net.minecraftforge.event.LootTableLoadEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.eventbus.api.listener.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;

import org.jetbrains.annotations.Nullable;

import ovh.corail.tombstone.compatibility.CompatibilityCosmeticArmor;
import ovh.corail.tombstone.compatibility.SupportMods;
import ovh.corail.tombstone.config.SharedConfigTombstone;
import ovh.corail.tombstone.helper.CooldownHandler;
import ovh.corail.tombstone.helper.EngravableHelper;
import ovh.corail.tombstone.helper.CallbackHandler;
import ovh.corail.tombstone.helper.EntityHelper;
import ovh.corail.tombstone.helper.UpdaterHandler;
import ovh.corail.tombstone.item.ItemReadableScroll;
import ovh.corail.tombstone.loot.CheckEnableFunction;
import ovh.corail.tombstone.loot.DelayedNBTFunction;
import ovh.corail.tombstone.loot.RandomMagicTabletFunction;
import ovh.corail.tombstone.loot.RandomScrollBuffFunction;
import ovh.corail.tombstone.network.CMessageUpdateMagicScroll;
import ovh.corail.tombstone.network.PacketHandler;
import ovh.corail.tombstone.registry.ModDataComponents;
import ovh.corail.tombstone.registry.ModItems;

/**
 * The common setup checks the version, reads the loot files (the default treasure pool is saved
 * when its file is missing, unreadable or from another version) and starts the compatibility with
 * the loaded mods; then each chest table of the list gets the treasure pool as it loads.
 */
@Mod.EventBusSubscriber(modid = "tombstone", bus = Mod.EventBusSubscriber.Bus.BOTH)
public final class CommonEventHandler {
	/**
	 * Stays empty until the common setup loads the list, so no table gets the treasure pool before
	 * then.
	 */
	private static UpdaterHandler.LoottableList chestLootTables = new UpdaterHandler.LoottableList(List.of());
	@Nullable
	private static LootPool chestTreasurePool = null;

	private CommonEventHandler() {
	}

	@SubscribeEvent
	public static void onCommonSetup(FMLCommonSetupEvent event) {
		UpdaterHandler.instance.checkVersion();
		chestLootTables = UpdaterHandler.instance.loadChestLootTables();
		chestTreasurePool = UpdaterHandler.instance.loadLootPool(UpdaterHandler.PoolType.CHEST_TREASURE);
		// No usable pool was loaded, so the default is built and saved. With the default weight of
		// 1 for the other entries, the weights total 8 and grave dust wins 4 of 8 draws.
		if (chestTreasurePool == null) {
			chestTreasurePool = LootPool.lootPool()
					.add(LootItem.lootTableItem(ModItems.grave_dust).setWeight(4))
					.add(LootItem.lootTableItem(ModItems.magic_scroll).apply(() -> new DelayedNBTFunction(List.of())).apply(() -> new CheckEnableFunction(List.of())))
					.add(LootItem.lootTableItem(ModItems.magic_scroll).apply(() -> new RandomScrollBuffFunction(List.of(), false)).apply(() -> new CheckEnableFunction(List.of())))
					.add(LootItem.lootTableItem(ModItems.tablet_of_home).apply(() -> new RandomMagicTabletFunction(List.of(), false)))
					.add(LootItem.lootTableItem(ModItems.readable_scroll.get(ItemReadableScroll.ReadableScrollType.ELYRA_DIARY)).apply(() -> new DelayedNBTFunction(List.of())))
					.build();
			UpdaterHandler.instance.saveLootPool(UpdaterHandler.PoolType.CHEST_TREASURE, chestTreasurePool);
		}
		// The compatibility is only started when that mod is present.
		if (SupportMods.COSMETIC_ARMOR.isLoaded()) {
			CompatibilityCosmeticArmor.instance.handle();
		}
	}

	// the client learns the player's data, cooldowns and the server's highest magic scroll amplifier
	@SubscribeEvent
	public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
		if (event.getEntity() instanceof ServerPlayer player) {
			EntityHelper.syncPlayerCapability(player);
			CooldownHandler.INSTANCE.syncCooldowns(player);
			// The configured maximum is narrowed to a short for the message.
			PacketHandler.sendToPlayer(new CMessageUpdateMagicScroll(SharedConfigTombstone.magic_item.levelMaxMagicScrolls.get().shortValue()), player);
		}
	}

	@SubscribeEvent
	public static void onLootTableLoad(LootTableLoadEvent event) {
		// A table that loads before the setup, or while the pool is null, gets nothing. Every
		// listed table gets the same pool instance.
		if (chestTreasurePool != null && chestLootTables.contains(event.getName())) {
			event.getTable().addPool(chestTreasurePool);
		}
	}

	// before the grave of DeathHandler: a saved player doesn't die
	@SubscribeEvent
	public static void onLivingDeath(LivingDeathEvent event) {
		// Only server players can be saved. DeathHandler skips cancelled deaths, so a saved player
		// leaves no grave.
		if (event.getEntity() instanceof ServerPlayer player && ModItems.voodoo_poppet.preventDeath(player, event.getSource())) {
			event.setCanceled(true);
		}
	}

	/**
	 * A name typed at the anvil is engraved on a grave plate or a memorial plaque with an iron ingot,
	 * on an enchanted tablet of assistance with grave dust.
	 */
	@SubscribeEvent
	public static void onAnvilUpdate(AnvilUpdateEvent event) {
		final ItemStack left = event.getLeft();
		// A missing name counts as empty, and a name of only spaces engraves nothing.
		final String name = event.getName() == null ? "" : event.getName().trim();
		// Plates and plaques need iron on the right. A tablet must also be enchanted (false when
		// the component is absent) and needs grave dust on the right.
		final boolean engravable = left.is(ModItems.grave_plate) || left.is(ModItems.memorial_plaque) ? event.getRight().is(Tags.Items.INGOTS_IRON) : left.is(ModItems.tablet_of_assistance) && left.getOrDefault(ModDataComponents.ENCHANTED, false) && event.getRight().is(ModItems.grave_dust);
		// Typing the name already engraved gives no output, so nothing is paid for no change.
		if (engravable && !name.isEmpty() && !name.equals(EngravableHelper.getEngravedName(left))) {
			// Only a one-item copy is engraved, and the left stack itself is left unchanged. The
			// material cost takes a single item from the right slot.
			event.setOutput(EngravableHelper.setEngravedName(left.copyWithCount(1), name));
			event.setCost(1);
			event.setMaterialCost(1);
		}
	}

	/**
	 * A player's main-hand melee attack starts: the weapon procs read this mark, cleared once the
	 * attack is done (at the end of the tick).
	 */
	@SubscribeEvent
	public static void onAttackEntity(AttackEntityEvent event) {
		// The mark goes in the whole persistent data, not the part kept at a respawn.
		EntityHelper.getPersistentTag(event.getEntity()).putBoolean("attack_mainhand", true);
		// The callback reads the tag again when it runs and removes only this key.
		CallbackHandler.addFastCallback(() -> EntityHelper.getPersistentTag(event.getEntity()).remove("attack_mainhand"));
	}
}
