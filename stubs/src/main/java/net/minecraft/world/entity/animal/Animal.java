// Stand-in for Minecraft's Animal: only the members this mod calls.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Animal extends AgeableMob {
    protected Animal(EntityType<? extends Animal> type, Level level) {
        super(type, level);
    }

    public abstract boolean isFood(ItemStack stack);

    public boolean canMate(Animal partner) {
        // Skips Minecraft's check that both animals are in love.
        return partner != this && partner.getClass() == getClass();
    }
}
