/*
 * Client-only handlers. The registration events wire entity and block entity renderers, tooltip
 * factories, a picture-in-picture renderer, the casting layer, particle providers, a special model
 * renderer and item tint sources. The local player's living tick rewrites three static fields that
 * other client code reads: the two vision flags and the toDisplay hint, which is cleared before
 * the held searchable item can set it. extractRenderState copies per-entity mod state onto each
 * render state as it is extracted.
 */
package ovh.corail.tombstone.event;

import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.entity.EvokerFangsRenderer;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.NoopRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterClientTooltipComponentFactoriesEvent;
import net.minecraftforge.client.event.RegisterColorHandlersEvent;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.client.event.RegisterPictureInPictureRenderersEvent;
import net.minecraftforge.client.event.RegisterSpecialModelRendererEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.listener.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import ovh.corail.tombstone.api.capability.IServantEntity;
import ovh.corail.tombstone.capability.ISpellCaster;
import ovh.corail.tombstone.capability.ServantEntityProvider;
import ovh.corail.tombstone.capability.SpellCasterProvider;
import ovh.corail.tombstone.combine.ClientTooltipStacks;
import ovh.corail.tombstone.combine.TooltipCombineCraft;
import ovh.corail.tombstone.combine.TooltipCombineUpgrade;
import ovh.corail.tombstone.combine.TooltipDyeable;
import ovh.corail.tombstone.combine.TooltipEngravable;
import ovh.corail.tombstone.entity.FlyingCarpet;
import ovh.corail.tombstone.helper.MarkerHandler;
import ovh.corail.tombstone.item.ItemSearchable;
import ovh.corail.tombstone.particle.ParticleSmokeCloud;
import ovh.corail.tombstone.particle.ParticleSmokeColumn;
import ovh.corail.tombstone.registry.ModBlocks;
import ovh.corail.tombstone.registry.ModEffects;
import ovh.corail.tombstone.registry.ModEntities;
import ovh.corail.tombstone.registry.ModParticleTypes;
import ovh.corail.tombstone.render.CastingSpellLayer;
import ovh.corail.tombstone.render.FlyingCarpetRenderer;
import ovh.corail.tombstone.render.FlyingCarpetSpecialRenderer;
import ovh.corail.tombstone.render.GraveGuardianRenderer;
import ovh.corail.tombstone.render.GraveItemRenderState;
import ovh.corail.tombstone.render.GraveItemRenderer;
import ovh.corail.tombstone.render.ItemColorTintSource;
import ovh.corail.tombstone.render.ITombstoneRenderState;
import ovh.corail.tombstone.render.RenderWritableGrave;
import ovh.corail.tombstone.render.SpectralWolfRenderer;

/**
 * The client's part: renderers, layers, particle providers, special models, tooltip images and GUI renderers on the host's
 * registration events, and the client states that the mixins and the hud read.
 */
@Mod.EventBusSubscriber(value = Dist.CLIENT, modid = "tombstone", bus = Mod.EventBusSubscriber.Bus.BOTH)
public final class ClientEventHandler {
	// the message of the searchable item in the player's main hand
	public static String toDisplay = "";
	// night vision in the lightmap: always with true sight, under water with water vision
	public static boolean hasTrueSight = false;
	public static boolean hasWaterVision = false;

	private ClientEventHandler() {
	}

	@SubscribeEvent
	public static void onRegisterRenderers(EntityRenderersEvent.RegisterRenderers event) {
		event.registerEntityRenderer(ModEntities.flying_carpet, FlyingCarpetRenderer::new);
		event.registerEntityRenderer(ModEntities.spectral_wolf, SpectralWolfRenderer::new);
		event.registerEntityRenderer(ModEntities.grave_guardian, GraveGuardianRenderer::new);
		// The cloud entity gets a renderer that draws nothing, so it has a renderer but no visible
		// model.
		event.registerEntityRenderer(ModEntities.cloud, NoopRenderer::new);
		// Spectral bite reuses the vanilla evoker fangs renderer.
		event.registerEntityRenderer(ModEntities.spectral_bite, EvokerFangsRenderer::new);
		// Both grave block entities share the one renderer class.
		event.registerBlockEntityRenderer(ModBlocks.tile_grave, RenderWritableGrave::new);
		event.registerBlockEntityRenderer(ModBlocks.tile_decorative_grave, RenderWritableGrave::new);
	}

	@SubscribeEvent
	public static void onRegisterClientTooltipComponentFactories(RegisterClientTooltipComponentFactoriesEvent event) {
		// All four tooltip data types map to the same factory, ClientTooltipStacks.of.
		event.register(TooltipDyeable.class, ClientTooltipStacks::of);
		event.register(TooltipEngravable.class, ClientTooltipStacks::of);
		event.register(TooltipCombineCraft.class, ClientTooltipStacks::of);
		event.register(TooltipCombineUpgrade.class, ClientTooltipStacks::of);
	}

	@SubscribeEvent
	public static void onRegisterPictureInPictureRenderers(RegisterPictureInPictureRenderersEvent event) {
		event.register(GraveItemRenderState.class, GraveItemRenderer::new);
	}

	@SubscribeEvent
	@SuppressWarnings({"rawtypes", "unchecked"})
	public static void onAddLayers(EntityRenderersEvent.AddLayers event) {
		// the casting pose, on the renderers of humanoid models
		event.getEntityTypes().forEach(type -> {
			// Raw types are needed because each renderer's generic types vary by entity type. Only
			// living renderers whose model is a HumanoidModel get the layer; all other renderers
			// are left as they are.
			if (event.getEntityRenderer(type) instanceof LivingEntityRenderer renderer && renderer.getModel() instanceof HumanoidModel) {
				renderer.addLayer(new CastingSpellLayer(renderer));
			}
		});
	}

	@SubscribeEvent
	public static void onRegisterParticleProviders(RegisterParticleProvidersEvent event) {
		// The options, speeds and random source are not passed on; each particle is built from its
		// level and position only.
		event.registerSpecial(ModParticleTypes.smoke_cloud, (options, level, x, y, z, xSpeed, ySpeed, zSpeed, random) -> new ParticleSmokeCloud(level, x, y, z));
		event.registerSpecial(ModParticleTypes.smoke_column, (options, level, x, y, z, xSpeed, ySpeed, zSpeed, random) -> new ParticleSmokeColumn(level, x, y, z));
	}

	@SubscribeEvent
	public static void onRegisterSpecialModelRenderers(RegisterSpecialModelRendererEvent event) {
		// Item model definitions select this special renderer by the id tombstone:flying_carpet.
		event.register(Identifier.fromNamespaceAndPath("tombstone", "flying_carpet"), FlyingCarpetSpecialRenderer.Unbaked.MAP_CODEC);
	}

	@SubscribeEvent
	public static void onRegisterItemTintSources(RegisterColorHandlersEvent.ItemTintSources event) {
		for (ItemColorTintSource.Kind kind : ItemColorTintSource.Kind.values()) {
			// One tint source per kind, keyed by its lower-cased name; for example, a kind FOO
			// would register tombstone:foo. Locale.ROOT keeps the id the same in any locale.
			event.register(Identifier.fromNamespaceAndPath("tombstone", kind.name().toLowerCase(Locale.ROOT)), kind.codec);
		}
	}

	@SubscribeEvent
	public static void onLivingTick(LivingEvent.LivingTickEvent event) {
		// Other players tick on the client too, and this check keeps their ticks from overwriting
		// the local player's flags.
		if (event.getEntity() instanceof Player player && player == Minecraft.getInstance().player) {
			hasWaterVision = player.hasEffect(ModEffects.aquatic_life);
			hasTrueSight = player.hasEffect(ModEffects.true_sight);
			MarkerHandler.instance.update(player);
			// the host ticks the stacks on the server only: the searchable item in hand writes its hint here
			toDisplay = "";
			// inventoryTick is called here with slot -1 so the item can set toDisplay. Because
			// toDisplay was cleared just above, no hint stays on screen once the item leaves the
			// hand.
			if (player.getMainHandItem().getItem() instanceof ItemSearchable searchable) {
				searchable.inventoryTick(player.getMainHandItem(), player.level(), player, EquipmentSlot.MAINHAND, -1);
			}
			if (!toDisplay.isEmpty()) {
				// true sends the text to the action bar above the hotbar instead of the chat.
				player.displayClientMessage(Component.literal(toDisplay), true);
			}
		}
	}

	/**
	 * Writes every flag of the mod on a render state just extracted (LivingEntityRendererMixin):
	 * the host reuses a state from one entity to the next.
	 */
	public static void extractRenderState(LivingEntity entity, ITombstoneRenderState state, float partialTick) {
		// Every flag is written, including false and 0, because leaving one unset would keep the
		// value of the previous entity the state was used for.
		state.tb_setCastingSpell(entity.getCapability(SpellCasterProvider.SPELLCASTER_CAPABILITY).map(ISpellCaster::isCasting).orElse(false));
		// Continuous time in ticks: tickCount 100 with partialTick 0.25 gives 100.25.
		state.tb_setBob(entity.tickCount + partialTick);
		state.tb_setGhostly(entity.hasEffect(ModEffects.ghostly_shape));
		// An entity without the capability reads as not casting or not sitting, through
		// orElse(false).
		state.tb_setServantUndeadSitting(entity.getCapability(ServantEntityProvider.SERVANT_ENTITY_CAPABILITY).map(IServantEntity::isSitting).orElse(false));
		final boolean onCarpet = entity.getVehicle() instanceof FlyingCarpet;
		state.tb_setRidingFlyingCarpet(onCarpet);
		// getVehicle() is only used when onCarpet is true, so it is non-null there; off the carpet
		// the tilt is reset to 0.
		state.tb_setFlyingCarpetTilt(onCarpet ? FlyingCarpetRenderer.getBodyTiltDegrees(entity.getVehicle().tickCount, partialTick) : 0F);
	}
}
