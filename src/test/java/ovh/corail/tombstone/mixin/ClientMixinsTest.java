package ovh.corail.tombstone.mixin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.vertex.PoseStack;

import java.lang.reflect.Field;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.LightmapRenderStateExtractor;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.state.HumanoidRenderState;
import net.minecraft.client.renderer.state.LightmapRenderState;
import net.minecraft.client.renderer.state.level.LevelRenderState;
import net.minecraft.core.BlockPos;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import ovh.corail.tombstone.TestHost;
import ovh.corail.tombstone.capability.PlayerKnowledgeHandler;
import ovh.corail.tombstone.capability.SpellCasterProvider;
import ovh.corail.tombstone.config.ConfigTombstone;
import ovh.corail.tombstone.entity.FlyingCarpet;
import ovh.corail.tombstone.entity.SpectralWolf;
import ovh.corail.tombstone.event.ClientEventHandler;
import ovh.corail.tombstone.helper.Location;
import ovh.corail.tombstone.particle.ParticleRenderTypes;
import ovh.corail.tombstone.registry.ModDataComponents;
import ovh.corail.tombstone.registry.ModEffects;
import ovh.corail.tombstone.registry.ModEntities;
import ovh.corail.tombstone.registry.ModItems;
import ovh.corail.tombstone.registry.ModPerks;
import ovh.corail.tombstone.render.CastingSpellLayer;
import ovh.corail.tombstone.render.FlyingCarpetRenderer;
import ovh.corail.tombstone.render.ITombstoneRenderState;

class ClientMixinsTest {
	/**
	 * Each test instance starts the host before reading the client player, so the player field is
	 * never read before the client exists.
	 */
	private final LocalPlayer player = client();

	private static LocalPlayer client() {
		TestHost.startServer();
		return Minecraft.getInstance().player;
	}

	/**
	 * The two flags are static, so an effect ticked in one test would otherwise light the next
	 * test's lightmap.
	 */
	@AfterEach
	void reset() {
		ClientEventHandler.hasTrueSight = false;
		ClientEventHandler.hasWaterVision = false;
	}

	/**
	 * Runs the lightmap handler on an anonymous subclass of the mixin, with its private minecraft
	 * field filled in by reflection, and returns the intensity the handler left behind.
	 */
	private static float lightmap() throws ReflectiveOperationException {
		final LightmapRenderStateExtractorMixin extractor = new LightmapRenderStateExtractorMixin() {
		};
		final Field minecraft = LightmapRenderStateExtractorMixin.class.getDeclaredField("minecraft");
		minecraft.setAccessible(true);
		minecraft.set(extractor, Minecraft.getInstance());
		final LightmapRenderState state = new LightmapRenderState();
		// Starting at 0.25 tells "left alone" (0.25) apart from "raised to full" (1).
		state.nightVisionEffectIntensity = 0.25F;
		Woven.call(extractor, "methodExtract", state, 1F, null);
		return state.nightVisionEffectIntensity;
	}

	@Test
	void trueSightAndWaterVisionLightTheLightmap() throws ReflectiveOperationException {
		assertEquals(0.25F, lightmap());
		// aquatic life gives water vision on the client tick; it lights only with the eyes in water
		player.addEffect(new MobEffectInstance(ModEffects.aquatic_life, 200));
		player.tick();
		assertTrue(ClientEventHandler.hasWaterVision);
		// The flag alone changes nothing: the eyes are not yet in water.
		assertEquals(0.25F, lightmap());
		player.fluidOnEyes.add(FluidTags.WATER);
		assertEquals(1F, lightmap());
		// Cleared so that the last 1F can only come from true sight.
		player.fluidOnEyes.clear();
		// the scroll of true sight's effect gives true sight on the client tick
		player.addEffect(new MobEffectInstance(ModEffects.true_sight, 200));
		player.tick();
		assertEquals(1F, lightmap());
	}

	/**
	 * The camera sits at (0, 64, 0), so a box's translation is the grave's position minus the
	 * camera's.
	 */
	private SubmitNodeCollector submitMarker() throws ReflectiveOperationException {
		final LevelRenderState levelRenderState = new LevelRenderState();
		levelRenderState.cameraRenderState.pos = new Vec3(0D, 64D, 0D);
		final SubmitNodeCollector collector = new SubmitNodeCollector();
		Woven.call(new LevelRendererMixin(), "methodSubmitCustomGeometry", levelRenderState, collector, false, null, new PoseStack());
		return collector;
	}

	private void holdKey(int x, int y, int z, net.minecraft.resources.ResourceKey<Level> dimension) {
		final ItemStack key = new ItemStack(ModItems.grave_key);
		ModDataComponents.setLocation(key, new Location(new BlockPos(x, y, z), dimension));
		player.setItemSlot(EquipmentSlot.MAINHAND, key);
		// The marker is checked only after a tick, so every change of the main hand is followed by
		// one.
		player.tick();
	}

	@Test
	void theBoxMarksTheGraveOfTheKeyInHand() throws ReflectiveOperationException {
		// the fresh client config's style is the box
		holdKey(10, 64, -5, Level.OVERWORLD);
		final SubmitNodeCollector.Outline box = (SubmitNodeCollector.Outline) submitMarker().submitted.get(0);
		// Grave (10, 64, -5) minus camera (0, 64, 0) gives (10, 0, -5).
		assertEquals(new Vector3f(10F, 0F, -5F), box.pose().getTranslation(new Vector3f()));
		assertEquals(ParticleRenderTypes.LINES_NO_DEPTH, box.type());
		assertEquals(2F, box.lineWidth());
		// The top byte of the colour is the alpha, so the box is fully opaque.
		assertEquals(0xFF, box.color() >>> 24);
		ConfigTombstone.client.markerType.set(ConfigTombstone.Client.MarkerType.SPARK);
		assertTrue(submitMarker().submitted.isEmpty(), "only the box style draws here");
		// The client config is shared, so the box style is set back before the checks below rely
		// on it.
		ConfigTombstone.client.markerType.set(ConfigTombstone.Client.MarkerType.BOX);
		// far graves are drawn 200 blocks away in their direction; other dimensions and no key draw nothing
		holdKey(1000, 64, 0, Level.OVERWORLD);
		// Grave (1000, 64, 0) is 1000 blocks east of the camera; it is drawn at 200 in the same
		// direction, giving (200, 0, 0).
		assertEquals(new Vector3f(200F, 0F, 0F), ((SubmitNodeCollector.Outline) submitMarker().submitted.get(0)).pose().getTranslation(new Vector3f()));
		holdKey(10, 64, -5, Level.NETHER);
		assertTrue(submitMarker().submitted.isEmpty());
		player.setItemSlot(EquipmentSlot.MAINHAND, ItemStack.EMPTY);
		player.tick();
		assertTrue(submitMarker().submitted.isEmpty());
	}

	private static Vec2 input(LocalPlayer player, float x, float y) throws ReflectiveOperationException {
		return (Vec2) Woven.call(player, "methodModifyInput", new Vec2(x, y));
	}

	@Test
	void discretionAndShadowWalkerSpeedUpSneaking() throws ReflectiveOperationException {
		// A separate player with LocalPlayerMixin woven in, in the same level and with the same
		// profile, so the input handler can be called on it.
		final LocalPlayer sneaker = Woven.create(LocalPlayerMixin.class, LocalPlayer.class, player.level(), player.getGameProfile());
		sneaker.setShiftKeyDown(true);
		// the host has scaled the input by 0.98 and the sneaking speed 0.3
		assertEquals(0.294F, input(sneaker, 0F, 0.294F).y, 1E-5F);
		sneaker.addEffect(new MobEffectInstance(ModEffects.discretion, 200, 1));
		// 0.49 is 0.98 × 0.5.
		assertEquals(0.49F, input(sneaker, 0F, 0.294F).y, 1E-5F);
		PlayerKnowledgeHandler.setPerk(sneaker, ModPerks.shadow_walker, 5);
		// The perk lifts the sneaking input further, but never above the full 0.98.
		assertEquals(0.98F, input(sneaker, 0F, 0.294F).y, 1E-5F, "capped at the walking speed");
		// the square movement still ends every input: a diagonal is brought back to the unit circle
		sneaker.setShiftKeyDown(false);
		// (0.98, 0.98) has a length of about 1.386; each part is scaled back to sqrt(0.5), about
		// 0.707.
		final Vec2 diagonal = input(sneaker, 0.98F, 0.98F);
		assertEquals(Mth.sqrt(0.5F), diagonal.x, 1E-5F);
		assertEquals(Mth.sqrt(0.5F), diagonal.y, 1E-5F);
	}

	@Test
	void renderFlagsFollowTheEntityOfEachExtraction() throws ReflectiveOperationException {
		// The render state has LivingEntityRenderStateMixin woven in, so it can be read through
		// ITombstoneRenderState.
		final HumanoidRenderState state = Woven.create(LivingEntityRenderStateMixin.class, HumanoidRenderState.class);
		final ITombstoneRenderState flags = (ITombstoneRenderState) state;
		final SpectralWolf caster = ModEntities.spectral_wolf.create(player.level(), EntitySpawnReason.COMMAND);
		caster.tickCount = 20;
		caster.setAggressive(true);
		caster.getCapability(SpellCasterProvider.SPELLCASTER_CAPABILITY).ifPresent(cap -> {
			cap.setCastingColor(0xFF0000);
			cap.tick(caster);
		});
		caster.addEffect(new MobEffectInstance(ModEffects.ghostly_shape, 200));
		ClientEventHandler.extractRenderState(caster, flags, 0.5F);
		assertTrue(flags.tb_isCastingSpell() && flags.tb_isGhostly());
		// The bob is the tick count plus the partial tick: 20 + 0.5.
		assertEquals(20.5F, flags.tb_getBob());
		// the casting layer raises both arms, circling
		final HumanoidModel<HumanoidRenderState> model = new HumanoidModel<>(new ModelPart());
		new CastingSpellLayer<>(() -> model).submit(new PoseStack(), new SubmitNodeCollector(), 0, state, 0F, 0F);
		// With a bob of 20.5, 8.2 is 20.5 × 0.4 and 10.25 is 20.5 × 0.5.
		assertEquals(-Mth.PI / 2F + Mth.cos(8.2F) * 0.05F + Mth.sin(10.25F) * 0.3F, model.rightArm.xRot, 1E-5F);
		assertEquals(-0.1F - Mth.cos(10.25F) * 0.3F, model.leftArm.zRot, 1E-5F);
		// the same state for the player next: every flag is written again
		final FlyingCarpet carpet = ModEntities.flying_carpet.create(player.level(), EntitySpawnReason.COMMAND);
		carpet.tickCount = 30;
		player.startRiding(carpet);
		// The state still holds the wolf's flags, so the false ones below prove they are written
		// again.
		ClientEventHandler.extractRenderState(player, flags, 0.25F);
		assertFalse(flags.tb_isCastingSpell() || flags.tb_isGhostly());
		assertTrue(flags.tb_isRidingFlyingCarpet());
		final float tilt = FlyingCarpetRenderer.getBodyTiltDegrees(30, 0.25F);
		assertEquals(tilt, flags.tb_getFlyingCarpetTilt());
		// At tick 30 and partial tick 0.25 the tilt is a backward lean between 6 and 14 degrees.
		assertTrue(tilt >= -14F && tilt <= -6F);
		// the rider leans back by the tilt after the body's rotations
		final PoseStack poseStack = new PoseStack();
		Woven.call(new LivingEntityRendererMixin() {
		}, "methodSetupRotations", state, poseStack, 0F, 1F, null);
		// The body rotation is 0, so the only rotation left is the lean about X by the tilt.
		assertTrue(poseStack.last().pose().equals(new Matrix4f().rotationX((float) Math.toRadians(tilt)), 1E-6F));
		// Dismounted so that the shared player does not stay on the carpet for later tests.
		player.stopRiding();
	}
}
