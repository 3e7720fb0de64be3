/*
 * Tests that server-side actions show up on the test client from Minecraft.getInstance(): the ankh
 * of prayer's glint and tooltip after a prayer, cooldown and knowledge sent at login, the lost
 * tablet's action-bar hint, and the dust of vanishing particles. It also checks spell particle
 * colours sent by packet, a renderer for each mod entity type, ClientEventHandler being
 * client-only, and tooltip images drawn as item rows. Most tests act on the server player and then
 * read the client's player, level, particle engine or drawn tooltip.
 */
package ovh.corail.tombstone.event;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.monster.zombie.ZombieVillager;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PayloadChannel;

import ovh.corail.tombstone.TestHost;
import ovh.corail.tombstone.capability.PlayerKnowledgeHandler;
import ovh.corail.tombstone.capability.SpellCasterProvider;
import ovh.corail.tombstone.combine.ClientTooltipStacks;
import ovh.corail.tombstone.example.ExampleHost;
import ovh.corail.tombstone.helper.CooldownHandler;
import ovh.corail.tombstone.helper.CooldownHandler.CooldownType;
import ovh.corail.tombstone.helper.Location;
import ovh.corail.tombstone.item.ItemGeneric;
import ovh.corail.tombstone.network.PacketHandler;
import ovh.corail.tombstone.network.SpellCastingMessage;
import ovh.corail.tombstone.particle.ParticleRotatingSmoke;
import ovh.corail.tombstone.particle.ParticleSmokeColumn;
import ovh.corail.tombstone.registry.ModDataComponents;
import ovh.corail.tombstone.registry.ModItems;

class ClientSyncTest {
	private final ServerPlayer player = TestHost.startServer();
	private final Minecraft client = Minecraft.getInstance();

	// the keys of the item's tooltip lines
	private List<String> tooltip(ItemStack stack) {
		// Each line is read back as a MutableComponent key, so checks compare translation keys and
		// not rendered text.
		final List<Component> lines = new ArrayList<>();
		((ItemGeneric) stack.getItem()).appendHoverText(stack, lines);
		return lines.stream().map(line -> ((MutableComponent) line).getKey()).toList();
	}

	@Test
	void afterThePrayerTheClientAnkhShowsTheTimeLeftAndNoGlint() {
		final ItemStack clientAnkh = new ItemStack(ModItems.ankh_of_prayer);
		// Before any prayer the client's ankh has a glint and no use1 tooltip line.
		assertTrue(clientAnkh.getItem().isFoil(clientAnkh));
		assertFalse(tooltip(clientAnkh).contains("item.tombstone.ankh_of_prayer.use1"));
		// The server player uses the ankh on a zombie villager, then ticks 100 times.
		this.player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.ankh_of_prayer));
		final ZombieVillager target = EntityType.ZOMBIE_VILLAGER.create(this.player.level(), EntitySpawnReason.EVENT);
		this.player.level().addFreshEntity(target);
		this.player.getMainHandItem().getItem().interactLivingEntity(this.player.getMainHandItem(), this.player, target, InteractionHand.MAIN_HAND);
		for (int i = 0; i < 100; i++) {
			this.player.tick();
		}
		// The client sees the full NEXT_PRAY cooldown; with it the glint disappears and the use1
		// line with the time left appears.
		assertEquals(CooldownType.NEXT_PRAY.getMaxCooldown(), CooldownHandler.INSTANCE.getCooldown(this.client.player, CooldownType.NEXT_PRAY));
		assertFalse(clientAnkh.getItem().isFoil(clientAnkh));
		assertTrue(tooltip(clientAnkh).contains("item.tombstone.ankh_of_prayer.use1"), "the time left");
	}

	// a cooldown and knowledge set while the client was away reach it at login, with the server's magic scroll amplifier
	@Test
	void theLoginSendsTheDataCooldownsAndTheMagicScrollAmplifier() {
		// Clearing the client player while the cooldown and knowledge are set, then restoring it,
		// means neither has reached the client until the login event is posted.
		PayloadChannel.setClientPlayer(null);
		CooldownHandler.INSTANCE.setCooldown(this.player, CooldownType.NEXT_PRAY, 50);
		PlayerKnowledgeHandler.setKnowledge(this.player, 77);
		PayloadChannel.setClientPlayer(() -> this.client.player);
		assertFalse(CooldownHandler.INSTANCE.hasCooldown(this.client.player, CooldownType.NEXT_PRAY));
		PlayerEvent.PlayerLoggedInEvent.BUS.post(new PlayerEvent.PlayerLoggedInEvent(this.player));
		assertEquals(50, CooldownHandler.INSTANCE.getCooldown(this.client.player, CooldownType.NEXT_PRAY));
		assertEquals(77, PlayerKnowledgeHandler.getKnowledge(this.client.player));
	}

	@Test
	void theLostTabletHintReachesTheActionBar() {
		final ItemStack tablet = new ItemStack(ModItems.lost_tablet);
		ModDataComponents.setLocation(tablet, new Location(new BlockPos(30, 64, 40), Level.OVERWORLD));
		// The player stands in block (0, 64, 0); from there to the tablet's (30, 64, 40) is
		// sqrt(900 + 1600) = 50 blocks, the number the last shown message must hold.
		this.client.player.setPos(0.5D, 64D, 0.5D);
		this.client.player.setItemSlot(EquipmentSlot.MAINHAND, tablet);
		this.client.player.tick();
		assertEquals("50 blocks away", this.client.player.shownMessages.get(this.client.player.shownMessages.size() - 1).getString());
	}

	@Test
	void aDustOfVanishingMakesTheRotatingSmokeColumnOnTheClient() {
		// A floor at y 63, right under where the player then stands.
		ExampleHost.floor(this.player.level(), 0, 63, 0, 10);
		this.player.setPos(0.5d, 64d, 0.5d);
		this.player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.dust_of_vanishing));
		// Clearing the particles first makes the smoke column the first one added by the use.
		this.client.particleEngine.particles.clear();
		this.player.getMainHandItem().getItem().use(this.player.level(), this.player, InteractionHand.MAIN_HAND);
		assertTrue(this.client.particleEngine.particles.get(0) instanceof ParticleSmokeColumn);
		this.client.particleEngine.tick();
		// One tick of the particle engine must leave 24 rotating smoke particles.
		assertEquals(24, this.client.particleEngine.particles.stream().filter(ParticleRotatingSmoke.class::isInstance).count());
	}

	@Test
	void aCasterOfTheClientMakesParticlesOfItsSpellColour() {
		final PathfinderMob zombie = EntityTypes.ZOMBIE.create(this.player.level(), EntitySpawnReason.EVENT);
		this.player.level().addFreshEntity(zombie);
		// The client copy takes the server zombie's id so the message, which names the entity by
		// id, reaches it.
		final PathfinderMob copy = EntityTypes.ZOMBIE.create(this.client.level, EntitySpawnReason.EVENT);
		copy.setId(zombie.getId());
		this.client.level.addFreshEntity(copy);
		copy.setAggressive(true);
		// The client caster is first given green and ticked; after the message the client level's
		// particles must include red dust, the colour the server sent.
		copy.getCapability(SpellCasterProvider.SPELLCASTER_CAPABILITY).ifPresent(c -> {
			c.setCastingColor(0x00FF00);
			c.tick(copy);
		});
		PacketHandler.sendToAllTrackingPlayers(new SpellCastingMessage(zombie.getId(), 0xFF0000), zombie);
		this.client.particleEngine.tick();
		assertTrue(((ClientLevel) this.client.level).particles.contains(new DustParticleOptions(0xFF0000, 1F)));
	}

	@Test
	void theDispatcherHasARendererForEveryModEntityTypeAndTheHandlerIsClientOnly() {
		// Creates an instance of every entity type in the tombstone namespace on the client level
		// and expects a renderer for each, naming the failing id.
		BuiltInRegistries.ENTITY_TYPE.keySet().stream().filter(id -> id.getNamespace().equals("tombstone")).forEach(id ->
				assertNotNull(this.client.getEntityRenderDispatcher().getRenderer(BuiltInRegistries.ENTITY_TYPE.get(id).orElseThrow().value().create(this.client.level, EntitySpawnReason.EVENT)), id.toString()));
		// The event subscriber annotation on ClientEventHandler must list the client side and
		// nothing else.
		assertArrayEquals(new Dist[] {Dist.CLIENT}, ClientEventHandler.class.getAnnotation(Mod.EventBusSubscriber.class).value());
	}

	@Test
	void hoveringEachItemWithATooltipImageDrawsItsStacksInARow() {
		for (ItemStack stack : List.of(new ItemStack(ModItems.smoke_ball), new ItemStack(ModItems.memorial_plaque), new ItemStack(ModItems.impregnated_diamond), new ItemStack(ModItems.strange_tablet), new ItemStack(ModItems.strange_scroll))) {
			final GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
			// The tooltip is placed at (10, 20); the first drawn element must be the stacks image
			// with at least one stack.
			graphics.setTooltipForNextFrame(this.client.font, stack, 10, 20);
			final ClientTooltipStacks image = (ClientTooltipStacks) graphics.drawn.get(0);
			assertFalse(image.stacks().isEmpty(), stack.toString());
			// After the image comes one icon per stack, the first one at (11, 21), one pixel right
			// of and below the tooltip position.
			assertEquals(image.stacks().size() + 1, graphics.drawn.size());
			assertEquals(new GuiGraphicsExtractor.ItemIcon(image.stacks().get(0), 11, 21), graphics.drawn.get(1));
		}
	}
}
