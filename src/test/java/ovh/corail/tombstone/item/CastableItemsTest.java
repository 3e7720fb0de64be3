/*
 * Casts the mod's usable items against a test host. The ankh of prayer starts a prayer whose type
 * depends on the player's alignment and the target. The prayer then resolves into an outcome, a
 * use count and a cooldown. The prayer stone clears the pray cooldown, magic scrolls give effects
 * to the player, a target or nearby allies, and the guardian stone summons a grave guardian. Each
 * test places its player at 0, 64, 0, advances only the player's own ticks, and afterwards resets
 * the TimeHelper clock that one test fixes.
 */
package ovh.corail.tombstone.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.Clock;
import java.time.Instant;
import java.time.ZoneOffset;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.monster.zombie.ZombieVillager;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import ovh.corail.tombstone.TestHost;
import ovh.corail.tombstone.capability.PlayerAlignmentHandler;
import ovh.corail.tombstone.capability.PlayerKnowledgeHandler;
import ovh.corail.tombstone.capability.ProtectedEntityProvider;
import ovh.corail.tombstone.helper.CooldownHandler;
import ovh.corail.tombstone.helper.CooldownHandler.CooldownType;
import ovh.corail.tombstone.helper.EntityHelper;
import ovh.corail.tombstone.helper.NBTHelper;
import ovh.corail.tombstone.helper.TamableType;
import ovh.corail.tombstone.helper.TimeHelper;
import ovh.corail.tombstone.registry.ModDataComponents;
import ovh.corail.tombstone.registry.ModEffects;
import ovh.corail.tombstone.registry.ModItems;
import ovh.corail.tombstone.registry.ModPerks;
import net.minecraft.world.phys.AABB;
import ovh.corail.tombstone.entity.GraveGuardian;

class CastableItemsTest {
	private final ServerPlayer player = TestHost.startServer();

	{
		// The instance initializer runs after the field initializer, so the player already exists
		// here.
		this.player.setPos(0d, 64d, 0d);
	}

	@AfterEach
	void resetClock() {
		// Restores the system clock so a fixed clock from one test cannot leak into the next.
		TimeHelper.setClock(Clock.systemDefaultZone());
	}

	private ItemStack hold(ItemStack stack) {
		this.player.setItemInHand(InteractionHand.MAIN_HAND, stack);
		return stack;
	}

	/**
	 * Spawns on the line z 0 at height 64, x blocks away from the player.
	 */
	private <T extends LivingEntity> T spawn(EntityType<T> type, Level level, double x) {
		final T entity = type.create(level, EntitySpawnReason.EVENT);
		entity.setPos(x, 64d, 0d);
		level.addFreshEntity(entity);
		return entity;
	}

	private void tick(int ticks) {
		for (int i = 0; i < ticks; i++) {
			// Only the player ticks, which is enough to advance item use; the server and the other
			// entities do not tick.
			this.player.tick();
		}
	}

	@Test
	void ankhStartsAPrayerThatTheClientCopyOfTheTargetShows() {
		final ItemStack ankh = hold(new ItemStack(ModItems.ankh_of_prayer));
		final ZombieVillager target = spawn(EntityType.ZOMBIE_VILLAGER, this.player.level(), 1d);
		// The copy in the client level takes the target's id, so updates sent by id for the target
		// reach it.
		final ZombieVillager copy = spawn(EntityType.ZOMBIE_VILLAGER, Minecraft.getInstance().level, 1d);
		copy.setId(target.getId());
		assertEquals(InteractionResult.SUCCESS, ankh.getItem().interactLivingEntity(ankh, this.player, target, InteractionHand.MAIN_HAND));
		// A zombie villager at the default alignment gives pray type 3, and the prayer effect
		// lasts 200 ticks.
		assertEquals(3, NBTHelper.getShort(target.getPersistentData(), "pray_type"));
		assertEquals(200, target.getEffect(ModEffects.prayer).getDuration());
		assertTrue(this.player.isUsingItem());
		assertTrue(copy.hasEffect(ModEffects.prayer));
		assertEquals(this.player.getUUID(), NBTHelper.getUUID(copy.getPersistentData(), "prayer").orElseThrow());
	}

	// alignment and target give the prayer type; a refusal messages the player and holds the ankh 10 ticks
	@Test
	void ankhPrayerTypesFollowAlignmentAndTargetAndRefusalsCoolDown() {
		// Each row is an alignment, a target type and the expected pray type, for example -3000
		// with a zombie gives 6 and 500 with a pig gives 1.
		final Object[][] cases = {{-1600, EntityTypes.ZOMBIE, 4}, {-3000, EntityTypes.ZOMBIE, 6}, {1500, EntityTypes.CAT, 0}, {3000, EntityTypes.CAT, 5}, {500, EntityTypes.PIG, 1}};
		for (Object[] c : cases) {
			PlayerAlignmentHandler.setAlignment(this.player, (int) c[0]);
			final LivingEntity target = spawn((EntityType<? extends LivingEntity>) c[1], this.player.level(), 1d);
			final ItemStack ankh = hold(new ItemStack(ModItems.ankh_of_prayer));
			ankh.getItem().interactLivingEntity(ankh, this.player, target, InteractionHand.MAIN_HAND);
			assertEquals((int) c[2], NBTHelper.getShort(target.getPersistentData(), "pray_type"), "alignment " + c[0]);
		}
		PlayerAlignmentHandler.setAlignment(this.player, 1500);
		final TamableAnimal ownedCat = spawn(EntityTypes.CAT, this.player.level(), 1d);
		// A cat already tamed by the player is refused with a message, gets no prayer and leaves
		// the ankh on cooldown.
		ownedCat.tame(this.player);
		final ItemStack ankh = hold(new ItemStack(ModItems.ankh_of_prayer));
		ankh.getItem().interactLivingEntity(ankh, this.player, ownedCat, InteractionHand.MAIN_HAND);
		assertEquals("This familiar already has an owner", this.player.receivedMessages.get(this.player.receivedMessages.size() - 1).getString());
		assertFalse(ownedCat.hasEffect(ModEffects.prayer));
		assertTrue(EntityHelper.hasGlobalItemCooldown(this.player, ankh));
	}

	@Test
	void finishedPrayerExorcisesSpendsAUseAndSetsThePrayCooldown() {
		final ItemStack ankh = hold(new ItemStack(ModItems.ankh_of_prayer));
		final ZombieVillager target = spawn(EntityType.ZOMBIE_VILLAGER, this.player.level(), 1d);
		ankh.getItem().interactLivingEntity(ankh, this.player, target, InteractionHand.MAIN_HAND);
		// After 100 ticks the prayer has finished: the zombie villager starts converting, the ankh
		// goes from 40 uses to 39 and the pray cooldown is at its maximum.
		tick(100);
		assertFalse(this.player.isUsingItem());
		assertTrue(target.isConverting());
		assertTrue(target.hasEffect(ModEffects.exorcism));
		assertFalse(target.hasEffect(ModEffects.prayer) || target.getPersistentData().contains("prayer"));
		assertEquals(39, this.player.getMainHandItem().get(ModDataComponents.USE_COUNT));
		assertEquals(CooldownType.NEXT_PRAY.getMaxCooldown(), CooldownHandler.INSTANCE.getCooldown(this.player, CooldownType.NEXT_PRAY));
	}

	// only the prayer of the type started resolves: a pig whose protection came meanwhile gets nothing
	@Test
	void prayerWithoutOutcomeOrGraveSpendsNothingAndTheLastUseConsumesTheAnkh() {
		PlayerAlignmentHandler.setAlignment(this.player, 500);
		final PathfinderMob pig = spawn(EntityTypes.PIG, this.player.level(), 1d);
		ItemStack ankh = hold(new ItemStack(ModItems.ankh_of_prayer));
		ankh.getItem().interactLivingEntity(ankh, this.player, pig, InteractionHand.MAIN_HAND);
		// The pig gets its protection while the prayer of type 1 is still running, so the prayer
		// resolves to nothing: the ankh keeps 40 uses and no cooldown is set.
		pig.getCapability(ProtectedEntityProvider.PROTECTED_ENTITY_CAPABILITY).ifPresent(cap -> cap.apply(pig, true));
		tick(100);
		assertEquals(40, this.player.getMainHandItem().get(ModDataComponents.USE_COUNT));
		assertFalse(CooldownHandler.INSTANCE.hasCooldown(this.player, CooldownType.NEXT_PRAY));
		final PathfinderMob other = spawn(EntityTypes.PIG, this.player.level(), 1d);
		ankh = hold(new ItemStack(ModItems.ankh_of_prayer));
		// With one use left, a successful prayer protects the second pig and uses up the ankh.
		ankh.set(ModDataComponents.USE_COUNT, 1);
		ankh.getItem().interactLivingEntity(ankh, this.player, other, InteractionHand.MAIN_HAND);
		tick(100);
		assertTrue(other.getCapability(ProtectedEntityProvider.PROTECTED_ENTITY_CAPABILITY).map(cap -> cap.isActive()).orElse(false));
		assertTrue(this.player.getMainHandItem().isEmpty());
	}

	@Test
	void prayerHoldsItsTargetWhileThePlayerUsesTheAnkh() {
		final ItemStack ankh = hold(new ItemStack(ModItems.ankh_of_prayer));
		final ZombieVillager target = spawn(EntityType.ZOMBIE_VILLAGER, this.player.level(), 1d);
		ankh.getItem().interactLivingEntity(ankh, this.player, target, InteractionHand.MAIN_HAND);
		// The target is pushed by 1 on x, but a tick leaves it at x 1 while the prayer holds it.
		target.setDeltaMovement(1d, 0d, 0d);
		target.tick();
		assertEquals(1d, target.getX());
		assertTrue(target.hasEffect(ModEffects.prayer));
	}

	// with concentration 2 the cast ends at half the use time of the wall clock, before the host's end
	@Test
	void concentrationShortensTheCastOfThePrayerStoneThatClearsThePrayCooldown() {
		PlayerKnowledgeHandler.setPerk(this.player, ModPerks.concentration, 2);
		// A full pray cooldown gives the stone something to clear.
		CooldownHandler.INSTANCE.setMaxCooldown(this.player, CooldownType.NEXT_PRAY);
		final ItemStack stones = hold(new ItemStack(ModItems.prayer_stone, 3));
		// With the clock fixed at 0, two ticks keep the cast going; moving the clock to 1001 ms
		// passes the shortened end, so one more tick finishes it and spends one of the 3 stones.
		TimeHelper.setClock(Clock.fixed(Instant.ofEpochMilli(0L), ZoneOffset.UTC));
		assertEquals(InteractionResult.CONSUME, stones.getItem().use(this.player.level(), this.player, InteractionHand.MAIN_HAND));
		tick(2);
		assertTrue(this.player.isUsingItem());
		TimeHelper.setClock(Clock.fixed(Instant.ofEpochMilli(1001L), ZoneOffset.UTC));
		tick(1);
		assertFalse(this.player.isUsingItem());
		assertFalse(CooldownHandler.INSTANCE.hasCooldown(this.player, CooldownType.NEXT_PRAY));
		assertEquals(2, this.player.getMainHandItem().getCount());
		// nothing to clear: the cast fails and keeps the stone
		stones.getItem().use(this.player.level(), this.player, InteractionHand.MAIN_HAND);
		tick(40);
		assertEquals(2, this.player.getMainHandItem().getCount());
		assertEquals("Your ankh has no prayer cooldown", this.player.receivedMessages.get(this.player.receivedMessages.size() - 1).getString());
	}

	private ItemStack scroll(String effectId, boolean ancient) {
		final ItemStack scroll = new ItemStack(ModItems.magic_scroll);
		scroll.set(ModDataComponents.EFFECT_ID, effectId);
		// Every scroll from this helper has amplifier 1, which shows up as the effect's amplifier.
		scroll.set(ModDataComponents.EFFECT_AMPLIFIER, (short) 1);
		scroll.set(ModDataComponents.ANCIENT, ancient);
		return scroll;
	}

	@Test
	void magicScrollGivesItsEffectLengthenedByTheGlyphographerPerk() {
		PlayerKnowledgeHandler.setPerk(this.player, ModPerks.glyphographer, 2);
		final ItemStack scroll = hold(scroll("minecraft:speed", false));
		scroll.getItem().use(this.player.level(), this.player, InteractionHand.MAIN_HAND);
		tick(40);
		final MobEffectInstance speed = this.player.getEffect(MobEffects.SPEED);
		assertEquals(1, speed.getAmplifier());
		// With glyphographer level 2 the speed effect lasts 2880 ticks, and the scroll is used up.
		assertEquals(2880, speed.getDuration());
		assertTrue(this.player.getMainHandItem().isEmpty());
	}

	@Test
	void ancientScrollReachesTheAlliesAroundAndRefusesSingleTargets() {
		// Both cats are tamed; the one at x 2 is in reach of the ancient scroll, while the one at
		// x 5 is not.
		final TamableAnimal near = spawn(EntityTypes.CAT, this.player.level(), 2d);
		final TamableAnimal far = spawn(EntityTypes.CAT, this.player.level(), 5d);
		near.tame(this.player);
		far.tame(this.player);
		final ItemStack ancient = hold(scroll("minecraft:speed", true));
		// An ancient scroll fails when used on a single entity and only works through use.
		assertEquals(InteractionResult.FAIL, ancient.getItem().interactLivingEntity(ancient, this.player, near, InteractionHand.MAIN_HAND));
		ancient.getItem().use(this.player.level(), this.player, InteractionHand.MAIN_HAND);
		tick(40);
		assertTrue(near.hasEffect(MobEffects.SPEED) && this.player.hasEffect(MobEffects.SPEED));
		assertFalse(far.hasEffect(MobEffects.SPEED));
		// an undead servant is an ally, but instant health would hurt it
		final PathfinderMob servant = spawn(EntityTypes.ZOMBIE, this.player.level(), 1d);
		TamableType.UNDEAD.setTamedBy(this.player, servant);
		final ItemStack heal = hold(scroll("minecraft:instant_health", false));
		// Instant health is refused on the undead servant, while speed on the same servant is
		// accepted.
		assertEquals(InteractionResult.FAIL, heal.getItem().interactLivingEntity(heal, this.player, servant, InteractionHand.MAIN_HAND));
		final ItemStack speed = hold(scroll("minecraft:speed", false));
		assertEquals(InteractionResult.CONSUME, speed.getItem().interactLivingEntity(speed, this.player, servant, InteractionHand.MAIN_HAND));
		tick(40);
		assertTrue(servant.hasEffect(MobEffects.SPEED));
		assertEquals("You cast effect.minecraft.speed on entity.minecraft.zombie", this.player.receivedMessages.get(this.player.receivedMessages.size() - 1).getString());
	}

	@Test
	void scrollWithoutEffectGetsAnAllowedOneOnceAMinute() {
		final ItemStack scroll = new ItemStack(ModItems.magic_scroll);
		// At tick 1199 an empty scroll stays empty, and at 1200 (one minute at 20 ticks a second)
		// it gets a beneficial effect other than restoration.
		this.player.tickCount = 1199;
		ModItems.magic_scroll.inventoryTick(scroll, this.player.level(), this.player, null);
		assertFalse(scroll.has(ModDataComponents.EFFECT_ID));
		this.player.tickCount = 1200;
		ModItems.magic_scroll.inventoryTick(scroll, this.player.level(), this.player, null);
		assertTrue(ModItems.magic_scroll.getMagicEffectInstance(scroll).map(e -> e.getEffect().value().getCategory() == net.minecraft.world.effect.MobEffectCategory.BENEFICIAL && e.getEffect() != ModEffects.restoration).orElse(false));
	}

	@Test
	void guardianStoneSpawnsAGraveGuardianWhenNoneIsNearElseFails() {
		// The search box reaches 40 blocks around the player in every direction.
		final AABB around = new AABB(this.player.blockPosition()).inflate(40d, 40d, 40d);
		// Each pass holds a fresh single stone. The second use finds the first guardian, fails and
		// keeps its stone, leaving one guardian and a count of 1.
		for (int i = 0; i < 2; i++) {
			hold(new ItemStack(ModItems.guardian_stone)).getItem().use(this.player.level(), this.player, InteractionHand.MAIN_HAND);
			tick(40);
		}
		assertEquals(1, this.player.level().getEntitiesOfClass(GraveGuardian.class, around).size());
		assertEquals("A grave guardian is already near", this.player.receivedMessages.get(this.player.receivedMessages.size() - 1).getString());
		assertEquals(1, this.player.getMainHandItem().getCount());
	}
}
