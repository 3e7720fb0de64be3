/*
 * Renders grave block entities in two phases. extractRenderState copies what is needed from the
 * block entity, its block state and the client config into a WritableGraveRenderState. submit then
 * draws from that state alone. A screaming decorative grave ends both phases early and draws only
 * a scrolling translucent ring. Otherwise, free-access player graves get two half-size cobwebs,
 * seasonal decorations are placed according to the grave model, and graves with an owner get RIP,
 * owner and death-date text turned to match the block's facing.
 */
package ovh.corail.tombstone.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.model.object.skull.SkullModelBase;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.block.BlockModelResolver;
import net.minecraft.client.renderer.block.model.BlockDisplayContext;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.blockentity.SkullBlockRenderer;
import net.minecraft.client.renderer.feature.ModelFeatureRenderer;
import net.minecraft.client.renderer.item.ItemModelResolver;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SkullBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.Tags;

import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.jspecify.annotations.Nullable;

import ovh.corail.tombstone.block.BlockGraveBase;
import ovh.corail.tombstone.block.BlockGraveMarble;
import ovh.corail.tombstone.block.GraveModel;
import ovh.corail.tombstone.block.entity.BlockEntityDecorativeGrave;
import ovh.corail.tombstone.block.entity.BlockEntityPlayerGrave;
import ovh.corail.tombstone.block.entity.BlockEntityWritableGrave;
import ovh.corail.tombstone.config.ConfigTombstone;
import ovh.corail.tombstone.helper.FontHelper;
import ovh.corail.tombstone.helper.Helper;
import ovh.corail.tombstone.helper.LangKey;
import ovh.corail.tombstone.helper.TimeHelper;
import ovh.corail.tombstone.registry.ModBlocks;
import ovh.corail.tombstone.registry.ModItems;

public final class RenderWritableGrave<T extends BlockEntityWritableGrave> implements BlockEntityRenderer<T, WritableGraveRenderState> {
	/**
	 * Texture tiled around the screaming ring; its U coordinate is shifted by screamingScroll each
	 * frame.
	 */
	private static final Identifier SCREAMING_GRAVE_OVERLAY = Identifier.fromNamespaceAndPath("tombstone", "textures/particle/fake_fog.png");
	private static final Identifier TEXTURE_SKELETON_HEAD = Identifier.withDefaultNamespace("textures/entity/skeleton/skeleton.png");
	/**
	 * One display context shared by every block drawn through submitBlock: cobwebs, pumpkins and
	 * lanterns.
	 */
	private static final BlockDisplayContext BLOCK_DISPLAY_CONTEXT = BlockDisplayContext.create();
	/**
	 * Skeleton skull model, built once here and drawn as the Halloween decoration on cross,
	 * subaraki and the remaining grave models.
	 */
	private final SkullModelBase skullModel;
	private final ItemModelResolver itemModelResolver;
	private final BlockModelResolver blockModelResolver;

	public RenderWritableGrave(BlockEntityRendererProvider.Context context) {
		this.skullModel = SkullBlockRenderer.createModel(context.entityModelSet(), SkullBlock.Types.SKELETON);
		this.itemModelResolver = context.itemModelResolver();
		this.blockModelResolver = context.blockModelResolver();
	}

	@Override
	public WritableGraveRenderState createRenderState() {
		return new WritableGraveRenderState();
	}

	@Override
	public void extractRenderState(T blockEntity, WritableGraveRenderState renderState, float partialTick, Vec3 cameraPos, ModelFeatureRenderer.@Nullable CrumblingOverlay breakProgress) {
		// submit reads renderState.blockState and renderState.lightCoords, and nothing else in
		// this class sets them, so this base extraction must run first.
		BlockEntityRenderer.super.extractRenderState(blockEntity, renderState, partialTick, cameraPos, breakProgress);
		// Without a level nothing further is extracted, and the state keeps whatever values it
		// already held.
		if (blockEntity.getLevel() == null) {
			return;
		}
		// grave free access
		renderState.freeAccess = blockEntity instanceof BlockEntityPlayerGrave grave && !grave.getNeedAccess();
		// scream
		if (blockEntity instanceof BlockEntityDecorativeGrave decorativeGrave && decorativeGrave.isScreaming()) {
			renderState.isScreaming = true;
			// Gives a fraction used as a U offset, for example countTicks 120 and partialTick 0.5
			// give 120.5 * 0.02 = 2.41, so 0.41.
			renderState.screamingScroll = (decorativeGrave.countTicks + partialTick) * 0.02F % 1;
			// Returning here matches submit, which draws only the overlay for a screaming grave.
			return;
		}
		BlockState knownState = blockEntity.getLevel().getBlockState(blockEntity.getBlockPos());
		// The block at this position may no longer be a grave; stopping here avoids the cast and
		// the grave-only property reads below.
		if (!ModBlocks.isAnyGrave(knownState.getBlock())) {
			return;
		}
		// texture
		renderState.facing = knownState.getValue(BlockStateProperties.HORIZONTAL_FACING);
		BlockGraveBase graveBlock = (BlockGraveBase) knownState.getBlock();
		renderState.graveModel = graveBlock.getGraveType();
		// The MODEL_TEXTURE index picks the marble type, which later decides between the two
		// Christmas gifts and the two Halloween lanterns.
		renderState.marbleType = BlockGraveMarble.MarbleType.byId(knownState.getValue(BlockGraveBase.MODEL_TEXTURE));
		renderState.hasOwner = blockEntity.hasOwner();
		// DEFAULT follows the current date through TimeHelper; each FORCE_ option pins one skin
		// whatever the date.
		renderState.specialEvent = switch (ConfigTombstone.client.graveSkinRule.get()) {
			case DEFAULT -> TimeHelper.getSpecialEvent();
			case FORCE_NORMAL -> TimeHelper.SpecialEvent.NONE;
			case FORCE_HALLOWEEN -> TimeHelper.SpecialEvent.HALLOWEEN;
			case FORCE_CHRISTMAS -> TimeHelper.SpecialEvent.CHRISTMAS;
			case FORCE_SPRING_BLOOM -> TimeHelper.SpecialEvent.SPRING_BLOOM;
		};
		// These are reset on each extraction so a reused state object does not keep a gift or pile
		// up flowers from earlier frames.
		renderState.hasSpecialItem = false;
		renderState.flowers.clear();
		if (renderState.specialEvent != TimeHelper.SpecialEvent.NONE) {
			extractSpecialItems(blockEntity, renderState, partialTick);
		}
		// text stuff
		if (renderState.hasOwner) {
			// Subtracting 2^24 from an RGB value below 2^24 wraps it to the same colour with full
			// alpha, for example 0x000000 becomes 0xFF000000, opaque black.
			renderState.colorRIP = ConfigTombstone.client.textColorRIP.get() - 16_777_216;
			renderState.colorOwner = ConfigTombstone.client.textColorOwner.get() - 16_777_216;
			renderState.colorDate = ConfigTombstone.client.textColorDeathDate.get() - 16_777_216;
			renderState.dateInMCTime = ConfigTombstone.client.dateInMCTime.get();
			// Date lines in game days are drawn slightly larger (0.005) than real-world dates
			// (0.004).
			renderState.scaleForDate = renderState.dateInMCTime ? 0.005F : 0.004F;
			Component ripComp = LangKey.MESSAGE_RIP.getText(ChatFormatting.BOLD);
			// The fantasy font is used only when FontHelper reports that the RIP string can be
			// shown in it.
			renderState.ripText = FontHelper.canBeFantasy(ripComp.getString()) ? FontHelper.withFantasyFont(ripComp).getVisualOrderText() : ripComp.getVisualOrderText();
			Component ownerComp = Component.literal(blockEntity.getOwnerName());
			renderState.ownerText = ownerComp.getVisualOrderText();
			renderState.diedOnText = LangKey.MESSAGE_DIED_ON.getText().getVisualOrderText();
			if (renderState.dateInMCTime) {
				// A Minecraft day is 24000 ticks and integer division rounds down, so a death at
				// tick 50000 shows as day 2.
				long days = blockEntity.getDeathMCTime() / 24_000;
				renderState.dateText = LangKey.MESSAGE_DAY.getText(days).getVisualOrderText();
			} else {
				// The stored death time is read as epoch milliseconds and formatted in the JVM's
				// default time zone.
				Date date = new Date(blockEntity.getOwnerDeathTime());
				renderState.dateText = Component.literal(new SimpleDateFormat("dd/MM/yyyy").format(date)).getVisualOrderText();
				// timeText is assigned only in this branch; submit draws the time line only when
				// it differs from FormattedCharSequence.EMPTY.
				renderState.timeText = LangKey.MESSAGE_DEATH_TIME.getText(new SimpleDateFormat("HH:mm:ss").format(date)).getVisualOrderText();
			}
		}
	}

	/**
	 * For spring bloom, builds 3 to 5 flowers with positions that are offsets from the block
	 * centre in the grave's rotated frame. For the other events, records night for Halloween
	 * lighting and resolves the Christmas gift model.
	 */
	private void extractSpecialItems(T blockEntity, WritableGraveRenderState renderState, float partialTick) {
		if (renderState.specialEvent == TimeHelper.SpecialEvent.SPRING_BLOOM) {
			// Seeding from the packed block position gives each grave the same flowers, spots and
			// angles on every frame. Each branch below draws a different number of random values,
			// so reordering draws changes all the flowers that follow.
			Random rand = new Random(blockEntity.getBlockPos().asLong());
			// nextInt(3) returns 0 to 2, so the count is 3, 4 or 5.
			int flowerCount = 3 + rand.nextInt(3);
			for (int i = 0; i < flowerCount; i++) {
				WritableGraveRenderState.FlowerData data = new WritableGraveRenderState.FlowerData();
				float x;
				float z;
				switch (renderState.graveModel) {
					case GRAVE_NORMAL, GRAVE_ORIGINAL -> {
						// x is -0.40 or 0.40, one of the two sides, and z runs from -0.45 to 0.45
						// along the full length.
						x = (rand.nextBoolean() ? -0.45F : 0.35F) + 0.05F;
						z = -0.45F + rand.nextFloat() * 0.9F;
					}
					case GRAVE_CROSS -> {
						// Either a band across the full width with z from -0.45 to 0, or a side
						// strip with x in -0.45..-0.30 or 0.30..0.45 and z from 0 to 0.45.
						if (rand.nextBoolean()) {
							x = -0.45F + rand.nextFloat() * 0.9F;
							z = -0.45F + rand.nextFloat() * 0.45F;
						} else {
							x = (rand.nextBoolean() ? -0.45F : 0.3F) + rand.nextFloat() * 0.15F;
							z = rand.nextFloat() * 0.45F;
						}
					}
					case TOMBSTONE -> {
						x = -0.45F + rand.nextFloat() * 0.9F;
						// A narrow band with z from -0.45 to -0.25.
						z = -0.45F + rand.nextFloat() * 0.2F;
					}
					case SUBARAKI_GRAVE -> {
						// Either the left or right edge at x = ±0.40, or the near or far edge at z
						// = ±0.40.
						if (rand.nextBoolean()) {
							x = (rand.nextBoolean() ? -0.45F : 0.35F) + 0.05F;
							z = -0.45F + rand.nextFloat() * 0.9F;
						} else {
							x = -0.45F + rand.nextFloat() * 0.9F;
							z = (rand.nextBoolean() ? -0.45F : 0.35F) + 0.05F;
						}
					}
					default -> {
						x = -0.45F + rand.nextFloat() * 0.9F;
						// Covers the remaining models, such as GRAVE_SIMPLE, with z from -0.45 to
						// 0.25.
						z = -0.45F + rand.nextFloat() * 0.7F;
					}
				}
				data.x = x;
				data.y = 0.13F;
				data.z = z;
				data.scale = 0.7F;
				data.rotation = rand.nextFloat() * 360F;
				// Picks a random small flower from the tag, or allium when the random pick returns
				// nothing.
				Item flower = Helper.getRandomInList(Helper.getItemList(Tags.Items.FLOWERS_SMALL), rand).orElse(Items.ALLIUM);
				// The ground-context item model is resolved now and kept in the flower data, so
				// submit only draws it.
				itemModelResolver.updateForTopItem(data.item, new ItemStack(flower), ItemDisplayContext.GROUND, blockEntity.getLevel(), null, 0);
				renderState.flowers.add(data);
			}
		} else {
			// Read for Halloween: it chooses jack o'lantern over pumpkin, and full brightness for
			// the skull.
			renderState.isNight = Helper.isNight(blockEntity.getLevel());
			if (renderState.specialEvent == TimeHelper.SpecialEvent.CHRISTMAS) {
				ItemStack stack = getStackForChristmas(renderState.marbleType);
				itemModelResolver.updateForTopItem(renderState.specialItem, stack, ItemDisplayContext.NONE, blockEntity.getLevel(), null, 0);
				renderState.hasSpecialItem = true;
			}
		}
	}

	@Override
	public void submit(WritableGraveRenderState renderState, PoseStack poseStack, SubmitNodeCollector nodeCollector, CameraRenderState cameraRenderState) {
		if (renderState.isScreaming) {
			submitScreamingOverlay(renderState, poseStack, nodeCollector);
			return;
		}
		// render place for free access player grave
		if (renderState.freeAccess) {
			poseStack.pushPose();
			poseStack.scale(0.5F, 0.5F, 0.5F);
			submitBlock(renderState, poseStack, Blocks.COBWEB.defaultBlockState(), nodeCollector, 15728880, OverlayTexture.NO_OVERLAY, 0);
			poseStack.translate(1, 0, 1);
			submitBlock(renderState, poseStack, Blocks.COBWEB.defaultBlockState(), nodeCollector, 15728880, OverlayTexture.NO_OVERLAY, 0);
			poseStack.popPose();
		}
		// The cobwebs above are drawn even when the block is no longer a grave; everything below
		// needs grave properties.
		if (!ModBlocks.isAnyGrave(renderState.blockState.getBlock())) {
			return;
		}
		// special event item
		if (renderState.specialEvent != TimeHelper.SpecialEvent.NONE) {
			submitSpecial(renderState, poseStack, nodeCollector);
		}
		if (!renderState.hasOwner) {
			return;
		}
		// text items
		poseStack.pushPose();
		poseStack.translate(0.5F, 0, 0.5F);
		// Subtracting 2 from the facing index gives SOUTH 0°, WEST -90°, EAST 90° and NORTH -180°,
		// so the text turns with the grave.
		poseStack.mulPose(Axis.YP.rotationDegrees(90F * (getRotationIndex(renderState.facing) - 2)));
		if (renderState.graveModel == GraveModel.GRAVE_CROSS) {
			// The cross gets a 90° tilt instead of the 180° flip so the text plane lies on the
			// cross face.
			poseStack.mulPose(Axis.XP.rotationDegrees(90F));
			poseStack.translate(0, 0.26D, -0.07D);
		} else {
			poseStack.mulPose(Axis.XN.rotationDegrees(180F));
			// Moves the text onto each model's face; GRAVE_CROSS is placed above, and any model
			// not listed gets no offset.
			switch (renderState.graveModel) {
				case GRAVE_NORMAL -> poseStack.translate(0, -0.5D, 0.36D);
				case GRAVE_ORIGINAL -> poseStack.translate(0, -0.2D, -0.51D);
				case TOMBSTONE -> poseStack.translate(0, -0.23D, -0.08D);
				case SUBARAKI_GRAVE -> poseStack.translate(0, -0.62D, -0.14D);
				case GRAVE_SIMPLE -> poseStack.translate(0D, -0.4D, 0.29D);
			}
		}
		boolean isOriginal = renderState.graveModel == GraveModel.GRAVE_ORIGINAL;
		Font font = Minecraft.getInstance().font;
		// posY values are in font units before submitText subtracts 30; the original model moves
		// the RIP and owner lines lower.
		submitText(renderState.ripText, poseStack, nodeCollector, font, isOriginal ? 8 : 0, renderState.colorRIP, 0.007F, renderState.lightCoords);
		submitText(renderState.ownerText, poseStack, nodeCollector, font, isOriginal ? 14 : 11, renderState.colorOwner, 0.005F, renderState.lightCoords);
		submitText(renderState.diedOnText, poseStack, nodeCollector, font, 26, renderState.colorDate, renderState.scaleForDate, renderState.lightCoords);
		submitText(renderState.dateText, poseStack, nodeCollector, font, 36, renderState.colorDate, renderState.scaleForDate, renderState.lightCoords);
		if (renderState.timeText != FormattedCharSequence.EMPTY) {
			submitText(renderState.timeText, poseStack, nodeCollector, font, 46, renderState.colorDate, renderState.scaleForDate, renderState.lightCoords);
		}
		poseStack.popPose();
	}

	private void submitBlock(WritableGraveRenderState renderState, PoseStack poseStack, BlockState blockState, SubmitNodeCollector nodeCollector, int lightCoords, int overlayCoords, int outlineColor) {
		// One block model state is shared for every block drawn, so it is updated with the new
		// block state before each submit.
		blockModelResolver.update(renderState.blockModelRenderState, blockState, BLOCK_DISPLAY_CONTEXT);
		renderState.blockModelRenderState.submitWithZOffset(poseStack, nodeCollector, lightCoords, overlayCoords, outlineColor);
	}

	private void submitText(FormattedCharSequence text, PoseStack poseStack, SubmitNodeCollector nodeCollector, Font font, int posY, int color, float scale, int light) {
		poseStack.pushPose();
		// Scaling first means the x and y below are in font units; for example, a width of 40 and
		// posY 36 give x = -20 and y = 6.
		poseStack.scale(scale, scale, scale);
		float x = -font.width(text) / 2F;
		float y = posY - 30;
		// Polygon-offset mode draws the text on the grave surface, with no shadow and no
		// background colour.
		nodeCollector.submitText(poseStack, x, y, text, false, Font.DisplayMode.POLYGON_OFFSET, light, color, 0, 0);
		poseStack.popPose();
	}

	/**
	 * Builds a vertical ring of 16 quads of radius 0.9 around the block centre, from y 0.2 to 0.6,
	 * tinted and lit at full brightness. Each quad gets 1/16 of the texture width plus the scroll,
	 * so the texture wraps once around the ring and slides as the scroll changes.
	 */
	private void submitScreamingOverlay(WritableGraveRenderState renderState, PoseStack poseStack, SubmitNodeCollector nodeCollector) {
		int segments = 16;
		float radius = 0.9F;
		float height = 0.4F;
		float yOffset = 0.2F;
		int r = 55, g = 124, b = 255, a = 153;
		float scroll = renderState.screamingScroll;
		nodeCollector.submitCustomGeometry(poseStack, RenderTypes.entityTranslucentEmissive(SCREAMING_GRAVE_OVERLAY, false), (pose, consumer) -> {
			final Matrix4f matrix = pose.pose();
			for (int i = 0; i < segments; i++) {
				double a1 = 2 * Math.PI * i / (double) segments;
				// The modulo makes the last segment end at angle 0, which closes the ring.
				double a2 = 2 * Math.PI * ((i + 1) % segments) / (double) segments;
				// get coord
				float x1 = (float) Math.cos(a1) * radius + 0.5F;
				float z1 = (float) Math.sin(a1) * radius + 0.5F;
				float x2 = (float) Math.cos(a2) * radius + 0.5F;
				float z2 = (float) Math.sin(a2) * radius + 0.5F;
				// texture position
				float u1 = i / (float) segments + scroll;
				float u2 = (i + 1) / (float) segments + scroll;
				float v1 = 0;
				float v2 = 1;
				// normal vertex
				Vector3f faceNormal = new Vector3f(z2 - z1, 0, x1 - x2).normalize();
				// add new vertex for quad geometry
				consumer.addVertex(matrix, x1, yOffset, z1).setColor(r, g, b, a)
						.setUv(u1, v1)
						.setOverlay(OverlayTexture.NO_OVERLAY)
						.setLight(15_728_880)
						.setNormal(faceNormal.x(), faceNormal.y(), faceNormal.z());
				// The four vertices go bottom-start, bottom-end, top-end, top-start to form one
				// quad per segment.
				consumer.addVertex(matrix, x2, yOffset, z2).setColor(r, g, b, a)
						.setUv(u2, v1)
						.setOverlay(OverlayTexture.NO_OVERLAY)
						.setLight(15_728_880)
						.setNormal(faceNormal.x(), faceNormal.y(), faceNormal.z());
				consumer.addVertex(matrix, x2, yOffset + height, z2).setColor(r, g, b, a)
						.setUv(u2, v2)
						.setOverlay(OverlayTexture.NO_OVERLAY)
						.setLight(15_728_880)
						.setNormal(faceNormal.x(), faceNormal.y(), faceNormal.z());
				consumer.addVertex(matrix, x1, yOffset + height, z1).setColor(r, g, b, a)
						.setUv(u1, v2)
						.setOverlay(OverlayTexture.NO_OVERLAY)
						.setLight(15_728_880)
						.setNormal(faceNormal.x(), faceNormal.y(), faceNormal.z());
			}
		});
	}

	/**
	 * Decorations are placed in the grave frame, turned by the facing index alone. Flowers use
	 * their stored offsets; the other events choose a height, offset and scale for each model.
	 */
	private void submitSpecial(WritableGraveRenderState renderState, PoseStack poseStack, SubmitNodeCollector nodeCollector) {
		poseStack.pushPose();
		poseStack.translate(0.5F, 0, 0.5F);
		poseStack.mulPose(Axis.YP.rotationDegrees(90F * getRotationIndex(renderState.facing)));
		if (renderState.specialEvent == TimeHelper.SpecialEvent.SPRING_BLOOM) {
			for (WritableGraveRenderState.FlowerData data : renderState.flowers) {
				poseStack.pushPose();
				poseStack.translate(data.x, data.y, data.z);
				poseStack.scale(data.scale, data.scale, data.scale);
				poseStack.mulPose(Axis.YP.rotationDegrees(data.rotation));
				data.item.submit(poseStack, nodeCollector, renderState.lightCoords, OverlayTexture.NO_OVERLAY, 0);
				poseStack.popPose();
			}
		} else {
			boolean isHalloween = renderState.specialEvent == TimeHelper.SpecialEvent.HALLOWEEN;
			boolean isNight = renderState.isNight;
			if (renderState.graveModel == GraveModel.GRAVE_NORMAL || renderState.graveModel == GraveModel.GRAVE_SIMPLE) {
				// The first height applies to Halloween and the second to a gift, with separate
				// values for the simple and normal models.
				poseStack.translate(0, isHalloween ? (renderState.graveModel == GraveModel.GRAVE_SIMPLE ? 0.07D : 0.32D) : (renderState.graveModel == GraveModel.GRAVE_SIMPLE ? 0.17D : 0.43D), 0D);
				poseStack.scale(0.2F, 0.2F, 0.2F);
				if (isHalloween) {
					// Night gives a jack o'lantern and day a plain pumpkin, both drawn at full
					// brightness.
					submitBlock(renderState, poseStack, (isNight ? Blocks.JACK_O_LANTERN : Blocks.PUMPKIN).defaultBlockState(), nodeCollector, 15728880, OverlayTexture.NO_OVERLAY, 0);
				} else {
					renderState.specialItem.submit(poseStack, nodeCollector, 15728880, OverlayTexture.NO_OVERLAY, 0);
				}
			} else {
				if (renderState.graveModel == GraveModel.TOMBSTONE) {
					poseStack.translate(-0.2D, isHalloween ? 0.65D : 0.74D, -0.2D);
					float scale = isHalloween ? 0.4F : 0.2F;
					poseStack.scale(scale, scale, scale);
					if (isHalloween) {
						// Dark marble carries a lantern and every other marble type a soul
						// lantern.
						submitBlock(renderState, poseStack, (renderState.marbleType == BlockGraveMarble.MarbleType.DARK ? Blocks.LANTERN : Blocks.SOUL_LANTERN).defaultBlockState(), nodeCollector, 15728880, OverlayTexture.NO_OVERLAY, 0);
					} else {
						renderState.specialItem.submit(poseStack, nodeCollector, 15728880, OverlayTexture.NO_OVERLAY, 0);
					}
				} else {
					if (renderState.graveModel == GraveModel.SUBARAKI_GRAVE) {
						poseStack.translate(isHalloween ? -0.35D : 0.0D, isHalloween ? 0.44D : 0.22D, -0.35D);
					} else if (renderState.graveModel == GraveModel.GRAVE_CROSS) {
						poseStack.translate(0.20D, isHalloween ? 0.07D : 0.15D, -0.1D);
					} else {
						poseStack.translate(isHalloween ? -0.575D : -0.34D, isHalloween ? 0.07D : 0.19D, -0.35D);
					}
					// The skull is drawn at 0.3 and the Christmas gift at 0.2.
					poseStack.scale(isHalloween ? 0.3F : 0.2F, isHalloween ? 0.3F : 0.2F, isHalloween ? 0.3F : 0.2F);
					if (isHalloween) {
						poseStack.pushPose();
						poseStack.translate(0.5, 0.0, 0.5);
						// Mirrors X and Y around the point moved to above before the skull is
						// drawn.
						poseStack.scale(-1F, -1F, 1F);
						// At night the skull is drawn at full brightness; by day it uses the
						// grave's world light.
						SkullBlockRenderer.submitSkull(0F, poseStack, nodeCollector, isNight ? 15728880 : renderState.lightCoords, this.skullModel, RenderTypes.entityCutoutZOffset(TEXTURE_SKELETON_HEAD), 0, null);
						poseStack.popPose();
					} else {
						renderState.specialItem.submit(poseStack, nodeCollector, 15728880, OverlayTexture.NO_OVERLAY, 0);
					}
				}
			}
		}
		poseStack.popPose();
	}

	private ItemStack getStackForChristmas(BlockGraveMarble.MarbleType marbleType) {
		// Dark marble gives the Christmas gift and every other marble type the villager gift.
		return new ItemStack(marbleType == BlockGraveMarble.MarbleType.DARK ? ModItems.christmas_gift : ModItems.villager_gift);
	}

	/**
	 * Quarter turns about Y: WEST 1, SOUTH 2, EAST 3, and NORTH or any other direction 0; callers
	 * multiply by 90°.
	 */
	private int getRotationIndex(Direction facing) {
		int i;
		switch (facing) {
			case SOUTH -> i = 2;
			case WEST -> i = 1;
			case EAST -> i = 3;
			default -> i = 0;
		}
		return i;
	}
}
