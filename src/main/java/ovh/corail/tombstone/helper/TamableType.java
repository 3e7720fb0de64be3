/*
 * Groups entity types that a player can own into five kinds, each with its own test, taming
 * action, owner lookup and capture cleanup. init fills two shared concurrent registries once per
 * clear by creating one instance of every summonable entity type: registry id to tamable kind,
 * plus the set of summonable mob ids. All lookups read those registries, so they return nothing
 * until init has run. clear resets both, and the next init then rebuilds them.
 */
package ovh.corail.tombstone.helper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Predicate;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityReference;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntitySpawnRequest;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.animal.equine.AbstractChestedHorse;
import net.minecraft.world.entity.animal.equine.AbstractHorse;
import net.minecraft.world.entity.animal.fox.Fox;
import net.minecraft.world.entity.animal.nautilus.AbstractNautilus;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

import ovh.corail.tombstone.capability.FriendlyAnimalProvider;
import ovh.corail.tombstone.capability.ServantEntityProvider;
import ovh.corail.tombstone.registry.ModTags;

/**
 * Declaration order matters: init assigns the first constant whose predicate matches. An entity
 * matching several predicates gets the earliest kind.
 */
public enum TamableType {
    NAUTILUS(
            e -> e instanceof AbstractNautilus,
            (player, entity) -> ((AbstractNautilus) entity).tame(player),
            (entity) -> Optional.ofNullable(((AbstractNautilus) entity).getOwnerReference()).map(EntityReference::getUUID).orElse(null),
            (entity, tag) -> {
            }),
    TAMABLE(
            e -> e instanceof TamableAnimal,
            (player, entity) -> ((TamableAnimal) entity).tame(player),
            entity -> Optional.ofNullable(((TamableAnimal) entity).getOwnerReference()).map(EntityReference::getUUID).orElse(null),
            (entity, tag) -> {
            }),
    HORSE(
            e -> e instanceof AbstractHorse,
            (player, entity) -> ((AbstractHorse) entity).tameWithName(player),
            entity -> Optional.ofNullable(((AbstractHorse) entity).getOwnerReference()).map(EntityReference::getUUID).orElse(null),
            (entity, tag) -> {
                // Chested horses have their chest removed when captured; other horses are left
                // unchanged.
                if (entity instanceof AbstractChestedHorse abstractChestedHorse) {
                    abstractChestedHorse.setChest(false);
                }
            }),
    FRIENDLY_ANIMAL(
            e -> e instanceof Fox,
            (player, entity) -> entity.getCapability(FriendlyAnimalProvider.FRIENDLY_ANIMAL_CAPABILITY).ifPresent(cap -> {
                ((Fox) entity).addTrustedEntity(player);
                // The owner is stored as the player's profile id, which isTamedBy compares against
                // the owner's entity UUID.
                cap.setOwnerId(player.getGameProfile().id());
                cap.setAI((PathfinderMob) entity);
            }),
            entity -> EntityHelper.getFriendlyOwnerId(entity).orElse(null),
            (entity, tag) -> {
                // Every equipment slot is emptied on capture, so gear is not carried with the
                // captured entity.
                for (final EquipmentSlot slot : EquipmentSlot.values()) {
                    entity.setItemSlot(slot, ItemStack.EMPTY);
                }
            }),
    UNDEAD(
            PrayerHelper::isValidUndead,
            (player, entity) -> entity.getCapability(ServantEntityProvider.SERVANT_ENTITY_CAPABILITY).ifPresent(cap -> {
                cap.setOwnerId(player.getGameProfile().id());
                cap.setAI((PathfinderMob) entity);
            }),
            entity -> EntityHelper.getServantOwnerId(entity).orElse(null),
            (entity, tag) -> {
                for (final EquipmentSlot slot : EquipmentSlot.values()) {
                    entity.setItemSlot(slot, ItemStack.EMPTY);
                }
            });

    /**
     * Tests an entity instance during init; later lookups go by registry id.
     */
    final Predicate<Entity> predicate;
    final BiConsumer<Player, LivingEntity> tame;
    final Function<LivingEntity, UUID> ownerId;
    /**
     * Cleanup run on capture; the tag argument is accepted, but no constant here uses it.
     */
    final BiConsumer<LivingEntity, CompoundTag> onCapture;

    TamableType(final Predicate<Entity> predicate, final BiConsumer<Player, LivingEntity> tame, final Function<LivingEntity, UUID> ownerId, final BiConsumer<LivingEntity, CompoundTag> onCapture) {
        this.predicate = predicate;
        this.tame = tame;
        this.ownerId = ownerId;
        this.onCapture = onCapture;
    }

    /**
     * Registry id to kind, filled only by init. Types excluded by the unhandled_tamable tag, or
     * matching no predicate, never appear.
     */
    public static final Map<Identifier, TamableType> TAMABLE_TYPE = new ConcurrentHashMap<>();
    /**
     * Ids of summonable types whose instance is a Mob, whether or not they are tamable.
     */
    static final Set<Identifier> SUMMONABLE_TYPE = ConcurrentHashMap.newKeySet();

    public static void init(final Level level) {
        // Runs only while both registries are empty; a second call has no effect until clear.
        if (TAMABLE_TYPE.isEmpty() && SUMMONABLE_TYPE.isEmpty()) {
            // instantiates each summonable entity type once to classify it
            for (final Map.Entry<ResourceKey<EntityType<?>>, EntityType<?>> entry : BuiltInRegistries.ENTITY_TYPE.entrySet()) {
                if (!entry.getValue().canSummon()) {
                    continue;
                }
                try {
                    // Creating an entity may throw for some types. Any Throwable is swallowed, so
                    // one failing type is skipped instead of stopping the scan.
                    final Entity entity = entry.getValue().create(level, new EntitySpawnRequest(EntitySpawnReason.EVENT, true));
                    if (entity != null && !entity.is(ModTags.EntityTypes.unhandled_tamable)) {
                        final Identifier registryRL = entry.getKey().identifier();
                        Arrays.stream(values()).filter(t -> t.predicate.test(entity)).findFirst().ifPresent(tamable -> TAMABLE_TYPE.put(registryRL, tamable));
                        if (entry.getValue().canSummon() && entity instanceof Mob) {
                            SUMMONABLE_TYPE.add(registryRL);
                        }
                    }
                } catch (Throwable ignored) {
                }
            }
        }
    }

    public static void clear() {
        TAMABLE_TYPE.clear();
        SUMMONABLE_TYPE.clear();
    }

    public boolean is(@Nullable final Entity entity) {
        // A null entity or unknown registry name gives false.
        return Optional.ofNullable(RegistryHelper.getRegistryName(entity)).map(rl -> getType(rl) == this).orElse(false);
    }

    public void setTamedBy(final Player player, final LivingEntity entity) {
        this.tame.accept(player, entity);
    }

    public static boolean isTamedBy(final LivingEntity owner, final LivingEntity entity) {
        // False when the entity's kind is unknown or its owner id is null, because each step maps
        // to an empty Optional.
        return Optional.ofNullable(getType(entity))
                .map(t -> t.getOwnerId(entity))
                .map(id -> id.equals(owner.getUUID()))
                .orElse(false);
    }

    @Nullable
    public UUID getOwnerId(final LivingEntity entity) {
        return this.ownerId.apply(entity);
    }

    public void onCapture(final LivingEntity entity, final CompoundTag tag) {
        this.onCapture.accept(entity, tag);
    }

    public static boolean isTamable(final Identifier entityTypeRL) {
        return getType(entityTypeRL) != null;
    }

    @Nullable
    public static TamableType getType(@Nullable final LivingEntity entity) {
        // Resolves entity to its type, then the type to its registry id, then the id to the
        // registry entry; any null along the way gives null.
        return Optional.ofNullable(entity).map(Entity::getType).map(TamableType::getType).orElse(null);
    }

    @Nullable
    public static TamableType getType(@Nullable final EntityType<?> entityType) {
        return Optional.ofNullable(entityType).map(RegistryHelper::getRegistryName).map(TamableType::getType).orElse(null);
    }

    @Nullable
    public static TamableType getType(final Identifier entityTypeRL) {
        return TAMABLE_TYPE.get(entityTypeRL);
    }

    public static Optional<LangKey> getTypeLangKey(final Identifier entityTypeRL) {
        @Nullable final TamableType tamableType = getType(entityTypeRL);
        if (tamableType == null) {
            return Optional.empty();
        }
        return Optional.of(switch (tamableType) {
            // Mount kinds, animal kinds and undead each map to their own message key; the switch
            // covers every constant.
            case HORSE, NAUTILUS -> LangKey.MESSAGE_MOUNT;
            case TAMABLE, FRIENDLY_ANIMAL -> LangKey.MESSAGE_ANIMAL;
            case UNDEAD -> LangKey.MESSAGE_UNDEAD;
        });
    }

    /**
     * Fallback for both random pickers when their registry is empty, for example before init or
     * after clear.
     */
    static final Identifier DEFAULT_TAMABLE = Identifier.withDefaultNamespace("cat");

    public static Identifier getRandomTamableEntityId() {
        return Helper.getRandomInList(TAMABLE_TYPE.keySet()).orElse(DEFAULT_TAMABLE);
    }

    public static Identifier getRandomSummonableEntityId() {
        return Helper.getRandomInList(SUMMONABLE_TYPE).orElse(DEFAULT_TAMABLE);
    }

    public static List<Identifier> getAllTamableEntityTypes() {
        // A copy of the keys, so callers can modify it without touching the registry.
        return new ArrayList<>(TAMABLE_TYPE.keySet());
    }
}
