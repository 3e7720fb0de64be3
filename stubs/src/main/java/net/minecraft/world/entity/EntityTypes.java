// Stand-in for Minecraft's EntityTypes: only the members this mod calls; a few vanilla kinds, registered at bootstrap.
package net.minecraft.world.entity;

import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.EntityTypeTags;
import net.minecraft.world.entity.animal.equine.AbstractChestedHorse;
import net.minecraft.world.entity.animal.fox.Fox;
import net.minecraft.world.entity.animal.nautilus.AbstractNautilus;

public final class EntityTypes {
    public static final EntityType<TamableAnimal> CAT = register("cat", EntityType.Builder.of((type, level) -> new TamableAnimal(type, level) {
    }, MobCategory.CREATURE));
    public static final EntityType<AbstractChestedHorse> DONKEY = register("donkey", EntityType.Builder.of((type, level) -> new AbstractChestedHorse(type, level) {
    }, MobCategory.CREATURE));
    public static final EntityType<Fox> FOX = register("fox", EntityType.Builder.of(Fox::new, MobCategory.CREATURE));
    public static final EntityType<AbstractNautilus> NAUTILUS = register("nautilus", EntityType.Builder.of((type, level) -> new AbstractNautilus(type, level) {
    }, MobCategory.WATER_CREATURE));
    public static final EntityType<PathfinderMob> PIG = register("pig", EntityType.Builder.of((type, level) -> new PathfinderMob(type, level) {
    }, MobCategory.CREATURE));
    public static final EntityType<PathfinderMob> ZOMBIE = register("zombie", EntityType.Builder.of((type, level) -> new PathfinderMob(type, level) {
    }, MobCategory.MONSTER));
    public static final EntityType<LivingEntity> ARMOR_STAND = register("armor_stand", EntityType.Builder.of((type, level) -> new LivingEntity(type, level) {
    }, MobCategory.MISC));

    static {
        // Only the zombie is bound to the undead tag here, unlike Minecraft, where data fills that
        // tag with many more types.
        BuiltInRegistries.ENTITY_TYPE.bindTag(EntityTypeTags.UNDEAD, List.of(BuiltInRegistries.ENTITY_TYPE.wrapAsHolder(ZOMBIE)));
    }

    private EntityTypes() {
    }

    private static <T extends Entity> EntityType<T> register(String name, EntityType.Builder<T> builder) {
        final Identifier id = Identifier.withDefaultNamespace(name);
        final EntityType<T> type = builder.build(ResourceKey.create(Registries.ENTITY_TYPE, id));
        BuiltInRegistries.ENTITY_TYPE.register(id, type);
        return type;
    }

    public static final EntityType<LightningBolt> LIGHTNING_BOLT = register("lightning_bolt", EntityType.Builder.of(LightningBolt::new, MobCategory.MISC));
}
