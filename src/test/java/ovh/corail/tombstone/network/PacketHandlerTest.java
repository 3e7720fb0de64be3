/*
 * Checks that the mod's network messages reach their handlers in the test runtime, where the
 * server player and the client Minecraft instance run side by side. Entity messages are checked on
 * a client-level copy that shares the server entity's id, since the id is what a message carries.
 * The tests also cover entity capabilities surviving a save and load, spell-caster ticking,
 * combination messages firing advancement triggers, and a magic scroll update reaching the config.
 */
package ovh.corail.tombstone.network;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;

import org.junit.jupiter.api.Test;

import io.netty.buffer.Unpooled;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.Criterion;
import net.minecraft.client.Minecraft;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.animal.fox.Fox;

import ovh.corail.tombstone.TestHost;
import ovh.corail.tombstone.advancement.StatelessTrigger;
import ovh.corail.tombstone.capability.FamiliarProvider;
import ovh.corail.tombstone.capability.FriendlyAnimalProvider;
import ovh.corail.tombstone.capability.ProtectedEntityProvider;
import ovh.corail.tombstone.capability.ServantEntityProvider;
import ovh.corail.tombstone.capability.SpellCasterProvider;
import ovh.corail.tombstone.config.SharedConfigTombstone;
import ovh.corail.tombstone.helper.EntityHelper;
import ovh.corail.tombstone.helper.SerializationHelper;
import ovh.corail.tombstone.helper.TamableType;
import ovh.corail.tombstone.registry.ModTriggers;

class PacketHandlerTest {
	private final ServerPlayer player = TestHost.startServer();

	/** The server's zombie and, as the host does when the client starts tracking it, its client copy. */
	private PathfinderMob[] zombieAndClientCopy() {
		final PathfinderMob zombie = EntityTypes.ZOMBIE.create(player.level(), EntitySpawnReason.EVENT);
		player.level().addFreshEntity(zombie);
		final PathfinderMob copy = EntityTypes.ZOMBIE.create(Minecraft.getInstance().level, EntitySpawnReason.EVENT);
		// The copy takes the server entity's id so that messages built from zombie.getId() find it
		// in the client level.
		copy.setId(zombie.getId());
		Minecraft.getInstance().level.addFreshEntity(copy);
		return new PathfinderMob[] {zombie, copy};
	}

	@Test
	void entityMessagesReachTheClientCopy() {
		final PathfinderMob[] zombie = zombieAndClientCopy();
		// The casting colour travels in the message and is checked on the client copy, not on the
		// server zombie.
		PacketHandler.sendToAllTrackingPlayers(new SpellCastingMessage(zombie[0].getId(), 0xFF0000), zombie[0]);
		assertEquals(0xFF0000, zombie[1].getCapability(SpellCasterProvider.SPELLCASTER_CAPABILITY).map(c -> c.getCastingColor()).orElse(0));
		// The assertion that follows shows that applying protection on the server also updates the
		// client copy.
		zombie[0].getCapability(ProtectedEntityProvider.PROTECTED_ENTITY_CAPABILITY).ifPresent(c -> c.apply(zombie[0], true));
		assertTrue(zombie[1].getCapability(ProtectedEntityProvider.PROTECTED_ENTITY_CAPABILITY).map(c -> c.isActive()).orElse(false));
		// Taming on the server gives the client copy the same servant owner.
		TamableType.UNDEAD.setTamedBy(player, zombie[0]);
		assertEquals(player.getUUID(), EntityHelper.getServantOwnerId(zombie[1]).orElseThrow());
		// a message for an entity the client doesn't know is dropped
		PacketHandler.sendToAllTrackingPlayers(new SyncProtectionMessage(-1, true), zombie[0]);
	}

	@Test
	void spellCasterCastsWhileAggressive() {
		// The client copy is used, so casting is ticked without a server-side sync.
		final Mob caster = zombieAndClientCopy()[1];
		caster.getCapability(SpellCasterProvider.SPELLCASTER_CAPABILITY).ifPresent(c -> {
			caster.setAggressive(true);
			c.tick(caster);
			// Before any colour is set, an aggressive tick does not start casting; after
			// setCastingColor the next tick does.
			assertFalse(c.isCasting());
			c.setCastingColor(0x00FF00);
			c.tick(caster);
			assertTrue(c.isCasting());
		});
	}

	@Test
	void entityCapabilitiesSurviveSaveAndLoad() {
		final PathfinderMob zombie = zombieAndClientCopy()[0];
		zombie.getCapability(FamiliarProvider.FAMILIAR_CAPABILITY).ifPresent(c -> c.setActive(true));
		zombie.getCapability(SpellCasterProvider.SPELLCASTER_CAPABILITY).ifPresent(c -> c.setCastingColor(7));
		zombie.getCapability(ProtectedEntityProvider.PROTECTED_ENTITY_CAPABILITY).ifPresent(c -> c.apply(zombie, true));
		TamableType.UNDEAD.setTamedBy(player, zombie);
		final PathfinderMob loaded = EntityTypes.ZOMBIE.create(player.level(), EntitySpawnReason.EVENT);
		// The zombie is saved to a compound tag with the built-in registries and loaded into a
		// fresh zombie, so only what the save writes can reach the loaded one.
		SerializationHelper.convertToValueInput(SerializationHelper.createCompoundTag(zombie::saveWithoutId, RegistryAccess.BUILT_IN), RegistryAccess.BUILT_IN, loaded::load);
		assertTrue(loaded.getCapability(FamiliarProvider.FAMILIAR_CAPABILITY).map(c -> c.isActive()).orElse(false));
		assertEquals(7, loaded.getCapability(SpellCasterProvider.SPELLCASTER_CAPABILITY).map(c -> c.getCastingColor()).orElse(0));
		assertTrue(loaded.getCapability(ProtectedEntityProvider.PROTECTED_ENTITY_CAPABILITY).map(c -> c.isActive()).orElse(false));
		assertEquals(player.getUUID(), EntityHelper.getServantOwnerId(loaded).orElseThrow());
		final Fox fox = EntityTypes.FOX.create(player.level(), EntitySpawnReason.EVENT);
		TamableType.FRIENDLY_ANIMAL.setTamedBy(player, fox);
		final Fox loadedFox = EntityTypes.FOX.create(player.level(), EntitySpawnReason.EVENT);
		// The fox goes through the same save and load to check the friendly-animal owner.
		SerializationHelper.convertToValueInput(SerializationHelper.createCompoundTag(fox::saveWithoutId, RegistryAccess.BUILT_IN), RegistryAccess.BUILT_IN, loadedFox::load);
		assertEquals(player.getUUID(), EntityHelper.getFriendlyOwnerId(loadedFox).orElseThrow());
		// only the entities that can become one get the capability
		assertFalse(player.getCapability(ServantEntityProvider.SERVANT_ENTITY_CAPABILITY).isPresent());
		assertFalse(EntityTypes.PIG.create(player.level(), EntitySpawnReason.EVENT).getCapability(FriendlyAnimalProvider.FRIENDLY_ANIMAL_CAPABILITY).isPresent());
	}

	@Test
	void combinationMessageFiresItsTriggersOnTheServer() {
		// Each advancement has a single criterion, "done", on one trigger, so isDone becomes true
		// only when that trigger fires.
		final Map<StatelessTrigger, AdvancementHolder> advancements = Map.of(ModTriggers.combine_in_inventory, holder(ModTriggers.combine_in_inventory), ModTriggers.color_smoke_ball, holder(ModTriggers.color_smoke_ball));
		PacketHandler.sendToServer(new SMessageCombination(SMessageCombination.CombineType.COMBINE_IN_INVENTORY));
		assertTrue(isDone(advancements.get(ModTriggers.combine_in_inventory)));
		// Each combine type fires only its own trigger.
		assertFalse(isDone(advancements.get(ModTriggers.color_smoke_ball)));
		PacketHandler.sendToServer(new SMessageCombination(SMessageCombination.CombineType.COLOR_SMOKE_BALL));
		assertTrue(isDone(advancements.get(ModTriggers.color_smoke_ball)));
		// A buffer holding only the byte 2 fails to decode with IllegalArgumentException.
		final FriendlyByteBuf badType = new FriendlyByteBuf(Unpooled.buffer().writeByte(2));
		assertThrows(IllegalArgumentException.class, () -> SMessageCombination.STREAM_CODEC.decode(badType));
	}

	@Test
	void magicScrollUpdateReachesTheConfig() {
		PacketHandler.sendToPlayer(new CMessageUpdateMagicScroll((short) 2), player);
		assertEquals(2, SharedConfigTombstone.magic_item.levelMaxMagicScrolls.get());
		// The level is set back to 4 so that later tests see that value.
		SharedConfigTombstone.magic_item.levelMaxMagicScrolls.set(4);
	}

	private AdvancementHolder holder(StatelessTrigger trigger) {
		// Both advancements share the id "tombstone:test". registerListeners attaches their
		// criteria to the player so the triggers can complete them.
		final AdvancementHolder advancement = new AdvancementHolder(Identifier.fromNamespaceAndPath("tombstone", "test"), Map.of("done", new Criterion<>(trigger, new StatelessTrigger.Instance())));
		player.getAdvancements().registerListeners(advancement);
		return advancement;
	}

	private boolean isDone(AdvancementHolder advancement) {
		return player.getAdvancements().getOrStartProgress(advancement).isDone();
	}
}
