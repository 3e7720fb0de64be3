// Stand-in for Minecraft's EntityType: only the members this mod calls.
package net.minecraft.world.entity;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.monster.zombie.ZombieVillager;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.entity.projectile.throwableitemprojectile.Snowball;
import net.minecraft.world.entity.item.ItemEntity;

public final class EntityType<T extends Entity> {
    public static final EntityType<Player> PLAYER = new EntityType<>(null, false);
    @Nullable
    private final EntityFactory<T> factory;
    private final boolean canSummon;

    private EntityType(@Nullable EntityFactory<T> factory, boolean canSummon) {
        this.factory = factory;
        this.canSummon = canSummon;
    }

    /** A new entity of this type in the level, not yet added to it; null for types that can't be made so. */
    @Nullable
    public T create(Level level, EntitySpawnReason reason) {
        // No feature-flag check is made here, unlike Minecraft, which gives null for types not
        // enabled in the level.
        return factory == null ? null : factory.create(this, level);
    }

    public boolean canSummon() {
        return canSummon;
    }

    @Override
    public String toString() {
        return String.valueOf(BuiltInRegistries.ENTITY_TYPE.getKey(this));
    }

    @FunctionalInterface
    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }

    public static final class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private boolean canSummon = true;

        private Builder(EntityFactory<T> factory) {
            this.factory = factory;
        }

        /**
         * The category is ignored in this stub, unlike Minecraft, whose builder keeps it for the
         * type.
         */
        public static <T extends Entity> Builder<T> of(EntityFactory<T> factory, MobCategory category) {
            return new Builder<>(factory);
        }

        public Builder<T> noSummon() {
            this.canSummon = false;
            return this;
        }

        /**
         * The key is ignored here, unlike Minecraft, which takes the type's description id and
         * loot table from it.
         */
        public EntityType<T> build(net.minecraft.resources.ResourceKey<EntityType<?>> key) {
            final EntityType<T> type = new EntityType<>(factory, canSummon);
            type.dimensions = dimensions;
            return type;
        }

        public Builder<T> sized(float width, float height) {
            this.dimensions = EntityDimensions.scalable(width, height);
            return this;
        }

        private EntityDimensions dimensions = EntityDimensions.scalable(0.6F, 1.8F);
    }

    public static final EntityType<ZombieVillager> ZOMBIE_VILLAGER = new EntityType<>(ZombieVillager::new, true);
    public static final EntityType<ArmorStand> ARMOR_STAND = new EntityType<>(ArmorStand::new, true);
    @Nullable
    public T create(Level level, EntitySpawnRequest request) {
        return create(level, request.reason());
    }

    public boolean is(TagKey<EntityType<?>> tag) {
        return BuiltInRegistries.ENTITY_TYPE.isInTag(tag, this);
    }


    // the size of the entities of the type; the type constants of the host
    public static final EntityType<ExperienceOrb> EXPERIENCE_ORB = Builder.<ExperienceOrb>of((type, level) -> null, MobCategory.MISC).sized(0.5F, 0.5F).build(null);


    /**
     * The factory gives null, so create never makes an item entity, unlike Minecraft.
     */
    public static final EntityType<net.minecraft.world.entity.item.ItemEntity> ITEM = Builder.<net.minecraft.world.entity.item.ItemEntity>of((type, level) -> null, MobCategory.MISC).sized(0.25F, 0.25F).build(null);


    private EntityDimensions dimensions = EntityDimensions.scalable(0.6F, 1.8F);


    public EntityDimensions getDimensions() {
        return dimensions;
    }


    public static final EntityType<Villager> VILLAGER = new EntityType<>(Villager::new, true);


    public static final EntityType<Snowball> SNOWBALL = new EntityType<>(null, false);


    public static final EntityType<net.minecraft.world.entity.projectile.FishingHook> FISHING_BOBBER = new EntityType<>(null, false);
}
