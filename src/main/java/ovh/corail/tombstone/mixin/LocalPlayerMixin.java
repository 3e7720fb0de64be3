/*
 * Raises the local player's sneaking speed while they have the discretion effect or the shadow
 * walker perk. It does this by redirecting the final square-movement step of the input handling.
 * Each discretion amplifier level adds 0.1, as does each perk level including bonus, and the total
 * is added to the sneaking speed attribute and capped at 1. Because the input was already scaled
 * by the attribute, it is rescaled by the ratio of the new value to the old one. The vanilla step
 * is then still applied.
 */
package ovh.corail.tombstone.mixin;

import java.util.Optional;

import net.minecraft.client.ClientRecipeBook;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.stats.StatsCounter;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Input;
import net.minecraft.world.phys.Vec2;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

import ovh.corail.tombstone.helper.EntityHelper;
import ovh.corail.tombstone.registry.ModEffects;
import ovh.corail.tombstone.registry.ModPerks;

@Mixin(value = LocalPlayer.class, priority = 1031)
public abstract class LocalPlayerMixin extends AbstractClientPlayer {
	/**
	 * This constructor is never run; it only lets the mixin extend AbstractClientPlayer so that
	 * methods such as isCrouching and getAttributeValue can be called on this.
	 */
	private LocalPlayerMixin(Minecraft minecraft, ClientLevel clientLevel, ClientPacketListener connection, StatsCounter stats, ClientRecipeBook recipeBook, Input lastSentInput, boolean wasSprinting) {
		super(clientLevel, connection.getLocalGameProfile());
	}

	@Shadow
	private static Vec2 modifyInputSpeedForSquareMovement(Vec2 input) {
		// The body is replaced by the real method of LocalPlayer, so this throw is never reached.
		throw new AssertionError();
	}

	/**
	 * Wraps the last step of the movement input (after the sneak scaling) to raise the sneaking
	 * speed; require 1 fails loading if the call is not found.
	 */
	@Redirect(method = "modifyInput", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/player/LocalPlayer;modifyInputSpeedForSquareMovement(Lnet/minecraft/world/phys/Vec2;)Lnet/minecraft/world/phys/Vec2;"), require = 1)
	private Vec2 methodModifyInput(Vec2 input) {
		// A zero input has nothing to scale, and a crouching player who is visually crawling keeps
		// the vanilla speed.
		if (input.lengthSquared() > 0F && this.isCrouching() && !this.isVisuallyCrawling()) {
			LocalPlayer player = (LocalPlayer) (Object) this;
			// With no effect the value is 0. Amplifier 0 gives 0.1 and amplifier 1 gives 0.2.
			float discretionModifier = Optional.ofNullable(player.getEffect(ModEffects.discretion)).map(effect -> (effect.getAmplifier() + 1) * 0.1F).orElse(0F);
			float shadowWalkerModifier = EntityHelper.getPerkLevelWithBonus(player, ModPerks.shadow_walker) * 0.1F;
			if (discretionModifier > 0F || shadowWalkerModifier > 0F) {
				float oldScale = (float) this.getAttributeValue(Attributes.SNEAKING_SPEED);
				// Attribute sneaking speed is actually a ratio between sneaking and normal usage
				float sneakingSpeedModifier = Mth.clamp((float) this.getAttributeValue(Attributes.SNEAKING_SPEED) + discretionModifier + shadowWalkerModifier, 0F, 1F);
				// For example, with an attribute of 0.3, discretion amplifier 0 (0.1) and perk
				// level 2 (0.2), the new value is 0.6. The input is multiplied by 0.6 / 0.3 = 2,
				// so sneaking moves at 0.6 of normal speed instead of 0.3.
				input = input.scale(sneakingSpeedModifier / oldScale);
			}
		}
		return modifyInputSpeedForSquareMovement(input);
	}
}
