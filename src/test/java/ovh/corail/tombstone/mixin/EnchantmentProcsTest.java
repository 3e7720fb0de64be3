/*
 * Tests the enchantment procs. The post-attack handler is run directly to check the weapon procs
 * (magic siphon, frostbite, plague bringer, incurable wounds) and the armour procs on the entity
 * that was hit. Magic siphon is also called on its own, under each player rule and against an
 * effect that never ends. Enchantments missing from the registry are registered with a given max
 * level, and a persistent-tag flag marks a hit as a main-hand attack. The tests check effect
 * durations, amplifiers and spawned entities.
 */
package ovh.corail.tombstone.mixin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.minecraft.client.Minecraft;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import ovh.corail.tombstone.TestHost;
import ovh.corail.tombstone.capability.PlayerAlignmentHandler;
import ovh.corail.tombstone.config.ConfigTombstone;
import ovh.corail.tombstone.config.ConfigTombstone.Enchantments.MagicSiphonOnPlayerRule;
import ovh.corail.tombstone.entity.SpectralBite;
import ovh.corail.tombstone.entity.SpectralWolf;
import ovh.corail.tombstone.helper.EffectHelper;
import ovh.corail.tombstone.helper.EnchantmentProcHelper;
import ovh.corail.tombstone.helper.EntityHelper;
import ovh.corail.tombstone.registry.ModEffects;
import ovh.corail.tombstone.registry.ModEnchantments;

// the enchantments are data (the max levels of the shipped files); a level at the max always procs
class EnchantmentProcsTest {
	private final ServerPlayer player = TestHost.startServer();
	private final ServerLevel level = this.player.level();

	/**
	 * Returns the registered enchantment if there is one; otherwise it registers it with the given
	 * max level. An existing entry keeps its own max.
	 */
	static Holder<Enchantment> enchantment(ResourceKey<Enchantment> key, int maxLevel) {
		return BuiltInRegistries.ENCHANTMENT.get(key).orElseGet(() -> BuiltInRegistries.ENCHANTMENT.register(key.identifier(), new Enchantment(maxLevel)));
	}

	@SafeVarargs
	private static ItemStack enchanted(int level, ResourceKey<Enchantment>... keys) {
		final ItemStack stack = new ItemStack(Items.DIAMOND);
		final ItemEnchantments.Mutable enchantments = new ItemEnchantments.Mutable(ItemEnchantments.EMPTY);
		for (ResourceKey<Enchantment> key : keys) {
			enchantments.set(enchantment(key, 3), level);
		}
		EnchantmentHelper.setEnchantments(stack, enchantments.toImmutable());
		return stack;
	}

	/**
	 * Creates a zombie and adds it to the given level, server or client.
	 */
	private PathfinderMob zombie(Level level) {
		final PathfinderMob zombie = EntityTypes.ZOMBIE.create(level, EntitySpawnReason.EVENT);
		level.addFreshEntity(zombie);
		return zombie;
	}

	// what the host runs after the player's hit
	private void hit(LivingEntity target, ItemStack weapon) throws Throwable {
		// Passes the level, the target, a player-attack damage source and the weapon, with a fresh
		// CallbackInfo, to the handler that EnchantmentHelperMixin runs after an attack.
		MixinHost.call(EnchantmentHelperMixin.class, Object.class, "methodDoPostAttackEffectsWithItemSource", this.level, target, this.player.damageSources().playerAttack(this.player), weapon, new CallbackInfo());
	}

	@Test
	void weaponProcsOnlyOnAMainHandHit() throws Throwable {
		final PathfinderMob target = zombie(this.level);
		target.addEffect(new MobEffectInstance(MobEffects.SPEED, 1000));
		final ItemStack weapon = enchanted(12, ModEnchantments.magic_siphon, ModEnchantments.frostbite, ModEnchantments.plague_bringer, ModEnchantments.incurable_wounds);
		// Without the attack_mainhand flag nothing procs, so the target keeps only its speed
		// effect.
		hit(target, weapon);
		assertEquals(1, target.getActiveEffects().size());
		EntityHelper.getPersistentTag(this.player).putBoolean("attack_mainhand", true);
		hit(target, weapon);
		// the siphon stole all of the speed; the levels are capped at 10
		assertFalse(target.hasEffect(MobEffects.SPEED));
		// The siphon moves the target's full 1000 ticks of speed to the player.
		assertEquals(1000, this.player.getEffect(MobEffects.SPEED).getDuration());
		assertEquals(200, target.getEffect(ModEffects.frostbite).getDuration());
		// Level 12 is capped at 10, and amplifiers count from zero, so the frostbite amplifier is
		// 9.
		assertEquals(9, target.getEffect(ModEffects.frostbite).getAmplifier());
		assertEquals(200, target.getEffect(ModEffects.incurable).getDuration());
		// Of the target's effects, the one that passes isAllowedEffect is the random harmful one
		// added by the plague.
		final MobEffectInstance plague = target.getActiveEffects().stream().filter(EffectHelper::isAllowedEffect).findFirst().orElseThrow();
		assertTrue(EffectHelper.isHarmful(plague.getEffect().value()));
		assertEquals(200, plague.getDuration());
		assertTrue(plague.getAmplifier() >= 5 && plague.getAmplifier() < 10);
		// the nerf gives the attacker a copy, but not to a player of bad alignment
		assertTrue(this.player.hasEffect(plague.getEffect()));
		hit(target, weapon);
		// A second hit adds another 200 ticks to incurable, for 400 in all.
		assertEquals(400, target.getEffect(ModEffects.incurable).getDuration());
		this.player.removeAllEffects();
		// With alignment -600 and a fresh target, a hit leaves the player without any effect,
		// including the plague copy.
		PlayerAlignmentHandler.setAlignment(this.player, -600);
		final PathfinderMob other = zombie(this.level);
		hit(other, weapon);
		assertTrue(this.player.getActiveEffects().isEmpty());
	}

	@Test
	void magicSiphonTakesATenthFromPlayersWhenNerfedNothingWhenDisallowedAndAllOfAnEndlessEffect() {
		final PathfinderMob attacker = zombie(this.level);
		this.player.addEffect(new MobEffectInstance(MobEffects.SPEED, 1000));
		// Against a player under the NERFED rule, a tenth of 1000 (100 ticks) moves to the
		// attacker and 900 remain.
		EnchantmentProcHelper.magicSiphon(attacker, this.player, 10);
		assertEquals(900, this.player.getEffect(MobEffects.SPEED).getDuration());
		assertEquals(100, attacker.getEffect(MobEffects.SPEED).getDuration());
		// DISALLOW leaves the player's effect untouched; the finally block restores NERFED for
		// later tests.
		ConfigTombstone.enchantments.magicSiphonOnPlayerRule.set(MagicSiphonOnPlayerRule.DISALLOW);
		try {
			EnchantmentProcHelper.magicSiphon(attacker, this.player, 10);
			assertEquals(900, this.player.getEffect(MobEffects.SPEED).getDuration());
		} finally {
			ConfigTombstone.enchantments.magicSiphonOnPlayerRule.set(MagicSiphonOnPlayerRule.NERFED);
		}
		final PathfinderMob target = zombie(this.level);
		target.addEffect(new MobEffectInstance(MobEffects.SPEED, MobEffectInstance.INFINITE_DURATION));
		// An effect that never ends stays on the target, and the attacker gains 6000 ticks on top
		// of the 100 it already had.
		EnchantmentProcHelper.magicSiphon(attacker, target, 10);
		assertTrue(target.getEffect(MobEffects.SPEED).isInfiniteDuration());
		assertEquals(100 + 6000, attacker.getEffect(MobEffects.SPEED).getDuration());
	}

	@Test
	void armourProcsOnTheWearerThenWaitForTheirDelay() throws Throwable {
		final PathfinderMob wearer = zombie(this.level);
		// The client-level zombie shares the wearer's id, which lets the test check that the bone
		// shield also appears on the client copy.
		final PathfinderMob copy = zombie(Minecraft.getInstance().level);
		copy.setId(wearer.getId());
		// Blessing is registered here with max level 1, ahead of enchanted(), which would register
		// it with max 3.
		enchantment(ModEnchantments.blessing, 1);
		wearer.setItemSlot(EquipmentSlot.FEET, enchanted(10, ModEnchantments.spectral_bite));
		wearer.setItemSlot(EquipmentSlot.CHEST, enchanted(10, ModEnchantments.curse_of_bones));
		wearer.setItemSlot(EquipmentSlot.HEAD, enchanted(10, ModEnchantments.spectral_conjurer));
		wearer.setItemSlot(EquipmentSlot.LEGS, enchanted(1, ModEnchantments.blessing));
		// one blessed piece of the data's max level 10 procs 1 in 10: hit until it does
		for (int i = 0; i < 200 && wearer.getActiveEffects().size() < 2; i++) {
			// The hit uses an empty weapon, so only the wearer's armour can proc.
			hit(wearer, ItemStack.EMPTY);
		}
		final AABB around = new AABB(wearer.blockPosition()).inflate(5d, 5d, 5d);
		// Despite the repeated hits, only one bite and one wolf lie within 5 blocks, because each
		// armour proc waits out its delay before it can fire again.
		assertEquals(1, this.level.getEntitiesOfClass(SpectralBite.class, around).size());
		// Level 10 curse of bones gives a bone shield with amplifier 9.
		assertEquals(9, wearer.getEffect(ModEffects.bone_shield).getAmplifier());
		assertTrue(copy.hasEffect(ModEffects.bone_shield));
		assertEquals(1, this.level.getEntitiesOfClass(SpectralWolf.class, around).size());
		assertTrue(this.level.getEntitiesOfClass(SpectralWolf.class, around).get(0).getOwner().isEmpty());
		final MobEffectInstance blessing = wearer.getActiveEffects().stream().filter(e -> e.getEffect().value().getCategory() == MobEffectCategory.BENEFICIAL).findFirst().orElseThrow();
		assertEquals(600, blessing.getDuration());
		// The wearer ends with just the bone shield and the blessing, which lasts 600 ticks.
		assertEquals(2, wearer.getActiveEffects().size());
	}
}
