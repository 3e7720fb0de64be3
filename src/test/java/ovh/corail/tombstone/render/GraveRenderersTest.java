/*
 * Checks the grave renderers and the grave guardian's seasonal render state on the test host.
 * Tests place a grave block at a fixed position in the server level and run its block-entity
 * renderer through draw, which creates a state, extracts it at partial tick 0.5 and submits it
 * into the shared collector. They then read the text, blocks, items and geometry that were
 * submitted. Dates are pinned with on, and reset restores the clock and the changed client config
 * after each test. The guardian and preview tests drive entity render layers and a
 * picture-in-picture renderer the same way.
 */
package ovh.corail.tombstone.render;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.vertex.PoseStack;

import java.time.Clock;
import java.time.Instant;
import java.time.ZoneOffset;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.item.TrackingItemStackRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.client.resources.model.EquipmentClientInfo;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.FontDescription;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.equipment.trim.TrimPatterns;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.RegisterPictureInPictureRenderersEvent;

import org.joml.Vector3f;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import ovh.corail.tombstone.TestHost;
import ovh.corail.tombstone.block.BlockGraveBase;
import ovh.corail.tombstone.block.GraveModel;
import ovh.corail.tombstone.block.entity.BlockEntityDecorativeGrave;
import ovh.corail.tombstone.block.entity.BlockEntityPlayerGrave;
import ovh.corail.tombstone.config.ConfigTombstone;
import ovh.corail.tombstone.entity.GraveGuardian;
import ovh.corail.tombstone.helper.TimeHelper;
import ovh.corail.tombstone.item.ItemAdvancement.IconType;
import ovh.corail.tombstone.registry.ModBlocks;
import ovh.corail.tombstone.registry.ModDataComponents;
import ovh.corail.tombstone.registry.ModEntities;
import ovh.corail.tombstone.registry.ModItems;

class GraveRenderersTest {
	private final ServerPlayer player = TestHost.startServer();
	private final ServerLevel level = player.level();
	/**
	 * Every grave is placed here, so a new place call replaces the previous block and its block
	 * entity.
	 */
	private final BlockPos pos = new BlockPos(2, 64, 2);
	/**
	 * Shared by draw and the layer tests; each clears it first, so a read only sees the latest
	 * submission.
	 */
	private final SubmitNodeCollector collector = new SubmitNodeCollector();

	@AfterEach
	void reset() {
		TimeHelper.setClock(Clock.systemDefaultZone());
		// Both config values are changed by tests in this class and are put back so later tests
		// see the defaults.
		ConfigTombstone.client.dateInMCTime.set(false);
		ConfigTombstone.client.graveSkinRule.set(ConfigTombstone.Client.GraveSkinRule.DEFAULT);
	}

	private static void on(String date) {
		// Noon UTC on the given ISO day, so "2025-10-31" becomes 2025-10-31T12:00:00Z.
		TimeHelper.setClock(Clock.fixed(Instant.parse(date + "T12:00:00Z"), ZoneOffset.UTC));
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	private WritableGraveRenderState draw(BlockEntity grave) {
		collector.submitted.clear();
		final RenderWritableGrave renderer = (RenderWritableGrave) Minecraft.getInstance().getBlockEntityRenderDispatcher().getRenderer(grave);
		final WritableGraveRenderState state = renderer.createRenderState();
		// Extracts at partial tick 0.5 with the camera at the origin before submitting, the same
		// order the dispatcher uses: state first, then submission.
		renderer.extractRenderState(grave, state, 0.5F, Vec3.ZERO, null);
		renderer.submit(state, new PoseStack(), collector, new CameraRenderState());
		return state;
	}

	private BlockEntity place(GraveModel model, boolean decorative, int texture) {
		final BlockGraveBase block = decorative ? ModBlocks.DECORATIVE_GRAVES.get(model) : ModBlocks.PLAYER_GRAVES.get(model);
		// Flag 3 updates neighbours and sends the change to clients, and the MODEL_TEXTURE
		// property picks the grave's texture variant, which the seasonal checks depend on.
		level.setBlock(pos, block.defaultBlockState().setValue(BlockGraveBase.MODEL_TEXTURE, texture), 3);
		return level.getBlockEntity(pos);
	}

	private List<SubmitNodeCollector.Placed> placed() {
		// Keeps only Placed submissions, the kind used for text, blocks and items, and drops
		// geometry and model submissions.
		return collector.submitted.stream().filter(SubmitNodeCollector.Placed.class::isInstance).map(SubmitNodeCollector.Placed.class::cast).toList();
	}

	@Test
	void aPlayerGraveShowsItsOwnerAndDeathDateAndCobwebsWhileFree() {
		on("2025-06-01");
		final TimeZone zone = TimeZone.getDefault();
		// The death time is formatted in the JVM's default zone, so it is set to UTC for a
		// predictable 10:11:12 and restored in finally for the other tests.
		TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
		try {
			final BlockEntityPlayerGrave grave = (BlockEntityPlayerGrave) place(GraveModel.GRAVE_NORMAL, false, 0);
			// Death at 2025-05-31T10:11:12Z with the last argument false, the free case that shows
			// cobwebs.
			grave.setOwner(player, Instant.parse("2025-05-31T10:11:12Z").toEpochMilli(), false);
			WritableGraveRenderState state = draw(grave);
			assertEquals(new FontDescription.Resource(Identifier.fromNamespaceAndPath("tombstone", "fantasy")), state.ripText.style().getFont());
			// Five text lines in order: the R.I.P. header, the owner's name, "died on", the date
			// as day/month/year and the time prefixed by "at".
			assertEquals(List.of("R.I.P.", "Dev", "died on", "31/05/2025", "at 10:11:12"), placed().stream().filter(p -> p.what() instanceof FormattedCharSequence).map(p -> ((FormattedCharSequence) p.what()).text()).toList());
			// 0xFF202020 is an opaque dark grey for the owner's name.
			assertEquals(0xFF202020, state.colorOwner);
			// two cobwebs at half size, in opposite quarters
			final List<SubmitNodeCollector.Placed> webs = placed().stream().filter(p -> p.what() == Blocks.COBWEB.defaultBlockState()).toList();
			assertEquals(new Vector3f(), webs.get(0).pose().getTranslation(new Vector3f()));
			assertEquals(new Vector3f(0.5F, 0F, 0.5F), webs.get(1).pose().getTranslation(new Vector3f()));
			// the day in the world's time, without the hour; no cobweb while the grave is locked
			ConfigTombstone.client.dateInMCTime.set(true);
			grave.setOwner(player, 0L, true);
			state = draw(grave);
			assertEquals("Day 0", state.dateText.text());
			assertEquals(FormattedCharSequence.EMPTY, state.timeText);
			// The four placed submissions are the text lines R.I.P., Dev, died on and Day 0, with
			// no time line and no cobweb.
			assertEquals(4, placed().size());
		} finally {
			TimeZone.setDefault(zone);
		}
	}

	@Test
	void aDeadPlayersGraveReachesTheClientWithoutItsInventory() {
		// Puts the player on the grave position's block so the death drops its grave at pos, and
		// the diamond in slot 3 is there to prove the contents stay on the server.
		player.setPos(2.5D, 64D, 2.5D);
		player.getInventory().setItem(3, new ItemStack(Items.DIAMOND));
		// 1000 magic damage kills the player outright and triggers the grave placement.
		player.hurtServer(level, player.damageSources().magic(), 1000F);
		final BlockEntityPlayerGrave grave = (BlockEntityPlayerGrave) level.getBlockEntity(pos);
		// Reading the client level's block entity checks that the update packet reached the
		// client.
		final BlockEntityPlayerGrave clientGrave = (BlockEntityPlayerGrave) Minecraft.getInstance().level.getBlockEntity(pos);
		assertEquals("Dev", clientGrave.getOwnerName());
		assertEquals(grave.getOwnerDeathTime(), clientGrave.getOwnerDeathTime());
		assertTrue(clientGrave.getNeedAccess());
		assertTrue(clientGrave.getInventory().getStackInSlot(3).isEmpty());
		assertEquals("Dev", draw(clientGrave).ownerText.text());
		// The update tag carries exactly these five keys and no inventory, which explains the
		// empty slot 3 on the client.
		assertEquals(Set.of("owner_id", "owner_name", "death_date", "death_mc_time", "need_access"), grave.getUpdateTag(level.registryAccess()).keySet());
	}

	@Test
	void theGravesAreDecoratedBySeason() {
		// Halloween: a pumpkin by day, a jack o'lantern at night
		on("2025-10-31");
		final BlockEntity normal = place(GraveModel.GRAVE_NORMAL, true, 0);
		assertEquals(Blocks.PUMPKIN.defaultBlockState(), placed(normal).what());
		// Day time 14000 is night, which swaps the pumpkin for a jack o'lantern.
		level.setDayTime(14000L);
		assertEquals(Blocks.JACK_O_LANTERN.defaultBlockState(), placed(normal).what());
		// a lantern against the dark marble of a tombstone, a skull on a cross
		assertEquals(Blocks.LANTERN.defaultBlockState(), placed(place(GraveModel.TOMBSTONE, true, 1)).what());
		assertEquals(Blocks.SOUL_LANTERN.defaultBlockState(), placed(place(GraveModel.TOMBSTONE, true, 0)).what());
		// The cross's decoration is submitted with the entity_cutout_z_offset render type, not as
		// a block.
		assertEquals("entity_cutout_z_offset", ((net.minecraft.client.renderer.rendertype.RenderType) placed(place(GraveModel.GRAVE_CROSS, true, 0)).how()).name());
		// Christmas: a gift by the marble, also when the config forces the season
		on("2025-12-24");
		// Texture 1 yields the christmas gift on the 24th of December.
		assertEquals(ModItems.christmas_gift, ((ItemStack) placed(place(GraveModel.GRAVE_SIMPLE, true, 1)).what()).getItem());
		on("2025-06-01");
		ConfigTombstone.client.graveSkinRule.set(ConfigTombstone.Client.GraveSkinRule.FORCE_CHRISTMAS);
		// The forced season gives the gift in June too, and texture 0 gives the villager gift
		// instead.
		assertEquals(ModItems.villager_gift, ((ItemStack) placed(place(GraveModel.GRAVE_SIMPLE, true, 0)).what()).getItem());
		// spring bloom: 3 to 5 small flowers, the same at each frame
		ConfigTombstone.client.graveSkinRule.set(ConfigTombstone.Client.GraveSkinRule.FORCE_SPRING_BLOOM);
		final WritableGraveRenderState state = draw(place(GraveModel.GRAVE_NORMAL, true, 0));
		assertTrue(state.flowers.size() >= 3 && state.flowers.size() <= 5);
		// Every flower sits 0.4 from the middle on either side along x, within 0.45 along z, and
		// is an allium.
		state.flowers.forEach(flower -> assertTrue(Math.abs(Math.abs(flower.x) - 0.4F) < 1E-6F && Math.abs(flower.z) <= 0.45F && flower.item.stack.is(Items.ALLIUM)));
		// A second draw of the same block entity gives the same first rotation, so the flower
		// layout stays the same between frames.
		assertEquals(state.flowers.get(0).rotation, draw(level.getBlockEntity(pos)).flowers.get(0).rotation);
		// no decoration out of season
		ConfigTombstone.client.graveSkinRule.set(ConfigTombstone.Client.GraveSkinRule.FORCE_NORMAL);
		draw(level.getBlockEntity(pos));
		// Out of season nothing at all is submitted, not even an empty placement.
		assertTrue(collector.submitted.isEmpty());
	}

	/**
	 * Draws and requires exactly one Placed submission, the seasonal decoration alone, so each
	 * check names a single block or item.
	 */
	private SubmitNodeCollector.Placed placed(BlockEntity grave) {
		draw(grave);
		assertEquals(1, placed().size());
		return placed().get(0);
	}

	@Test
	void aScreamingGraveDrawsOnlyItsScrollingFogRing() {
		final BlockEntityDecorativeGrave grave = (BlockEntityDecorativeGrave) place(GraveModel.TOMBSTONE, true, 0);
		// Repeats the rite until the grave screams; the loop has no other exit.
		while (!grave.isScreaming()) {
			grave.applySpammingRite();
		}
		grave.countTicks = 75;
		// At 75 counted ticks and partial tick 0.5 the scroll reads 0.51.
		assertEquals(0.51F, draw(grave).screamingScroll, 1E-4F);
		assertEquals(1, collector.submitted.size());
		final SubmitNodeCollector.Geometry ring = (SubmitNodeCollector.Geometry) collector.submitted.get(0);
		assertEquals(64, ring.vertices().positions.size(), "16 quads");
		// Vertex 0 lies 0.9 from the block's middle along +x at height 0.2, and vertex 19, four
		// quads on out of 16, lies 0.9 along +z.
		assertTrue(new Vector3f(1.4F, 0.2F, 0.5F).equals(ring.vertices().positions.get(0), 1E-5F));
		assertTrue(new Vector3f(0.5F, 0.6F, 1.4F).equals(ring.vertices().positions.get(19), 1E-5F), "a quarter turn on, 0.4 up");
		assertEquals(0x99377CFF, ring.vertices().colors.get(0));
	}

	@Test
	@SuppressWarnings("unchecked")
	void theGuardianWearsTheGearOfTheSeason() throws ReflectiveOperationException {
		final GraveGuardian guardian = ModEntities.grave_guardian.create(Minecraft.getInstance().level, EntitySpawnReason.COMMAND);
		final GraveGuardianRenderer renderer = (GraveGuardianRenderer) Minecraft.getInstance().getEntityRenderDispatcher().getRenderer(guardian);
		// The layers list of LivingEntityRenderer is private, so it is read by reflection to reach
		// the guardian's armour and cape layers.
		final java.lang.reflect.Field layers = LivingEntityRenderer.class.getDeclaredField("layers");
		layers.setAccessible(true);
		final List<RenderLayer<GraveGuardianRenderState, ?>> all = (List<RenderLayer<GraveGuardianRenderState, ?>>) layers.get(renderer);
		// Per season: the date, the two held items, the head item, the leggings' trim pattern, the
		// chest piece's colour and the number of armour pieces submitted.
		record Season(String date, Item mainHand, Item offHand, Item head, Object pattern, int color, int pieces) {
		}
		for (Season season : List.of(
				new Season("2025-10-25", Items.GOLDEN_SHOVEL, ModItems.advancement.get(IconType.LANTERN), Items.JACK_O_LANTERN, TrimPatterns.SILENCE, 0xFFFF6600, 3),
				new Season("2025-12-31", ModItems.villager_gift, ModItems.christmas_gift, ModItems.christmas_hat, TrimPatterns.DUNE, 0xFFFF0000, 3),
				new Season("2025-04-01", Items.GOLDEN_HOE, ModBlocks.thornveil.asItem(), Items.NETHERITE_HELMET, TrimPatterns.COAST, 0xFF7FFF66, 4),
				new Season("2025-06-01", Items.NETHERITE_SWORD, ModItems.advancement.get(IconType.SOUL_LANTERN), Items.NETHERITE_HELMET, TrimPatterns.WARD, 0xFF00FFFF, 4))) {
			on(season.date);
			final GraveGuardianRenderState state = renderer.createRenderState(guardian, 0F);
			assertTrue(state.rightHandItemState.stack.is(season.mainHand) && state.leftHandItemState.stack.is(season.offHand) && state.headEquipment.is(season.head), season.date);
			assertEquals(season.color, state.chestEquipment.get(ModDataComponents.COLOR));
			assertEquals(season.pattern, state.legsEquipment.get(DataComponents.TRIM).pattern().unwrapKey().orElseThrow());
			// the worn head item only for Halloween and Christmas; the helmet is armour
			assertEquals(season.pieces == 3 ? season.head : Items.AIR, state.headItem.stack.getItem());
			collector.submitted.clear();
			all.stream().filter(GraveGuardianArmorLayer.class::isInstance).findFirst().orElseThrow().submit(new PoseStack(), collector, 0, state, 0F, 0F);
			assertEquals(season.pieces, placed().size());
			// The second armour submission is always the leggings layer.
			assertEquals(EquipmentClientInfo.LayerType.HUMANOID_LEGGINGS, placed().get(1).how());
			assertEquals(season.date.startsWith("2025-10") ? 15728880 : 0, placed().get(0).light(), "Halloween armour glows");
		}
		// the cape lifts back by the lean and the flap: 6 + 30 / 2 + 5 degrees
		guardian.zCloak = guardian.zCloakO = -0.3D;
		// Setting current and previous cloak values alike makes the interpolated value independent
		// of the partial tick.
		guardian.yCloak = guardian.yCloakO = 0.5D;
		final GraveGuardianRenderState state = renderer.createRenderState(guardian, 0F);
		assertEquals(30F, state.capeLean, 1E-4F);
		assertEquals(5F, state.capeFlap, 1E-4F);
		collector.submitted.clear();
		all.stream().filter(GraveGuardianCapeLayer.class::isInstance).findFirst().orElseThrow().submit(new PoseStack(), collector, 0, state, 0F, 0F);
		// 6 + 30 / 2 + 5 gives 26 degrees, so vertex 3 of the cape lies at unit length tilted 26
		// degrees back from a pivot at z 0.125.
		final float angle = (float) Math.toRadians(26D);
		assertTrue(new Vector3f(-0.3125F, (float) Math.cos(angle), 0.125F + (float) Math.sin(angle)).equals(((SubmitNodeCollector.Geometry) collector.submitted.get(0)).vertices().positions.get(3), 1E-5F));
	}

	@Test
	void theGravePreviewTurnsTheItemAboutItsMiddle() {
		// The preview renderer is looked up in the picture-in-picture registry by its state class.
		final GraveItemRenderer renderer = (GraveItemRenderer) RegisterPictureInPictureRenderersEvent.RENDERERS.get(GraveItemRenderState.class);
		for (float rotation : new float[] {0F, 90F, 200F}) {
			collector.submitted.clear();
			// Renders a 100 by 100 area at scale 1 for each rotation.
			renderer.renderToTexture(new GraveItemRenderState(new TrackingItemStackRenderState(), rotation, 0, 0, 100, 100, 1F, null, null), new PoseStack(), collector);
			// the top of the spin axis: 70% of the width, flipped for the GUI and tilted 15 degrees
			final Vector3f top = placed().get(0).pose().transformPosition(new Vector3f(0.5F, 1F, 0.5F));
			// The top of the axis lands at about (0, -67.6, -18.1) for all three rotations, which
			// shows the turn keeps that point fixed.
			assertTrue(new Vector3f(0F, -70F * (float) Math.cos(Math.toRadians(15D)), -70F * (float) Math.sin(Math.toRadians(15D))).equals(top, 1E-3F), top::toString);
		}
	}
}
