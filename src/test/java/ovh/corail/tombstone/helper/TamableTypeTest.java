/*
 * Checks how TamableType sorts entity types when the server starts. Classification tables are
 * built from the registry on ServerStartingEvent and are empty after a stop. The tests then check
 * a sample type for each category, the exclusion through the unhandled_tamable tag, owner handling
 * when a mob is tamed and what capture strips from a mob. Tests stop and restart the host to
 * control when the tables are rebuilt, and restore the tag so the default state returns for later
 * tests.
 */
package ovh.corail.tombstone.helper;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.animal.equine.AbstractChestedHorse;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.server.ServerStartingEvent;

import ovh.corail.tombstone.TestHost;
import ovh.corail.tombstone.registry.ModTags;

class TamableTypeTest {
	private static Identifier id(String path) {
		return Identifier.withDefaultNamespace(path);
	}

	private static <T extends LivingEntity> T create(EntityType<T> type, ServerPlayer player) {
		return type.create(player.level(), EntitySpawnReason.EVENT);
	}

	@Test
	void serverStartClassifiesEverySummonableType() {
		// After a stop the tables are empty and the random tamable id falls back to cat.
		TestHost.startServer().getServer().stopServer();
		assertTrue(TamableType.getAllTamableEntityTypes().isEmpty());
		assertEquals(id("cat"), TamableType.getRandomTamableEntityId());
		TestHost.startServer();
		// One type per category; the size check that follows shows these five are the only tamable
		// types the host registers.
		final Map<String, TamableType> expected = Map.of("cat", TamableType.TAMABLE, "nautilus", TamableType.NAUTILUS, "donkey", TamableType.HORSE, "fox", TamableType.FRIENDLY_ANIMAL, "zombie", TamableType.UNDEAD);
		expected.forEach((path, type) -> assertEquals(type, TamableType.getType(id(path)), path));
		assertEquals(expected.size(), TamableType.getAllTamableEntityTypes().size());
		// Pig is summonable but not tamable, and armor_stand is neither because it is not a mob.
		assertNull(TamableType.getType(id("pig")));
		// only mobs count as summonable
		assertTrue(TamableType.SUMMONABLE_TYPE.contains(id("pig")));
		assertFalse(TamableType.SUMMONABLE_TYPE.contains(id("armor_stand")));
		assertTrue(TamableType.getAllTamableEntityTypes().contains(TamableType.getRandomTamableEntityId()));
		assertTrue(TamableType.SUMMONABLE_TYPE.contains(TamableType.getRandomSummonableEntityId()));
		// The nautilus maps to the mount message key.
		assertEquals(LangKey.MESSAGE_MOUNT, TamableType.getTypeLangKey(id("nautilus")).orElseThrow());
	}

	@Test
	void unhandledTamableTypesAreLeftOut() {
		final ServerPlayer player = TestHost.startServer();
		player.getServer().stopServer();
		// The tag is bound to cat while the server is stopped, and the starting event is then
		// posted again to rebuild the tables with it.
		BuiltInRegistries.ENTITY_TYPE.bindTag(ModTags.EntityTypes.unhandled_tamable, List.of(BuiltInRegistries.ENTITY_TYPE.wrapAsHolder(EntityTypes.CAT)));
		try {
			// the server starts again with that tag (a new server would read it from the data packs)
			ServerStartingEvent.BUS.post(new ServerStartingEvent(player.getServer()));
			assertFalse(TamableType.isTamable(id("cat")));
			assertFalse(TamableType.SUMMONABLE_TYPE.contains(id("cat")));
		} finally {
			// The tag is emptied, then the server is restarted and stopped so the tables no longer
			// reflect the tag.
			BuiltInRegistries.ENTITY_TYPE.bindTag(ModTags.EntityTypes.unhandled_tamable, List.of());
			TestHost.startServer().getServer().stopServer();
		}
	}

	@Test
	void tamingSetsTheOwnerAndCaptureStripsTheMob() {
		final ServerPlayer player = TestHost.startServer();
		// Each type starts with no owner, and setTamedBy must store the player's UUID for every
		// category.
		for (EntityType<? extends LivingEntity> type : List.of(EntityTypes.CAT, EntityTypes.NAUTILUS, EntityTypes.DONKEY, EntityTypes.FOX, EntityTypes.ZOMBIE)) {
			final LivingEntity entity = create(type, player);
			final TamableType tamableType = TamableType.getType(entity);
			assertNull(tamableType.getOwnerId(entity));
			tamableType.setTamedBy(player, entity);
			assertEquals(player.getUUID(), tamableType.getOwnerId(entity), type.toString());
			assertTrue(TamableType.isTamedBy(player, entity));
			assertTrue(tamableType.is(entity));
		}
		final Mob zombie = create(EntityTypes.ZOMBIE, player);
		TamableType.UNDEAD.setTamedBy(player, zombie);
		// Taming an undead mob makes it persistent.
		assertTrue(zombie.isPersistenceRequired());
		zombie.setItemSlot(EquipmentSlot.HEAD, new ItemStack(new Item(new Item.Properties())));
		// Capturing an undead mob empties its head slot, and capturing a horse type removes its
		// chest.
		TamableType.UNDEAD.onCapture(zombie, new CompoundTag());
		assertTrue(zombie.getItemBySlot(EquipmentSlot.HEAD).isEmpty());
		final AbstractChestedHorse donkey = create(EntityTypes.DONKEY, player);
		donkey.setChest(true);
		TamableType.HORSE.onCapture(donkey, new CompoundTag());
		assertFalse(donkey.hasChest());
	}
}
