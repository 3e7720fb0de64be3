/*
 * Checks the mod's enchantments and the code that uses them, on a fresh server per test. It reads
 * each enchantment's max level from the data the server loads. It calls the woven post-attack
 * handler of EnchantmentHelperMixin by reflection to see when frostbite freezes a target. It
 * rebuilds a Christmas trade that sells a frostbite book and uses every buff scroll. It also
 * checks that each access-transformer line names a real member of EvokerFangs.
 */
package ovh.corail.tombstone.enchantment;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.junit.jupiter.api.Test;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.projectile.EvokerFangs;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import ovh.corail.tombstone.TestHost;
import ovh.corail.tombstone.entity.trade.ExtendedMerchantOffer;
import ovh.corail.tombstone.helper.TimeHelper;
import ovh.corail.tombstone.item.ItemScrollBuff;
import ovh.corail.tombstone.mixin.EnchantmentHelperMixin;
import ovh.corail.tombstone.registry.ModEffects;
import ovh.corail.tombstone.registry.ModEnchantments;
import ovh.corail.tombstone.registry.ModItems;

class EnchantmentDataTest {
	private final ServerPlayer player = TestHost.startServer();
	private final ServerLevel level = this.player.level();

	@Test
	void theServerLoadsTheModsEnchantmentsFromItsData() {
		// Soulbound tops out at level 1 and every other listed enchantment at 10. The levels are
		// read through the server level, since enchantments come from loaded data.
		final Map<ResourceKey<Enchantment>, Integer> levels = Map.ofEntries(Map.entry(ModEnchantments.soulbound, 1), Map.entry(ModEnchantments.magic_siphon, 10), Map.entry(ModEnchantments.plague_bringer, 10),
				Map.entry(ModEnchantments.curse_of_bones, 10), Map.entry(ModEnchantments.blessing, 10), Map.entry(ModEnchantments.frostbite, 10), Map.entry(ModEnchantments.spectral_bite, 10),
				Map.entry(ModEnchantments.spectral_conjurer, 10), Map.entry(ModEnchantments.incurable_wounds, 10), Map.entry(ModEnchantments.decrepitude, 10), Map.entry(ModEnchantments.sanctified, 10),
				Map.entry(ModEnchantments.ruthless_strike, 10));
		// The key is the failure message, so a wrong level names the enchantment it belongs to.
		levels.forEach((key, max) -> assertEquals(max, ModEnchantments.getMaxLevel(key, this.level), key::toString));
	}

	private static ItemStack frostbiteSword(ServerLevel level) {
		final ItemStack sword = new ItemStack(Items.DIAMOND_SWORD);
		// Starts from the empty set and adds frostbite at level 10. The holder comes from this
		// level's enchantment registry, which is filled from data and not from a static registry.
		final ItemEnchantments.Mutable enchantments = new ItemEnchantments.Mutable(ItemEnchantments.EMPTY);
		enchantments.set(level.registryAccess().lookupOrThrow(Registries.ENCHANTMENT).getOrThrow(ModEnchantments.frostbite), 10);
		EnchantmentHelper.setEnchantments(sword, enchantments.toImmutable());
		return sword;
	}

	private PathfinderMob zombie() {
		final PathfinderMob zombie = EntityTypes.ZOMBIE.create(this.level, EntitySpawnReason.EVENT);
		this.level.addFreshEntity(zombie);
		return zombie;
	}

	// the host runs the post-attack enchantment effects of the hit, where EnchantmentHelperMixin is woven
	private void postAttack(Entity target, DamageSource source, ItemStack weapon) throws ReflectiveOperationException {
		// The handler is a private static method taking a CallbackInfo, so it is made accessible
		// and invoked with a null receiver and a fresh CallbackInfo.
		final Method handler = EnchantmentHelperMixin.class.getDeclaredMethod("methodDoPostAttackEffectsWithItemSource", ServerLevel.class, Entity.class, DamageSource.class, ItemStack.class, CallbackInfo.class);
		handler.setAccessible(true);
		handler.invoke(null, this.level, target, source, weapon, new CallbackInfo());
	}

	@Test
	void aFrostbiteSwordFreezesOnAMainHandAttackOnly() throws ReflectiveOperationException {
		final PathfinderMob hit = zombie();
		this.player.setItemSlot(EquipmentSlot.MAINHAND, frostbiteSword(this.level));
		this.player.attack(hit);
		// The attack runs first, so the handler sees a real player hit with the sword in the main
		// hand. It must add frostbite and the zombie must have lost health.
		postAttack(hit, this.player.damageSources().playerAttack(this.player), this.player.getMainHandItem());
		assertTrue(hit.hasEffect(ModEffects.frostbite));
		assertTrue(hit.getHealth() < hit.getMaxHealth());
		// the attack is done at the end of the tick: an off-hand hit gets no weapon proc
		this.player.level().getServer().tickServer(() -> true);
		// The same sword is moved to the off hand and the main hand emptied. The handler is then
		// given the off-hand stack, and no frostbite must follow.
		this.player.setItemSlot(EquipmentSlot.OFFHAND, this.player.getMainHandItem());
		this.player.setItemSlot(EquipmentSlot.MAINHAND, ItemStack.EMPTY);
		final PathfinderMob other = zombie();
		postAttack(other, this.player.damageSources().playerAttack(this.player), this.player.getOffhandItem());
		assertFalse(other.hasEffect(ModEffects.frostbite));
	}

	@Test
	void aMobsFrostbiteSwordFreezesOnItsOwnAttackAndNotByAProjectile() throws ReflectiveOperationException {
		final PathfinderMob zombie = zombie();
		zombie.setItemSlot(EquipmentSlot.MAINHAND, frostbiteSword(this.level));
		final PathfinderMob pig = EntityTypes.PIG.create(this.level, EntitySpawnReason.EVENT);
		this.level.addFreshEntity(pig);
		// A mob swinging its own enchanted sword freezes the pig, just as a player's main-hand hit
		// does.
		zombie.doHurtTarget(this.level, pig);
		postAttack(pig, zombie.damageSources().mobAttack(zombie), zombie.getMainHandItem());
		assertTrue(pig.hasEffect(ModEffects.frostbite));
		final PathfinderMob shot = EntityTypes.PIG.create(this.level, EntitySpawnReason.EVENT);
		this.level.addFreshEntity(shot);
		// The damage names a fishing hook as the direct entity and the zombie as its cause. Even
		// though the sword is passed in, a hit made through a projectile must not freeze.
		final DamageSource arrow = new DamageSource("arrow", new FishingHook(this.player, this.level, 0, 0), zombie);
		shot.hurtServer(this.level, arrow, 1F);
		postAttack(shot, arrow, zombie.getMainHandItem());
		assertFalse(shot.hasEffect(ModEffects.frostbite));
	}

	@Test
	void theGuardiansEnchantedBookHasItsBook() {
		// The trade context needs only an origin and the player as this entity. The offer is
		// rebuilt by its id under the Christmas event at the rare tier.
		final LootContext context = new LootContext.Builder(new LootParams.Builder(this.level).withParameter(LootContextParams.ORIGIN, Vec3.ZERO).withParameter(LootContextParams.THIS_ENTITY, this.player).create(LootContextParamSets.VILLAGER_TRADE)).create(Optional.empty());
		final ExtendedMerchantOffer offer = ExtendedMerchantOffer.TradeTier.RARE.recreate(context, TimeHelper.SpecialEvent.CHRISTMAS, "christmas_crafting_table_to_frostbite_book");
		assertNotNull(offer);
		assertTrue(offer.getResult().is(Items.ENCHANTED_BOOK));
		// A book keeps its enchantments as stored ones, read here through
		// getEnchantmentsForCrafting. Frostbite must be on it at level 10.
		assertEquals(10, EnchantmentHelper.getEnchantmentsForCrafting(offer.getResult()).getLevel(this.level.registryAccess().lookupOrThrow(Registries.ENCHANTMENT).getOrThrow(ModEnchantments.frostbite)));
	}

	@Test
	void eachBuffScrollGivesItsEffect() {
		// Each scroll is held in the main hand and finished. The player must then carry the effect
		// registered as tombstone:<buff name>, and the buff name is the failure message.
		for (ItemScrollBuff.SpellBuff buff : ItemScrollBuff.SpellBuff.values()) {
			final ItemStack scroll = buff.getEnchantedStack();
			this.player.setItemSlot(EquipmentSlot.MAINHAND, scroll);
			scroll.getItem().finishUsingItem(scroll, this.level, this.player);
			assertTrue(this.player.hasEffect(BuiltInRegistries.MOB_EFFECT.get(Identifier.fromNamespaceAndPath("tombstone", buff.getName())).orElseThrow()), buff::getName);
		}
	}

	@Test
	void theAccessTransformerOpensTheFangMembersThatSpectralBiteUses() throws IOException {
		try (InputStream in = EnchantmentDataTest.class.getResourceAsStream("/META-INF/accesstransformer.cfg")) {
			// The file must have exactly two lines, each of the form "public
			// net.minecraft...EvokerFangs member".
			final List<String> lines = new String(in.readAllBytes(), StandardCharsets.UTF_8).lines().toList();
			assertEquals(2, lines.size());
			for (String line : lines) {
				final String[] parts = line.split(" ");
				assertEquals(List.of("public", EvokerFangs.class.getName()), List.of(parts[0], parts[1]));
				// A method entry carries its descriptor after "(", so only the part before it is
				// matched against the declared fields and methods of EvokerFangs.
				final String member = parts[2].split("\\(")[0];
				assertTrue(Arrays.stream(EvokerFangs.class.getDeclaredFields()).anyMatch(f -> f.getName().equals(member)) || Arrays.stream(EvokerFangs.class.getDeclaredMethods()).anyMatch(m -> m.getName().equals(member)), member);
			}
		}
	}
}
