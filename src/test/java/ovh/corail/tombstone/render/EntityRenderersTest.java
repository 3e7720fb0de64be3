/*
 * Checks the client renderers of the flying carpet, its item special model and the spectral wolf
 * on the test host's client. Each test creates an entity or a stack and lets the renderer fill its
 * render state or extract its argument. It then submits into a fresh SubmitNodeCollector and
 * inspects what was recorded: either the render type and vertex positions of a geometry, or the
 * model, light and colour of a model submission. The static block starts the test host before any
 * test, so Minecraft.getInstance() has a level and renderer dispatchers.
 */
package ovh.corail.tombstone.render;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.serialization.JsonOps;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.state.WolfRenderState;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.special.SpecialModelRenderer;
import net.minecraft.client.renderer.special.SpecialModelRenderers;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.item.ItemStack;

import org.joml.Vector3f;
import org.joml.Vector3fc;
import org.junit.jupiter.api.Test;

import ovh.corail.tombstone.TestHost;
import ovh.corail.tombstone.entity.FlyingCarpet;
import ovh.corail.tombstone.entity.SpectralWolf;
import ovh.corail.tombstone.registry.ModDataComponents;
import ovh.corail.tombstone.registry.ModEntities;
import ovh.corail.tombstone.registry.ModItems;

class EntityRenderersTest {
	static {
		TestHost.startServer();
	}

	/**
	 * Both carpet tests expect exactly one submission, a sheet of 64 vertices, that is 16 quads of
	 * 4 vertices each, matching the 17 rows filled by computeCarpetVertices.
	 */
	private static SubmitNodeCollector.Geometry sheet(SubmitNodeCollector collector) {
		assertEquals(1, collector.submitted.size());
		final SubmitNodeCollector.Geometry geometry = (SubmitNodeCollector.Geometry) collector.submitted.get(0);
		assertEquals(64, geometry.vertices().positions.size(), "16 quads along the length");
		return geometry;
	}

	@Test
	void theCarpetRendererFillsItsStateAndSubmitsTheWavingSheet() {
		final FlyingCarpet carpet = ModEntities.flying_carpet.create(Minecraft.getInstance().level, EntitySpawnReason.COMMAND);
		carpet.setVariant(2);
		// yRotO 170 and yRot -170 are 20 degrees apart across the ±180 wrap, so interpolating at
		// partial tick 0.5 the short way gives 180 rather than the 0 of a plain average.
		carpet.yRotO = 170F;
		carpet.setYRot(-170F);
		carpet.setHurtTime(5);
		carpet.setHurtDir(-1);
		carpet.setDamage(10F);
		carpet.tickCount = 40;
		final FlyingCarpetRenderer renderer = (FlyingCarpetRenderer) Minecraft.getInstance().getEntityRenderDispatcher().getRenderer(carpet);
		final FlyingCarpetRenderState state = renderer.createRenderState(carpet, 0.5F);
		assertEquals(2, state.textureVariant);
		assertEquals(180F, state.yRot, 1E-4F, "the short way across the wrap");
		assertEquals(-1, state.hurtDirection);
		// At partial tick 0.5, hurt time 5 gives 4.5 and damage 10 gives 9.5, while the age adds
		// the partial tick, so 40 ticks give 40.5.
		assertEquals(4.5F, state.hurtTimeAnim);
		assertEquals(9.5F, state.damageAnim);
		assertEquals(40.5F, state.ageInTicks);
		// facing 180 and unhurt, the sheet is the wave lowered by 0.84
		state.hurtTimeAnim = 0F;
		final SubmitNodeCollector collector = new SubmitNodeCollector();
		renderer.submit(state, new PoseStack(), collector, new CameraRenderState());
		final SubmitNodeCollector.Geometry sheet = sheet(collector);
		assertEquals(RenderTypes.entityCutout(FlyingCarpetRenderer.CARPET_TEXTURES[2]), sheet.type());
		final float[] vertY = new float[17];
		final float[] vertZ = new float[17];
		// Recomputes the wave for the same age 40.5, one height and one depth per row in
		// 17-element arrays, to predict the submitted heights.
		FlyingCarpetRenderer.computeCarpetVertices(40.5F, vertY, vertZ);
		// Vertex 0 is the corner of the first row at x -0.7 and z -1.05. Vertex 62 lies in the
		// last quad at x 0.7 and z 1.05 and takes row 16's height.
		assertTrue(new Vector3f(-0.7F, vertY[0] - 0.84F, -1.05F).equals(sheet.vertices().positions.get(0), 1E-5F));
		assertTrue(new Vector3f(0.7F, vertY[16] - 0.84F, 1.05F).equals(sheet.vertices().positions.get(62), 1E-5F));
	}

	@Test
	void theCarpetItemIsDrawnFromItsTextureComponentWithinItsExtents() {
		// Decodes the tombstone:flying_carpet special model from an empty JSON map and bakes it
		// with a null context; the argument it extracts from a stack is the texture index.
		final SpecialModelRenderer.Unbaked<?> unbaked = SpecialModelRenderers.ID_MAPPER.get(Identifier.fromNamespaceAndPath("tombstone", "flying_carpet")).decode(JsonOps.INSTANCE, Map.of()).getOrThrow();
		@SuppressWarnings("unchecked")
		final SpecialModelRenderer<Integer> renderer = (SpecialModelRenderer<Integer>) unbaked.bake(null);
		final ItemStack stack = new ItemStack(ModItems.flying_carpet);
		// A stack without MODEL_TEXTURE gives index 0.
		assertEquals(0, renderer.extractArgument(stack));
		stack.set(ModDataComponents.MODEL_TEXTURE, 9);
		// A stored 9 comes back as 3, the highest index tested in CARPET_TEXTURES.
		assertEquals(3, renderer.extractArgument(stack), "out of range clamps to the last texture");
		final SubmitNodeCollector collector = new SubmitNodeCollector();
		// Argument 3 must select the cutout render type of CARPET_TEXTURES[3].
		renderer.submit(3, new PoseStack(), collector, 0, 0, false, 0);
		final SubmitNodeCollector.Geometry sheet = sheet(collector);
		assertEquals(RenderTypes.entityCutout(FlyingCarpetRenderer.CARPET_TEXTURES[3]), sheet.type());
		// the extents give the item its box: every vertex of the sheet lies inside
		final List<Vector3fc> extents = new ArrayList<>();
		renderer.getExtents(extents::add);
		// min starts at the largest float and max at its negative, so the first extent point sets
		// both corners.
		final Vector3f min = new Vector3f(Float.MAX_VALUE), max = new Vector3f(-Float.MAX_VALUE);
		extents.forEach(point -> {
			min.min(point);
			max.max(point);
		});
		// x and z get a 1E-5 tolerance but y gets none, so the sheet's heights must lie exactly
		// within the extents' vertical range.
		sheet.vertices().positions.forEach(vertex -> assertTrue(vertex.x >= min.x - 1E-5F && vertex.y >= min.y && vertex.z >= min.z - 1E-5F && vertex.x <= max.x + 1E-5F && vertex.y <= max.y && vertex.z <= max.z + 1E-5F, vertex::toString));
	}

	@Test
	void theSpectralWolfIsATranslucentFullBrightGhost() {
		final SpectralWolf wolf = ModEntities.spectral_wolf.create(Minecraft.getInstance().level, EntitySpawnReason.COMMAND);
		final SpectralWolfRenderer renderer = (SpectralWolfRenderer) Minecraft.getInstance().getEntityRenderDispatcher().getRenderer(wolf);
		final WolfRenderState state = renderer.createRenderState(wolf, 0F);
		assertEquals(Identifier.withDefaultNamespace("textures/entity/wolf/wolf_angry.png"), state.texture);
		assertEquals(wolf.getTailAngle(), state.tailAngle);
		final SubmitNodeCollector collector = new SubmitNodeCollector();
		renderer.submit(state, new PoseStack(), collector, new CameraRenderState());
		final SubmitNodeCollector.Model body = (SubmitNodeCollector.Model) collector.submitted.get(0);
		assertSame(renderer.getModel(), body.model());
		assertEquals(RenderTypes.entityTranslucentEmissive(state.texture), body.type());
		// 15728880 is the packed full-brightness light value, which makes the ghost ignore the
		// world's lighting.
		assertEquals(15728880, body.light());
		assertEquals(0x7F33FFFF, body.color(), "half transparent cyan");
	}
}
