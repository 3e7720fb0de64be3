/*
 * Runs the mod's mixin handlers against live server entities by calling them through MixinHost,
 * with a fresh CallbackInfo appended last as Mixin's injector does. Each check then reads the
 * cancel flag or return value left in that CallbackInfo. Every test instance starts the server
 * through TestHost and spawns mobs into the player's level. The tests cover servant undead, mob
 * targeting under the mod's effects, potion drinking with the alchemist perk, enchanting-table
 * eligibility under the config, and the misadventure fishing hook.
 */
package ovh.corail.tombstone.mixin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Optional;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.enchantment.Enchantment;

import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import ovh.corail.tombstone.TestHost;
import ovh.corail.tombstone.capability.PlayerAlignmentHandler;
import ovh.corail.tombstone.capability.PlayerKnowledgeHandler;
import ovh.corail.tombstone.capability.ServantEntityProvider;
import ovh.corail.tombstone.config.SharedConfigTombstone;
import ovh.corail.tombstone.registry.ModDataComponents;
import ovh.corail.tombstone.registry.ModEffects;
import ovh.corail.tombstone.registry.ModEnchantments;
import ovh.corail.tombstone.registry.ModItems;
import ovh.corail.tombstone.registry.ModPerks;
import ovh.corail.tombstone.registry.ModPotions;

// each handler is called as its injection point would call it (MixinHost)
class MixinsTest {
	private final ServerPlayer player = TestHost.startServer();
	/**
	 * The level is read from the player after the server has started in the field above, so this
	 * field's declaration order matters.
	 */
	private final ServerLevel level = this.player.level();

	private PathfinderMob spawn(EntityType<PathfinderMob> type) {
		// addFreshEntity puts the mob into the level, so handlers that query the world see it as a
		// live entity.
		final PathfinderMob mob = type.create(this.level, EntitySpawnReason.EVENT);
		this.level.addFreshEntity(mob);
		return mob;
	}

	/**
	 * The handler's own arguments come first, beginning with self, and the CallbackInfo is placed
	 * last. The same CallbackInfo is returned so the caller can read what the handler set.
	 */
	private <T extends CallbackInfo> T call(Class<?> mixin, Class<?> self, String handler, T callbackInfo, Object... args) throws Throwable {
		final Object[] all = new Object[args.length + 1];
		System.arraycopy(args, 0, all, 0, args.length);
		all[args.length] = callbackInfo;
		MixinHost.call(mixin, self, handler, all);
		return callbackInfo;
	}

	@Test
	void servantsNeitherBurnNorDespawnNorSeekTheDark() throws Throwable {
		final PathfinderMob servant = spawn(EntityTypes.ZOMBIE);
		// Giving the zombie an owner through the servant capability is what makes it a servant for
		// the handlers below.
		servant.getCapability(ServantEntityProvider.SERVANT_ENTITY_CAPABILITY).ifPresent(cap -> cap.setOwnerId(this.player.getUUID()));
		final PathfinderMob wild = spawn(EntityTypes.ZOMBIE);
		// The value starts at true, so reading false proves the handler overwrote it.
		assertFalse(call(MobMixin.class, Mob.class, "methodIsSunBurnTick", new CallbackInfoReturnable<>(true), servant).getReturnValue());
		assertTrue(call(MobMixin.class, Mob.class, "methodCheckDespawn", new CallbackInfo(), servant).isCancelled());
		// The starting value is 0.5f, so getting 0 shows the handler replaced it for the servant.
		assertEquals(0f, call(PathfinderMobMixin.class, PathfinderMob.class, "methodGetWalkTargetValue", new CallbackInfoReturnable<>(0.5f), servant, BlockPos.ZERO, this.level).getReturnValue());
		// For the unowned zombie none of the three handlers cancels, so vanilla behaviour goes on.
		assertFalse(call(MobMixin.class, Mob.class, "methodIsSunBurnTick", new CallbackInfoReturnable<>(true), wild).isCancelled());
		assertFalse(call(MobMixin.class, Mob.class, "methodCheckDespawn", new CallbackInfo(), wild).isCancelled());
		assertFalse(call(PathfinderMobMixin.class, PathfinderMob.class, "methodGetWalkTargetValue", new CallbackInfoReturnable<>(0.5f), wild, BlockPos.ZERO, this.level).isCancelled());
	}

	/**
	 * A cancelled setTarget means the attacker was kept from taking this target.
	 */
	private boolean refused(Mob attacker, LivingEntity target) throws Throwable {
		return call(MobMixin.class, Mob.class, "methodSetTarget", new CallbackInfo(), attacker, target).isCancelled();
	}

	@Test
	void mobsDontTargetTheGhostlyTheDivertedOrUnderSilentBondTheUndead() throws Throwable {
		final PathfinderMob zombie = spawn(EntityTypes.ZOMBIE);
		final PathfinderMob pig = spawn(EntityTypes.PIG);
		// Setting the last attacker first lets the assertion after the silent-bond case check that
		// the handler cleared it.
		zombie.setLastHurtByMob(this.player);
		assertFalse(refused(zombie, this.player));
		this.player.addEffect(new MobEffectInstance(ModEffects.silent_bond, 100));
		assertTrue(refused(zombie, this.player));
		assertNull(zombie.getLastHurtByMob());
		// The pig is still allowed the target under silent bond, while the zombie in the case
		// above was refused.
		assertFalse(refused(pig, this.player));
		// Effects are cleared before each new one, so each case tests a single effect.
		this.player.removeAllEffects();
		this.player.addEffect(new MobEffectInstance(ModEffects.ghostly_shape, 100));
		assertTrue(refused(pig, this.player));
		this.player.removeAllEffects();
		this.player.addEffect(new MobEffectInstance(ModEffects.diversion, 100));
		assertTrue(refused(pig, this.player));
	}

	@Test
	void alchemistLengthensTheDrunkEffectsButTheHarmfulOnesAndEarthlyGardenRewardsAlignment() throws Throwable {
		PlayerKnowledgeHandler.setPerk(this.player, ModPerks.alchemist, 2);
		final PotionContents potion = new PotionContents(Optional.of(ModPotions.earthly_garden), Optional.empty(), List.of(new MobEffectInstance(MobEffects.WITHER, 100)), Optional.empty());
		// The handler cancels the vanilla consume and applies the effects itself.
		assertTrue(call(PotionContentsMixin.class, PotionContents.class, "methodOnConsume", new CallbackInfo(), potion, this.level, this.player, new ItemStack(Items.POTION), null).isCancelled());
		assertEquals(5040, this.player.getEffect(ModEffects.earthly_garden).getDuration());
		// Wither keeps its 100 ticks while the earthly garden effect is lengthened, so harmful
		// effects are not extended.
		assertEquals(100, this.player.getEffect(MobEffects.WITHER).getDuration());
		assertEquals(2, PlayerAlignmentHandler.getAlignmentValue(this.player));
	}

	private Boolean primaryFor(ItemStack stack, Holder<Enchantment> enchantment) throws Throwable {
		// The result starts as null, so null coming back means the handler left the decision to
		// vanilla.
		return call(ItemStackExtensionMixin.class, ItemStack.class, "methodIsPrimaryItemFor", new CallbackInfoReturnable<Boolean>(null), stack, enchantment).getReturnValue();
	}

	@Test
	void enchantingTableOffersWhatTheConfigAllowsAndSoulboundOnlyToUnstackedItemsWithoutIt() throws Throwable {
		final Holder<Enchantment> frostbite = EnchantmentProcsTest.enchantment(ModEnchantments.frostbite, 3);
		final Holder<Enchantment> soulbound = EnchantmentProcsTest.enchantment(ModEnchantments.soulbound, 1);
		final ItemStack carpet = new ItemStack(ModItems.flying_carpet);
		// With default config the handler gives no answer for frostbite on the carpet.
		assertNull(primaryFor(carpet, frostbite));
		SharedConfigTombstone.enchantments.frostbiteEnchantingTable.set(false);
		// The finally restores the shared config so later tests see the default even if the
		// assertion fails.
		try {
			assertFalse(primaryFor(carpet, frostbite));
		} finally {
			SharedConfigTombstone.enchantments.frostbiteEnchantingTable.set(true);
		}
		assertTrue(primaryFor(carpet, soulbound));
		SharedConfigTombstone.enchantments.soulboundEnchantingTable.set(false);
		try {
			assertFalse(primaryFor(carpet, soulbound));
		} finally {
			SharedConfigTombstone.enchantments.soulboundEnchantingTable.set(true);
		}
		// The bone gets null for soulbound, while the carpet in the case above gets true.
		assertNull(primaryFor(new ItemStack(Items.BONE), soulbound));
		carpet.set(ModDataComponents.SOULBOUND, true);
		// Once the carpet carries the soulbound component, the handler reports soulbound as
		// unsupported on it.
		assertFalse(call(ItemStackExtensionMixin.class, ItemStack.class, "methodSupportsEnchantment", new CallbackInfoReturnable<Boolean>(null), carpet, soulbound).getReturnValue());
	}

	private Boolean stopsFishing(FishingHook hook) throws Throwable {
		return call(FishingHookMixin.class, FishingHook.class, "shouldStopFishing", new CallbackInfoReturnable<Boolean>(null), hook, this.player).getReturnValue();
	}

	@Test
	void misadventureHookStaysWhileItsRodIsHeldNear() throws Throwable {
		// The hook is added to the level so that a true answer below can remove it from there.
		final FishingHook hook = new FishingHook(null, this.level);
		this.level.addFreshEntity(hook);
		this.player.setPos(0d, 64d, 0d);
		// The hook is placed 32 blocks from the player along z.
		hook.setPos(0d, 64d, 32d);
		this.player.setItemInHand(InteractionHand.OFF_HAND, new ItemStack(ModItems.fishing_rod_of_misadventure));
		// At 32 blocks, with a misadventure rod in the off hand, the handler answers false and the
		// hook stays.
		assertFalse(stopsFishing(hook));
		this.player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.FISHING_ROD));
		// A vanilla rod in the main hand makes the handler defer with null, even though the off
		// hand still holds the misadventure rod.
		assertNull(stopsFishing(hook));
		this.player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.fishing_rod_of_misadventure));
		// Moving to 33 blocks makes the handler answer true and remove the hook.
		hook.setPos(0d, 64d, 33d);
		assertTrue(stopsFishing(hook));
		assertTrue(hook.isRemoved());
	}
}
