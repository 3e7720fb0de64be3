/*
 * Routes each registry event to the matching registration helper by comparing the event's registry
 * key, so every event only touches its own registry. Most registries are handed to a helper class
 * along with the event. Recipe serializers, loot function types, the loot pool entry type and the
 * loot condition type are registered inline as id-to-supplier pairs. A second handler supplies
 * default attribute sets for the two custom living entity types.
 */
package ovh.corail.tombstone.registry;

import com.google.common.reflect.Reflection;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.listener.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

import ovh.corail.tombstone.entity.GraveGuardian;
import ovh.corail.tombstone.entity.SpectralWolf;
import ovh.corail.tombstone.loot.AsGiftFunction;
import ovh.corail.tombstone.loot.CheckEnableFunction;
import ovh.corail.tombstone.loot.CheckPlayerCondition;
import ovh.corail.tombstone.loot.DelayedNBTFunction;
import ovh.corail.tombstone.loot.EnchantedEquipmentFunction;
import ovh.corail.tombstone.loot.KnowledgeRewardFunction;
import ovh.corail.tombstone.loot.PreciseEnchantFunction;
import ovh.corail.tombstone.loot.PreciseMagicArrowFunction;
import ovh.corail.tombstone.loot.RandomCurioFunction;
import ovh.corail.tombstone.loot.RandomInTagFunction;
import ovh.corail.tombstone.loot.RandomMagicArrowFunction;
import ovh.corail.tombstone.loot.RandomMagicTabletFunction;
import ovh.corail.tombstone.loot.RandomPotionFunction;
import ovh.corail.tombstone.loot.RandomScrollBuffFunction;
import ovh.corail.tombstone.loot.RandomWeightedTagEntry;
import ovh.corail.tombstone.loot.TriggerCatMorningFunction;
import ovh.corail.tombstone.network.PacketHandler;
import ovh.corail.tombstone.perk.PerkRegistry;
import ovh.corail.tombstone.recipe.DisableableShapedRecipe;
import ovh.corail.tombstone.recipe.DisableableShapelessRecipe;
import ovh.corail.tombstone.recipe.RecipeEnchantedGraveKey;
import ovh.corail.tombstone.recipe.RecipeReceptacleCapturableType;

/**
 * Registers the class's static handlers on both the mod event bus and the game event bus.
 */
@Mod.EventBusSubscriber(modid = "tombstone", bus = Mod.EventBusSubscriber.Bus.BOTH)
public class Registration {
    /**
     * Called once per registry. The else-if chain means at most one branch runs per event, and a
     * registry key with no branch is ignored. Helpers that receive the event register their
     * entries under that same key.
     */
    @SubscribeEvent
    public static void onRegistration(RegisterEvent event) {
        if (event.getRegistryKey().equals(ForgeRegistries.Keys.BLOCKS)) {
            ModBlocks.onRegisterBlocks(event);
        } else if (event.getRegistryKey().equals(ForgeRegistries.Keys.ITEMS)) {
            // Block items are registered before the remaining items, within the same item registry
            // pass.
            ModBlocks.onRegisterBlockItems(event);
            ModItems.onRegister(event);
            // Guava's Reflection.initialize forces the static initializers of these three classes
            // to run now, during item registration, instead of on first use. The block items and
            // items above are therefore already registered when those initializers run.
            Reflection.initialize(PacketHandler.class, ModTags.class, ModEnchantments.class);
        } else if (event.getRegistryKey().equals(ForgeRegistries.Keys.BLOCK_ENTITY_TYPES)) {
            ModBlocks.onRegisterBlockEntityTypes(event);
        } else if (event.getRegistryKey().equals(ForgeRegistries.Keys.MOB_EFFECTS)) {
            // Unlike most branches, the effect and potion helpers are called without the event.
            ModEffects.onRegister();
        } else if (event.getRegistryKey().equals(ForgeRegistries.Keys.POTIONS)) {
            ModPotions.onRegister();
        } else if (event.getRegistryKey().equals(ForgeRegistries.Keys.ENTITY_TYPES)) {
            ModEntities.onRegister(event);
        } else if (event.getRegistryKey().equals(ForgeRegistries.Keys.PARTICLE_TYPES)) {
            ModParticleTypes.onRegister(event);
        } else if (event.getRegistryKey().equals(ForgeRegistries.Keys.SOUND_EVENTS)) {
            ModSounds.registerSounds(event);
        } else if (event.getRegistryKey().equals(ForgeRegistries.Keys.RECIPE_SERIALIZERS)) {
            // Each serializer is registered under the tombstone namespace through a supplier that
            // returns the class's static SERIALIZER. These four ids are the names that data files
            // refer to.
            event.register(ForgeRegistries.Keys.RECIPE_SERIALIZERS, Identifier.fromNamespaceAndPath("tombstone", "disableable_shapeless"), () -> DisableableShapelessRecipe.SERIALIZER);
            event.register(ForgeRegistries.Keys.RECIPE_SERIALIZERS, Identifier.fromNamespaceAndPath("tombstone", "disableable_shaped"), () -> DisableableShapedRecipe.SERIALIZER);
            event.register(ForgeRegistries.Keys.RECIPE_SERIALIZERS, Identifier.fromNamespaceAndPath("tombstone", "enchanted_grave_key"), () -> RecipeEnchantedGraveKey.SERIALIZER);
            event.register(ForgeRegistries.Keys.RECIPE_SERIALIZERS, Identifier.fromNamespaceAndPath("tombstone", "receptacle_capturable_type"), () -> RecipeReceptacleCapturableType.SERIALIZER);
        } else if (event.getRegistryKey().equals(PerkRegistry.PERK_RESOURCE_KEY)) {
            ModPerks.onRegister(event);
        } else if (event.getRegistryKey().equals(Registries.LOOT_FUNCTION_TYPE)) {
            // Each loot function type pairs its class's RL id with its CODEC. Fourteen are listed
            // here, and ModLootFunctions.onRegister adds any further ones in the same pass.
            event.register(Registries.LOOT_FUNCTION_TYPE, TriggerCatMorningFunction.RL, () -> TriggerCatMorningFunction.CODEC);
            event.register(Registries.LOOT_FUNCTION_TYPE, CheckEnableFunction.RL, () -> CheckEnableFunction.CODEC);
            event.register(Registries.LOOT_FUNCTION_TYPE, DelayedNBTFunction.RL, () -> DelayedNBTFunction.CODEC);
            event.register(Registries.LOOT_FUNCTION_TYPE, KnowledgeRewardFunction.RL, () -> KnowledgeRewardFunction.CODEC);
            event.register(Registries.LOOT_FUNCTION_TYPE, PreciseEnchantFunction.RL, () -> PreciseEnchantFunction.CODEC);
            event.register(Registries.LOOT_FUNCTION_TYPE, AsGiftFunction.RL, () -> AsGiftFunction.CODEC);
            event.register(Registries.LOOT_FUNCTION_TYPE, RandomScrollBuffFunction.RL, () -> RandomScrollBuffFunction.CODEC);
            event.register(Registries.LOOT_FUNCTION_TYPE, RandomInTagFunction.RL, () -> RandomInTagFunction.CODEC);
            event.register(Registries.LOOT_FUNCTION_TYPE, EnchantedEquipmentFunction.RL, () -> EnchantedEquipmentFunction.CODEC);
            event.register(Registries.LOOT_FUNCTION_TYPE, RandomPotionFunction.RL, () -> RandomPotionFunction.CODEC);
            event.register(Registries.LOOT_FUNCTION_TYPE, RandomMagicTabletFunction.RL, () -> RandomMagicTabletFunction.CODEC);
            event.register(Registries.LOOT_FUNCTION_TYPE, PreciseMagicArrowFunction.RL, () -> PreciseMagicArrowFunction.CODEC);
            event.register(Registries.LOOT_FUNCTION_TYPE, RandomMagicArrowFunction.RL, () -> RandomMagicArrowFunction.CODEC);
            event.register(Registries.LOOT_FUNCTION_TYPE, RandomCurioFunction.RL, () -> RandomCurioFunction.CODEC);
            ModLootFunctions.onRegister(event);
        } else if (event.getRegistryKey().equals(Registries.LOOT_POOL_ENTRY_TYPE)) {
            // Loot pool entry and loot condition types follow the same id-to-codec pattern, with
            // one of each.
            event.register(Registries.LOOT_POOL_ENTRY_TYPE, RandomWeightedTagEntry.RL, () -> RandomWeightedTagEntry.CODEC);
        } else if (event.getRegistryKey().equals(Registries.LOOT_CONDITION_TYPE)) {
            event.register(Registries.LOOT_CONDITION_TYPE, CheckPlayerCondition.RL, () -> CheckPlayerCondition.CODEC);
        } else if (event.getRegistryKey().equals(Registries.CREATIVE_MODE_TAB)) {
            ModTabs.onRegisterCreativeTab(event);
        } else if (event.getRegistryKey().equals(Registries.TRIGGER_TYPE)) {
            ModTriggers.onRegisterTriggers(event);
        } else if (event.getRegistryKey().equals(Registries.CUSTOM_STAT)) {
            ModStats.onRegisterStats(event);
        } else if (event.getRegistryKey().equals(Registries.DATA_COMPONENT_TYPE)) {
            ModDataComponents.onRegister(event);
        } else if (event.getRegistryKey().equals(Registries.BLOCK_TYPE)) {
            ModBlocks.onRegisterBlockTypes(event);
        } else if (event.getRegistryKey().equals(Registries.ENCHANTMENT_ENTITY_EFFECT_TYPE)) {
            ModEnchantments.onRegisterEnchantmentEntityEffect(event);
        }
    }

    /**
     * Living entity types need default attributes supplied through this event. Each of the two
     * types gets the attribute builder from its own entity class, and the two builders have
     * different method names.
     */
    @SubscribeEvent
    public static void onRegisterAttributes(EntityAttributeCreationEvent event) {
        event.put(ModEntities.grave_guardian, GraveGuardian.createAttributes());
        event.put(ModEntities.spectral_wolf, SpectralWolf.buildAttributes());
    }
}
