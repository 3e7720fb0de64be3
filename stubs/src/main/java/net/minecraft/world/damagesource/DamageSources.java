// Stand-in for Minecraft's DamageSources: only the members this mod calls.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

import org.jetbrains.annotations.Nullable;

public class DamageSources {
    /**
     * These sources carry no damage type, unlike Minecraft's, so is always gives false.
     */
    public DamageSource magic() {
        return new DamageSource("magic", null, null);
    }

    public DamageSource indirectMagic(Entity source, @Nullable Entity causingEntity) {
        return new DamageSource("indirectMagic", source, causingEntity);
    }

    public DamageSource mobAttack(LivingEntity mob) {
        return new DamageSource("mob", mob, mob);
    }

    public DamageSource playerAttack(Player player) {
        return new DamageSource("player", player, player);
    }
}
