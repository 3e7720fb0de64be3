// Stand-in for Minecraft's BuiltInRegistries: only the members this mod calls.
package net.minecraft.core.registries;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.advancements.CriterionTrigger;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.tags.StructureTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.enchantment.Enchantment;
import com.mojang.serialization.MapCodec;
import net.minecraft.world.level.block.entity.BlockEntityType;

public final class BuiltInRegistries {
    private static final Map<ResourceKey<?>, Registry<?>> REGISTRIES = new LinkedHashMap<>();
    public static final Registry<CriterionTrigger<?>> TRIGGER_TYPES = create(Registries.TRIGGER_TYPE);
    public static final Registry<Identifier> CUSTOM_STAT = create(Registries.CUSTOM_STAT);
    public static final Registry<SoundEvent> SOUND_EVENT = create(Registries.SOUND_EVENT);
    public static final Registry<MobEffect> MOB_EFFECT = create(Registries.MOB_EFFECT);
    public static final Registry<DataComponentType<?>> DATA_COMPONENT_TYPE = create(Registries.DATA_COMPONENT_TYPE);
    /**
     * BLOCK, ITEM and ENTITY_TYPE are plain registries here, so an unknown id gives null;
     * Minecraft's are defaulted and give air, air and pig.
     */
    public static final Registry<Block> BLOCK = create(Registries.BLOCK);
    public static final Registry<CreativeModeTab> CREATIVE_MODE_TAB = create(Registries.CREATIVE_MODE_TAB);
    public static final Registry<Item> ITEM = create(Registries.ITEM);
    public static final Registry<EntityType<?>> ENTITY_TYPE = create(Registries.ENTITY_TYPE);

    private BuiltInRegistries() {
    }

    public static <T> Registry<T> create(ResourceKey<? extends Registry<T>> key) {
        Registry<T> registry = new Registry<>(key);
        REGISTRIES.put(key, registry);
        return registry;
    }

    @SuppressWarnings("unchecked")
    public static <T> Registry<T> get(ResourceKey<? extends Registry<T>> key) {
        return (Registry<T>) REGISTRIES.get(key);
    }

    /** Every registry, built-in or created by a mod, in creation order. */
    public static Collection<Registry<?>> all() {
        return REGISTRIES.values();
    }

    public static final Registry<Biome> BIOME = create(Registries.BIOME);
    public static final Registry<Structure> STRUCTURE = create(Registries.STRUCTURE);

    public static final Registry<Potion> POTION = create(Registries.POTION);
    /** Not built in: the enchantments of the data packs, kept here for the level's registry access. */
    public static final Registry<Enchantment> ENCHANTMENT = create(Registries.ENCHANTMENT);


    public static final Registry<BlockEntityType<?>> BLOCK_ENTITY_TYPE = create(Registries.BLOCK_ENTITY_TYPE);


    public static final Registry<MapCodec<? extends Block>> BLOCK_TYPE = create(Registries.BLOCK_TYPE);


    public static final Registry<net.minecraft.core.particles.ParticleType<?>> PARTICLE_TYPE = create(Registries.PARTICLE_TYPE);


    public static final Registry<com.mojang.serialization.MapCodec<? extends net.minecraft.world.level.storage.loot.functions.LootItemFunction>> LOOT_FUNCTION_TYPE = create(Registries.LOOT_FUNCTION_TYPE);


    public static final Registry<com.mojang.serialization.MapCodec<? extends net.minecraft.world.level.storage.loot.entries.LootPoolEntryContainer>> LOOT_POOL_ENTRY_TYPE = create(Registries.LOOT_POOL_ENTRY_TYPE);


    public static final Registry<com.mojang.serialization.MapCodec<? extends net.minecraft.world.level.storage.loot.predicates.LootItemCondition>> LOOT_CONDITION_TYPE = create(Registries.LOOT_CONDITION_TYPE);


    public static final Registry<net.minecraft.world.item.crafting.RecipeSerializer<?>> RECIPE_SERIALIZER = create(Registries.RECIPE_SERIALIZER);

    static {
        // Only the item entry type is registered; Minecraft's registry also holds others, such as
        // empty, tag and alternatives.
        LOOT_POOL_ENTRY_TYPE.register(Identifier.withDefaultNamespace("item"), net.minecraft.world.level.storage.loot.entries.LootItem.CODEC);
    }

    // the data packs' part: a few vanilla biomes and structures, and the tags that the mod reads
    static {
        List.of("plains", "desert", "forest", "birch_forest").forEach(name -> BIOME.register(Identifier.withDefaultNamespace(name), new Biome()));
        // Minecraft's is_forest tag also holds other biomes, such as flower_forest and
        // dark_forest, which are not registered here.
        BIOME.bindTag(TagKey.create(Registries.BIOME, Identifier.withDefaultNamespace("is_forest")), List.of(BIOME.get(Identifier.withDefaultNamespace("forest")).get(), BIOME.get(Identifier.withDefaultNamespace("birch_forest")).get()));
        List.of("village_plains", "village_desert", "mineshaft", "stronghold", "desert_pyramid", "ancient_city", "fortress").forEach(name -> STRUCTURE.register(Identifier.withDefaultNamespace(name), new Structure()));
        // Minecraft's village tag also holds the savanna, snowy and taiga villages, unregistered
        // here.
        STRUCTURE.bindTag(StructureTags.VILLAGE, List.of(STRUCTURE.get(Identifier.withDefaultNamespace("village_plains")).get(), STRUCTURE.get(Identifier.withDefaultNamespace("village_desert")).get()));
        STRUCTURE.bindTag(StructureTags.MINESHAFT, List.of(STRUCTURE.get(Identifier.withDefaultNamespace("mineshaft")).get()));
    }



    /** Not built in: the armour trims of the data packs, kept here for the level's registry access. */
    public static final Registry<net.minecraft.world.item.equipment.trim.TrimMaterial> TRIM_MATERIAL = create(Registries.TRIM_MATERIAL);


    public static final Registry<net.minecraft.world.item.equipment.trim.TrimPattern> TRIM_PATTERN = create(Registries.TRIM_PATTERN);


    /** Not built in: the damage types of the data packs (see DamageTypes). */
    public static final Registry<net.minecraft.world.damagesource.DamageType> DAMAGE_TYPE = create(Registries.DAMAGE_TYPE);
}
