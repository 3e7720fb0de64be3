package ovh.corail.tombstone.helper;

import java.util.Collection;
import java.util.Locale;
import java.util.Optional;
import java.util.Random;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.portal.TeleportTransition;
import net.minecraft.world.phys.Vec3;

import net.minecraft.world.entity.player.Player;

import ovh.corail.tombstone.perk.Perk;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.tags.TagKey;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.EnchantmentInstance;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraftforge.server.ServerLifecycleHooks;
import org.jetbrains.annotations.Nullable;
import ovh.corail.tombstone.entity.SpectralBite;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import ovh.corail.tombstone.block.entity.BlockEntityDecorativeGrave;
import net.minecraft.world.entity.EntitySpawnReason;
import ovh.corail.tombstone.entity.GraveGuardian;
import ovh.corail.tombstone.entity.SpectralWolf;
import ovh.corail.tombstone.registry.ModEntities;

public final class Helper {
	/**
	 * One shared generator for the helpers below that take no random of their own.
	 */
	public static final Random RANDOM = new Random();

	private Helper() {
	}

	/**
	 * Placeholder for a field that is assigned later, during registration.
	 */
	@SuppressWarnings("unchecked")
	public static <T> T unsafeNullCast() {
		return (T) null;
	}

	/**
	 * Moves the entity onto the middle of the location's block, in the level; the entity may come back
	 * as another instance when it changes level.
	 */
	public static Entity teleport(Entity entity, Location location, ServerLevel level) {
		// Block (3, 64, -2) gives (3.5, 64, -1.5), its floor's middle; the entity keeps its own
		// yaw and pitch.
		final Entity newEntity = entity.teleport(new TeleportTransition(level, Vec3.atBottomCenterOf(location.getPos()), Vec3.ZERO, entity.getYRot(), entity.getXRot(), TeleportTransition.DO_NOTHING));
		// A null result falls back to the given entity, so callers get no null for a non-null
		// entity.
		return newEntity != null ? newEntity : entity;
	}

	public static String capitalizeWord(String word) {
		// Only the first char changes: "tOMB" gives "TOMB", "" comes back as is; Locale.ROOT keeps
		// it the same in every locale.
		return word.isEmpty() ? word : word.substring(0, 1).toUpperCase(Locale.ROOT) + word.substring(1);
	}

	public static <T> Optional<T> getRandomInList(Collection<T> list) {
		// skip(0) on an empty collection gives an empty Optional; otherwise the index is uniform
		// in 0..size-1, reached by walking the stream.
		return list.stream().skip(list.isEmpty() ? 0 : RANDOM.nextInt(list.size())).findFirst();
	}

	public static boolean isDisabledPerk(Perk perk, Player player) {
		return perk.isDisabled(player);
	}


	@Nullable
	public static MinecraftServer getServer() {
		return ServerLifecycleHooks.getCurrentServer();
	}


	/**
	 * Hurts even a target that was hit a moment ago.
	 */
	public static boolean hurtWithoutCooldown(ServerLevel level, LivingEntity target, DamageSource source, float amount) {
		// Zeroing the hurt-immunity ticks lets this hit land even right after another one.
		target.invulnerableTime = 0;
		return target.hurtServer(level, source, amount);
	}


	/**
	 * Summons a spectral bite under the target, turned from the caster toward it.
	 */
	public static void castSpectralBite(LivingEntity caster, LivingEntity target, boolean spectral) {
		// Radians from atan2(dz, dx): a target straight east of the caster gives 0, straight south
		// (+z) gives pi/2.
		final float rotation = (float) Mth.atan2(target.getZ() - caster.getZ(), target.getX() - caster.getX());
		final SpectralBite bite = new SpectralBite(target.level(), target.getX(), target.getY(), target.getZ(), rotation, 0, caster);
		bite.setSpectral(spectral);
		target.level().addFreshEntity(bite);
	}


	public static <T> Optional<Holder<T>> getRandomInList(HolderSet<T> holders) {
		// Size is checked first because nextInt(0) throws; an empty set gives an empty Optional.
		return holders.size() == 0 ? Optional.empty() : Optional.of(holders.get(RANDOM.nextInt(holders.size())));
	}


	public static ItemStack getRandomItemStackFromTag(TagKey<Item> tag) {
		return getRandomItemStackFromTag(tag, 1);
	}


	/**
	 * A random item of the tag, or an empty stack when the tag holds none.
	 */
	public static ItemStack getRandomItemStackFromTag(TagKey<Item> tag, int count) {
		// A tag that isn't bound gives EMPTY as well; count goes to the stack unchanged.
		return BuiltInRegistries.ITEM.get(tag).flatMap(Helper::getRandomInList).map(holder -> new ItemStack(holder.value(), count)).orElse(ItemStack.EMPTY);
	}


	/**
	 * Up to count enchantments of the enchanting-table kind for that power, that fit the stack.
	 */
	public static ItemEnchantments getRandomEnchantments(int power, ItemStack stack, int count, RegistryAccess registryAccess) {
		final ItemEnchantments.Mutable enchantments = new ItemEnchantments.Mutable(ItemEnchantments.EMPTY);
		// Seeded from the shared generator so every call draws anew; all registered enchantments
		// are offered, and a negative count makes limit throw.
		EnchantmentHelper.selectEnchantment(RandomSource.create(RANDOM.nextLong()), stack, power, registryAccess.lookupOrThrow(Registries.ENCHANTMENT).listElements().map(holder -> (Holder<Enchantment>) holder))
				.stream().limit(count).forEach(instance -> enchantments.set(instance.enchantment(), instance.level()));
		return enchantments.toImmutable();
	}


	/**
	 * A book that stores the enchantment at that level, or an empty stack when the enchantment is unknown.
	 */
	public static ItemStack createEnchantedBook(RegistryAccess registryAccess, ResourceKey<Enchantment> enchantment, int level) {
		return registryAccess.lookupOrThrow(Registries.ENCHANTMENT).get(enchantment).map(holder -> EnchantmentHelper.createBook(new EnchantmentInstance(holder, level))).orElse(ItemStack.EMPTY);
	}


	/**
	 * True when the list holds "namespace:path" or "namespace:*".
	 */
	public static boolean containRL(List<? extends String> list, String namespace, String path) {
		// Only a whole-namespace wildcard is known; ("tombstone", "fantasy") matches
		// "tombstone:fantasy" or "tombstone:*".
		return list.contains(namespace + ":" + path) || list.contains(namespace + ":*");
	}


	public static float[] getRGBColor3F(int color) {
		// Alpha bits are dropped; 0xFF8000 gives {1.0, 0.502, 0.0}.
		return new float[] {(color >> 16 & 255) / 255f, (color >> 8 & 255) / 255f, (color & 255) / 255f};
	}


	// the mean of each channel
	public static int combineColor(int color1, int color2) {
		// Each channel's mean rounds down and alpha is dropped; 0xFF0000 and 0x00FF00 give
		// 0x7F7F00.
		return ((color1 >> 16 & 255) + (color2 >> 16 & 255)) / 2 << 16 | ((color1 >> 8 & 255) + (color2 >> 8 & 255)) / 2 << 8 | ((color1 & 255) + (color2 & 255)) / 2;
	}


	public static Optional<BlockEntityDecorativeGrave> getDecorativeGrave(Level level, BlockPos pos) {
		// Any other block entity, or none, gives empty.
		return level.getBlockEntity(pos) instanceof BlockEntityDecorativeGrave grave ? Optional.of(grave) : Optional.empty();
	}


	/**
	 * An ARGB colour from channels in 0..1, alpha first.
	 */
	public static int convertColorToInt(float alpha, float red, float green, float blue) {
		return net.minecraft.util.ARGB.colorFromFloat(alpha, red, green, blue);
	}


	/**
	 * Red, green and blue in 0..1 for a hue, saturation and brightness in 0..1.
	 */
	public static float[] getHSBtoRGBF(float hue, float saturation, float brightness) {
		final int rgb = net.minecraft.util.Mth.hsvToRgb(hue, saturation, brightness);
		// Only the low 24 bits are read, so any alpha is ignored; hue 0, saturation 1, brightness
		// 1 gives {1, 0, 0}.
		return new float[] { (rgb >> 16 & 0xFF) / 255F, (rgb >> 8 & 0xFF) / 255F, (rgb & 0xFF) / 255F };
	}



	/**
	 * The level of the enchantment on the stack, 0 when the level's data lacks it.
	 */
	public static int getEnchantmentLevelForItem(ResourceKey<Enchantment> enchantment, ItemStack stack, Level level) {
		return level.registryAccess().lookupOrThrow(Registries.ENCHANTMENT).get(enchantment).map(holder -> EnchantmentHelper.getItemEnchantmentLevel(holder, stack)).orElse(0);
	}



	public static void spawnGraveGuardian(Level level, BlockPos pos) {
		final GraveGuardian guardian = ModEntities.grave_guardian.create(level, EntitySpawnReason.MOB_SUMMONED);
		// Middle of the block on its floor: block (3, 64, -2) gives (3.5, 64, -1.5).
		guardian.setPos(pos.getX() + 0.5d, pos.getY(), pos.getZ() + 0.5d);
		level.addFreshEntity(guardian);
	}



	public static void spawnSpectralWolf(Level level, BlockPos pos, int lifetime, @Nullable Player owner) {
		final SpectralWolf wolf = ModEntities.spectral_wolf.create(level, EntitySpawnReason.MOB_SUMMONED);
		// Same placement as the grave guardian.
		wolf.setPos(pos.getX() + 0.5d, pos.getY(), pos.getZ() + 0.5d);
		wolf.setLifetime(lifetime);
		wolf.setOwner(owner);
		level.addFreshEntity(wolf);
	}



	/**
	 * A stack of each item of the tag (none when the tag is unbound).
	 */
	public static List<ItemStack> getStacks(TagKey<Item> tag) {
		// One item per stack, in the tag's order.
		return BuiltInRegistries.ITEM.get(tag).map(items -> items.stream().map(holder -> new ItemStack(holder.value())).toList()).orElse(List.of());
	}



	public static <T> Optional<T> getRandomInList(Collection<T> list, Random random) {
		// Same draw as the overload above, but from the caller's generator, so a seeded one
		// repeats its picks.
		return list.stream().skip(list.isEmpty() ? 0 : random.nextInt(list.size())).findFirst();
	}


	/**
	 * The items of the tag, none when the tag is not bound.
	 */
	public static List<Item> getItemList(TagKey<Item> tag) {
		return BuiltInRegistries.ITEM.get(tag).map(holders -> holders.stream().map(Holder::value).toList()).orElse(List.of());
	}


	public static boolean isNight(Level level) {
		return level.isDarkOutside();
	}
}
