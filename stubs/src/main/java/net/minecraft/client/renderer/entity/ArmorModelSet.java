// Stand-in for Minecraft's ArmorModelSet: only the members this mod calls.
package net.minecraft.client.renderer.entity;

import java.util.function.Function;

import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.EquipmentSlot;

public record ArmorModelSet<T>(T head, T chest, T legs, T feet) {
    public static <M> ArmorModelSet<M> bake(ArmorModelSet<ModelLayerLocation> layers, EntityModelSet modelSet, Function<ModelPart, M> factory) {
        // The layers and model set are ignored here; each slot gets an empty part, where the game
        // bakes each named layer.
        return new ArmorModelSet<>(factory.apply(new ModelPart()), factory.apply(new ModelPart()), factory.apply(new ModelPart()), factory.apply(new ModelPart()));
    }

    public T get(EquipmentSlot slot) {
        return switch (slot) {
            case HEAD -> head;
            case CHEST -> chest;
            case LEGS -> legs;
            case FEET -> feet;
            default -> throw new IllegalStateException("No model for " + slot);
        };
    }
}
