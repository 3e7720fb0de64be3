/*
 * Renders the grave guardian as a skeleton using the stray model, texture and clothing overlay,
 * plus an armor layer and a cape layer. Each frame extractRenderState reads the current special
 * event, rebuilds the cached equipment map only when the event differs from the one stored in the
 * render state, and copies hand, head and armor stacks from that map into the state for the layers
 * to read. Cape values come from the gap between the entity's lagging cloak position and its body
 * position, projected onto its body facing.
 */
package ovh.corail.tombstone.render;

import java.util.Map;
import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.model.monster.skeleton.SkeletonModel;
import net.minecraft.client.renderer.entity.ArmorModelSet;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.client.renderer.entity.layers.SkeletonClothingLayer;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.equipment.trim.ArmorTrim;
import net.minecraft.world.item.equipment.trim.TrimMaterial;
import net.minecraft.world.item.equipment.trim.TrimMaterials;
import net.minecraft.world.item.equipment.trim.TrimPattern;
import net.minecraft.world.item.equipment.trim.TrimPatterns;
import net.minecraft.world.level.Level;

import ovh.corail.tombstone.entity.GraveGuardian;
import ovh.corail.tombstone.helper.Helper;
import ovh.corail.tombstone.helper.TimeHelper;
import ovh.corail.tombstone.item.ItemAdvancement;
import ovh.corail.tombstone.registry.ModBlocks;
import ovh.corail.tombstone.registry.ModDataComponents;
import ovh.corail.tombstone.registry.ModItems;

public final class GraveGuardianRenderer extends HumanoidMobRenderer<GraveGuardian, GraveGuardianRenderState, SkeletonModel<GraveGuardianRenderState>> {
    private static final Identifier SKELETON_LOCATION = Identifier.withDefaultNamespace("textures/entity/skeleton/stray.png");
    private static final Identifier STRAY_CLOTHES_LOCATION = Identifier.withDefaultNamespace("textures/entity/skeleton/stray_overlay.png");

    public GraveGuardianRenderer(EntityRendererProvider.Context context) {
        // The body uses the stray model layer and a shadow radius of 0.5.
        super(context, new SkeletonModel(context.bakeLayer(ModelLayers.STRAY)), 0.5F);
        // Armor models are baked from the stray armor layer so they fit the same skeleton shape as
        // the body.
        addLayer(new GraveGuardianArmorLayer(this, ArmorModelSet.bake(ModelLayers.STRAY_ARMOR, context.getModelSet(), SkeletonModel::new), context));
        addLayer(new SkeletonClothingLayer(this, context.getModelSet(), ModelLayers.STRAY_OUTER_LAYER, STRAY_CLOTHES_LOCATION));
        addLayer(new GraveGuardianCapeLayer(this, context.getModelSet(), context.getEquipmentAssets()));
    }

    @Override
    public Identifier getTextureLocation(GraveGuardianRenderState renderState) {
        // Always the stray texture, whatever the state.
        return SKELETON_LOCATION;
    }

    @Override
    public GraveGuardianRenderState createRenderState() {
        return new GraveGuardianRenderState();
    }

    @Override
    public void extractRenderState(GraveGuardian entity, GraveGuardianRenderState renderState, float partialTicks) {
        super.extractRenderState(entity, renderState, partialTicks);
        final TimeHelper.SpecialEvent currentEvent = TimeHelper.getSpecialEvent();
        // Rebuilding creates new stacks and may do registry lookups for trims, so it only happens
        // when the event changes; the map then stays in the state across frames.
        if (currentEvent != renderState.cachedEvent) {
            renderState.cachedEvent = currentEvent;
            renderState.cachedArmor = buildEquipment(currentEvent);
        }
        // Hand items come from the cached map, not from whatever the entity itself holds.
        itemModelResolver.updateForLiving(renderState.rightHandItemState, renderState.cachedArmor.get(EquipmentSlot.MAINHAND), ItemDisplayContext.THIRD_PERSON_RIGHT_HAND, entity);
        itemModelResolver.updateForLiving(renderState.leftHandItemState, renderState.cachedArmor.get(EquipmentSlot.OFFHAND), ItemDisplayContext.THIRD_PERSON_LEFT_HAND, entity);
        renderState.headEquipment = renderState.cachedArmor.get(EquipmentSlot.HEAD);
        // The head item model is resolved only during an event other than spring bloom, i.e. for
        // the jack o'lantern or Christmas hat; with no event or in spring bloom the head stack is
        // the helmet, drawn through the armor layer instead.
        if (TimeHelper.getSpecialEvent() != TimeHelper.SpecialEvent.NONE && !TimeHelper.isDateAroundSpringBloom()) {
            itemModelResolver.updateForLiving(renderState.headItem, renderState.headEquipment, ItemDisplayContext.HEAD, entity);
        }
        renderState.chestEquipment = renderState.cachedArmor.get(EquipmentSlot.CHEST);
        renderState.legsEquipment = renderState.cachedArmor.get(EquipmentSlot.LEGS);
        renderState.feetEquipment = renderState.cachedArmor.get(EquipmentSlot.FEET);
        // Runs after equipment so all cape fields are fresh for the cape layer.
        extractCapeState(entity, renderState, partialTicks);
    }

    private static void extractCapeState(GraveGuardian entity, GraveGuardianRenderState renderState, float partialTicks) {
        // Each delta is the interpolated cloak position minus the interpolated entity position,
        // i.e. how far the cape lags behind the body on that axis.
        final double deltaX = Mth.lerp(partialTicks, entity.xCloakO, entity.xCloak) - Mth.lerp(partialTicks, entity.xo, entity.getX());
        final double deltaY = Mth.lerp(partialTicks, entity.yCloakO, entity.yCloak) - Mth.lerp(partialTicks, entity.yo, entity.getY());
        final double deltaZ = Mth.lerp(partialTicks, entity.zCloakO, entity.zCloak) - Mth.lerp(partialTicks, entity.zo, entity.getZ());
        final float bodyRot = Mth.rotLerp(partialTicks, entity.yBodyRotO, entity.yBodyRot);
        // Unit vector of the body's facing from yaw in degrees; for yaw 0 this gives facingX 0 and
        // facingZ -1.
        final double facingX = Mth.sin(bodyRot * ((float) Math.PI / 180F));
        final double facingZ = -Mth.cos(bodyRot * ((float) Math.PI / 180F));
        renderState.capeFlap = (float) deltaY * 10.0F;
        // Vertical lag is scaled by 10 and clamped to [-6, 32]; for example deltaY 0.5 gives 5.
        renderState.capeFlap = Mth.clamp(renderState.capeFlap, -6.0F, 32.0F);
        renderState.capeLean = (float) (deltaX * facingX + deltaZ * facingZ) * 100.0F;
        // Forward component of the lag times 100, clamped to [0, 150] so the cape never leans the
        // other way; at yaw 0 with deltaX 0 and deltaZ -0.3 the dot product is 0.3, giving 30.
        renderState.capeLean = Mth.clamp(renderState.capeLean, 0.0F, 150.0F);
        renderState.capeLean2 = (float) (deltaX * facingZ - deltaZ * facingX) * 100.0F;
        // Sideways component of the lag times 100, clamped to [-20, 20].
        renderState.capeLean2 = Mth.clamp(renderState.capeLean2, -20.0F, 20.0F);
        final float bob = Mth.lerp(partialTicks, entity.oBob, entity.bob);
        float walkDist = Mth.lerp(partialTicks, entity.walkDistO, entity.walkDist);
        // The walking sway is added after the clamp, so the final capeFlap can leave [-6, 32];
        // with bob 0.1 and the sine at 1 it adds 3.2.
        renderState.capeFlap += Mth.sin(walkDist * 6.0F) * 32.0F * bob;
    }

    /**
     * Picks a color and trim per event, with the default branch covering no event, then builds one
     * stack for each of six slots.
     */
    private Map<EquipmentSlot, ItemStack> buildEquipment(TimeHelper.SpecialEvent specialEvent) {
        float r, g, b;
        ResourceKey<TrimMaterial> trimMaterialRK;
        ResourceKey<TrimPattern> trimPatternRK;
        switch (specialEvent) {
            case HALLOWEEN:
                r = 1.0F;
                g = 0.4F;
                b = 0.0F;
                trimMaterialRK = TrimMaterials.COPPER;
                trimPatternRK = TrimPatterns.SILENCE;
                break;
            case CHRISTMAS:
                r = 1.0F;
                g = 0.0F;
                b = 0.0F;
                trimMaterialRK = TrimMaterials.QUARTZ;
                trimPatternRK = TrimPatterns.DUNE;
                break;
            case SPRING_BLOOM:
                r = 0.5F;
                g = 1.0F;
                b = 0.4F;
                trimMaterialRK = TrimMaterials.GOLD;
                trimPatternRK = TrimPatterns.COAST;
                break;
            default:
                r = 0.0F;
                g = 1.0F;
                b = 1.0F;
                trimMaterialRK = TrimMaterials.GOLD;
                trimPatternRK = TrimPatterns.WARD;
                break;
        }
        // Alpha 1.0 and the chosen RGB are passed to Helper to form the single int stored in the
        // color component.
        final int color = Helper.convertColorToInt(1.0F, r, g, b);
        // Each getter returns a new non-null stack, as Map.of requires; the map is immutable and
        // holds the six slots that extractRenderState reads.
        return Map.of(
                EquipmentSlot.CHEST, buildArmorStack(new ItemStack(Items.NETHERITE_CHESTPLATE), color, trimMaterialRK, trimPatternRK),
                EquipmentSlot.LEGS, buildArmorStack(new ItemStack(Items.NETHERITE_LEGGINGS), color, trimMaterialRK, trimPatternRK),
                EquipmentSlot.FEET, buildArmorStack(new ItemStack(Items.NETHERITE_BOOTS), color, trimMaterialRK, trimPatternRK),
                EquipmentSlot.HEAD, getHelmet(specialEvent, color),
                EquipmentSlot.MAINHAND, getMainHand(specialEvent),
                EquipmentSlot.OFFHAND, getOffHand(specialEvent)
        );
    }

    private ItemStack buildArmorStack(ItemStack itemStack, int color, ResourceKey<TrimMaterial> trimMaterialRK, ResourceKey<TrimPattern> trimPatternRK) {
        itemStack.set(ModDataComponents.COLOR, color);
        // Trim registries are reached through the client level, so the trim is set only when a
        // level exists; otherwise the stack keeps its color without a trim, and since the cache is
        // keyed only by event it stays that way until the event changes.
        Optional.ofNullable(Minecraft.getInstance().level).map(Level::registryAccess).ifPresent(registryAccess -> itemStack.set(DataComponents.TRIM, new ArmorTrim(
                registryAccess.lookupOrThrow(Registries.TRIM_MATERIAL).getOrThrow(trimMaterialRK),
                registryAccess.lookupOrThrow(Registries.TRIM_PATTERN).getOrThrow(trimPatternRK)
        )));
        return itemStack;
    }

    private ItemStack getHelmet(TimeHelper.SpecialEvent specialEvent, int color) {
        final ItemStack itemStack;
        // Only the default branch sets the color, which covers no event and spring bloom; the
        // helmet never gets a trim.
        switch (specialEvent) {
            case HALLOWEEN:
                itemStack = new ItemStack(Items.JACK_O_LANTERN);
                break;
            case CHRISTMAS:
                itemStack = new ItemStack(ModItems.christmas_hat);
                break;
            default:
                itemStack = new ItemStack(Items.NETHERITE_HELMET);
                itemStack.set(ModDataComponents.COLOR, color);
                break;
        }
        return itemStack;
    }

    private ItemStack getMainHand(TimeHelper.SpecialEvent specialEvent) {
        // Default covers the no-event case, giving a netherite sword.
        return new ItemStack(switch (specialEvent) {
            case HALLOWEEN -> Items.GOLDEN_SHOVEL;
            case CHRISTMAS -> ModItems.villager_gift;
            case SPRING_BLOOM -> Items.GOLDEN_HOE;
            default -> Items.NETHERITE_SWORD;
        });
    }

    private ItemStack getOffHand(TimeHelper.SpecialEvent specialEvent) {
        // The lanterns are advancement icon items selected by icon type, not the regular lantern
        // blocks.
        return new ItemStack(switch (specialEvent) {
            case HALLOWEEN -> ModItems.advancement.get(ItemAdvancement.IconType.LANTERN);
            case CHRISTMAS -> ModItems.christmas_gift;
            case SPRING_BLOOM -> ModBlocks.thornveil;
            default -> ModItems.advancement.get(ItemAdvancement.IconType.SOUL_LANTERN);
        });
    }
}
