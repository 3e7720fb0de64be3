package ovh.corail.tombstone.registry;

import java.util.EnumMap;
import java.util.Map;
import java.util.function.Function;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.RegisterEvent;

import ovh.corail.tombstone.helper.Helper;
import ovh.corail.tombstone.item.ItemBoneNeedle;
import ovh.corail.tombstone.item.ItemFishingRodOfMisadventure;
import ovh.corail.tombstone.item.ItemFlyingCarpet;
import ovh.corail.tombstone.item.ItemLollipop;
import ovh.corail.tombstone.item.ItemReceptacleOfFamiliar;
import ovh.corail.tombstone.item.ItemScrollBuff;
import ovh.corail.tombstone.item.ItemVoodooPoppet;
import ovh.corail.tombstone.item.ItemGraveKey;

/**
 * Holds the mod's items, each field named by its item id and assigned when the item registry event fires.
 */
public final class ModItems {
	public static ItemGraveKey grave_key = Helper.unsafeNullCast();
	// assigned when its item class comes in; until then no stack is one
	public static Item ankh_of_prayer = Helper.unsafeNullCast();
	public static Item grave_dust = Helper.unsafeNullCast();
	public static Item dust_of_vanishing = Helper.unsafeNullCast();
	public static Item dust_of_frost = Helper.unsafeNullCast();
	public static Item lost_tablet = Helper.unsafeNullCast();
	public static Item seeker_rod = Helper.unsafeNullCast();
	public static Item gemstone_of_familiar = Helper.unsafeNullCast();
	public static Item gemstone_of_prayer = Helper.unsafeNullCast();
	public static Item receptacle_of_soul = Helper.unsafeNullCast();
	public static Item essence_of_undeath = Helper.unsafeNullCast();
	public static Item villager_gift = Helper.unsafeNullCast();
	public static Item christmas_hat = Helper.unsafeNullCast();
	public static Item bag_of_seeds = Helper.unsafeNullCast();
	public static Item strange_scroll = Helper.unsafeNullCast();
	public static ItemLollipop lollipop = Helper.unsafeNullCast();
	public static ItemBoneNeedle bone_needle = Helper.unsafeNullCast();
	public static MagicScroll magic_scroll = Helper.unsafeNullCast();
	public static ItemFishingRodOfMisadventure fishing_rod_of_misadventure = Helper.unsafeNullCast();
	public static ItemReceptacleOfFamiliar receptacle_of_familiar = Helper.unsafeNullCast();
	public static ItemVoodooPoppet voodoo_poppet = Helper.unsafeNullCast();
	public static ItemFlyingCarpet flying_carpet = Helper.unsafeNullCast();
	public static final Map<ItemScrollBuff.SpellBuff, ItemScrollBuff> scroll_buff = new EnumMap<>(ItemScrollBuff.SpellBuff.class);

	private ModItems() {
	}

	public static void onRegister(RegisterEvent event) {
		event.register(Registries.ITEM, Identifier.fromNamespaceAndPath("tombstone", "grave_key"), () -> grave_key = new ItemGraveKey());
		grave_dust = register(event, "grave_dust", Item::new);
		dust_of_vanishing = register(event, "dust_of_vanishing", Item::new);
		dust_of_frost = register(event, "dust_of_frost", Item::new);
		lost_tablet = register(event, "lost_tablet", Item::new);
		seeker_rod = register(event, "seeker_rod", Item::new);
		gemstone_of_familiar = register(event, "gemstone_of_familiar", Item::new);
		gemstone_of_prayer = register(event, "gemstone_of_prayer", Item::new);
		receptacle_of_soul = register(event, "receptacle_of_soul", Item::new);
		essence_of_undeath = register(event, "essence_of_undeath", Item::new);
		villager_gift = register(event, "villager_gift", Item::new);
		christmas_hat = register(event, "christmas_hat", Item::new);
		bag_of_seeds = register(event, "bag_of_seeds", Item::new);
		strange_scroll = register(event, "strange_scroll", Item::new);
		lollipop = register(event, "lollipop", ItemLollipop::new);
		bone_needle = register(event, "bone_needle", ItemBoneNeedle::new);
		magic_scroll = register(event, "magic_scroll", MagicScroll::new);
		fishing_rod_of_misadventure = register(event, "fishing_rod_of_misadventure", ItemFishingRodOfMisadventure::new);
		receptacle_of_familiar = register(event, "receptacle_of_familiar", ItemReceptacleOfFamiliar::new);
		voodoo_poppet = register(event, "voodoo_poppet", ItemVoodooPoppet::new);
		flying_carpet = register(event, "flying_carpet", properties -> new ItemFlyingCarpet(properties.stacksTo(1)));
		for (ItemScrollBuff.SpellBuff spellBuff : ItemScrollBuff.SpellBuff.values()) {
			scroll_buff.put(spellBuff, register(event, spellBuff.getName(), ItemScrollBuff::new));
		}
	}

	private static <T extends Item> T register(RegisterEvent event, String name, Function<Item.Properties, T> factory) {
		final Identifier id = Identifier.fromNamespaceAndPath("tombstone", name);
		final T item = factory.apply(new Item.Properties().setId(ResourceKey.create(Registries.ITEM, id)));
		event.register(Registries.ITEM, id, () -> item);
		return item;
	}

	/**
	 * The magic scroll as the trades use it, until item.ItemMagicScroll builds.
	 */
	public static final class MagicScroll extends Item {
		public MagicScroll(Properties properties) {
			super(properties);
		}

		public ItemStack createRandomMagicScroll(boolean ancient) {
			final ItemStack stack = new ItemStack(this);
			if (ancient) {
				stack.set(ModDataComponents.ANCIENT, true);
			}
			return stack;
		}
	}
}
