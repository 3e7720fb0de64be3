/*
 * Tests combining stacks with a secondary inventory click, engraving at the anvil, the voodoo
 * poppet saving a player, placing a flying carpet, casting a fishing rod and building random magic
 * items, all against the host started by TestHost. Each test gets a server player and its level
 * from field initialisers. Under JUnit's default lifecycle that means a fresh instance per test.
 * click hands a carried stack to the slot stack's item and returns whether the item took the click
 * over. listen must run before the action under test so that isDone can report whether the trigger
 * fired for this player. anvil fills both inputs, types a name and reads the output.
 */
package ovh.corail.tombstone.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;

import org.junit.jupiter.api.Test;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.Criterion;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.inventory.AnvilMenu;
import net.minecraft.world.inventory.ClickAction;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Blocks;

import ovh.corail.tombstone.TestHost;
import ovh.corail.tombstone.advancement.StatelessTrigger;
import ovh.corail.tombstone.block.GraveModel;
import ovh.corail.tombstone.block.ItemBlockGrave;
import ovh.corail.tombstone.entity.FlyingCarpet;
import ovh.corail.tombstone.helper.DamageType;
import ovh.corail.tombstone.helper.EngravableHelper;
import ovh.corail.tombstone.helper.Helper;
import ovh.corail.tombstone.helper.InventoryHelper;
import ovh.corail.tombstone.helper.Location;
import ovh.corail.tombstone.item.ItemVoodooPoppet.PoppetProtections;
import ovh.corail.tombstone.registry.ModDataComponents;
import ovh.corail.tombstone.registry.ModItems;
import ovh.corail.tombstone.registry.ModTriggers;

class ItemCombinationsTest {
	/**
	 * built once per test instance, so each test method starts its own server player through
	 * TestHost.
	 */
	private final ServerPlayer player = TestHost.startServer();
	/**
	 * field initialisers run in declaration order, so the player is already set when its level is
	 * read here.
	 */
	private final ServerLevel level = this.player.level();
	// a burn protection's ingredient in the shipped tag
	private final Item magmaCream = BuiltInRegistries.ITEM.getValue(Identifier.withDefaultNamespace("magma_cream"));

	// the host's secondary click of the carried stack on the stack of a slot
	private boolean click(Player clicker, ItemStack slotStack, ItemStack carried) {
		// the boolean is true only when the slot stack's item consumed the click; the tests read
		// false as "ingredient refused, nothing changed".
		return slotStack.getItem().overrideOtherStackedOnMe(slotStack, carried, new Slot(), ClickAction.SECONDARY, clicker, null);
	}

	/**
	 * a one-criterion advancement named "done" on the given trigger, registered on the player's
	 * advancements so that firing the trigger completes it.
	 */
	private AdvancementHolder listen(StatelessTrigger trigger) {
		final AdvancementHolder advancement = new AdvancementHolder(Identifier.fromNamespaceAndPath("tombstone", "test"), Map.of("done", new Criterion<>(trigger, new StatelessTrigger.Instance())));
		this.player.getAdvancements().registerListeners(advancement);
		return advancement;
	}

	/**
	 * getOrStartProgress makes progress for an advancement never triggered, so an unfired trigger
	 * reads as false instead of failing.
	 */
	private boolean isDone(AdvancementHolder advancement) {
		return this.player.getAdvancements().getOrStartProgress(advancement).isDone();
	}

	// the anvil's result for its two inputs and the name typed
	private ItemStack anvil(ItemStack left, ItemStack right, String name) {
		// the inputs are written straight into the menu's item array, indices 0 and 1, with the
		// result at index 2.
		final AnvilMenu menu = new AnvilMenu(1, this.player);
		menu.items[0] = left;
		menu.items[1] = right;
		// the name is set after both inputs and the result is read right after it, so the output
		// must reflect both inputs and this name.
		menu.setItemName(name);
		return menu.items[2];
	}

	@Test
	void playerTickTicksTheStacksOfItsInventory() {
		// slot 5 of the inventory, not the hand, so only the inventory's ticking can reach the
		// scroll.
		final ItemStack scroll = new ItemStack(ModItems.magic_scroll);
		this.player.getInventory().setItem(5, scroll);
		// the tick count is set to 1200 before the single tick; the assertion then shows that one
		// player tick gave the scroll an effect id.
		this.player.tickCount = 1200;
		this.player.tick();
		assertTrue(scroll.has(ModDataComponents.EFFECT_ID));
	}

	@Test
	void graveDustEnchantsTheKeyAndKeepsItsGrave() {
		// registered before the clicks so the combine trigger fired by the dust is caught.
		final AdvancementHolder combined = listen(ModTriggers.combine_in_inventory);
		final ItemStack key = new ItemStack(ModItems.grave_key);
		ModDataComponents.setLocation(key, new Location(new BlockPos(3, 64, 3), this.level));
		final ItemStack dust = new ItemStack(ModItems.grave_dust, 2);
		// a bone is refused, so the first real combine below starts from an untouched key.
		assertFalse(click(this.player, key, new ItemStack(Items.BONE)));
		// two dust are carried and one is spent, leaving 1.
		assertTrue(click(this.player, key, dust));
		assertTrue(ModItems.grave_key.isEnchanted(key));
		// the location written before enchanting is still read back as (3, 64, 3).
		assertEquals(new BlockPos(3, 64, 3), ModItems.grave_key.getTombPos(key).getPos());
		assertEquals(1, dust.getCount());
		assertTrue(isDone(combined));
		// an enchanted key takes no more dust
		assertFalse(click(this.player, key, dust));
		assertEquals(1, dust.getCount());
	}

	@Test
	void poppetTakesTheProtectionOfItsIngredientOnce() {
		// the enchanted stack carries ENCHANTED set to true, and combining still works on it.
		final ItemStack poppet = ModItems.voodoo_poppet.createEnchantedStack();
		assertTrue(poppet.get(ModDataComponents.ENCHANTED));
		final ItemStack powder = new ItemStack(this.magmaCream, 2);
		// paper is not a protection ingredient, so the click is refused.
		assertFalse(click(this.player, poppet, new ItemStack(Items.PAPER)));
		assertTrue(click(this.player, poppet, powder));
		assertTrue(ModItems.voodoo_poppet.hasProtection(poppet, PoppetProtections.BURN));
		// a second magma cream is refused because BURN is already held, so only one of the two was
		// used.
		assertFalse(click(this.player, poppet, powder), "already protected");
		assertEquals(1, powder.getCount());
	}

	@Test
	void creativeClientCombinesAtOnceAndTellsTheServer() {
		// the client's player, not the server's; setting its instabuild ability is undone in the
		// finally block so later tests see a normal client player.
		final LocalPlayer client = Minecraft.getInstance().player;
		final AdvancementHolder combined = listen(ModTriggers.combine_in_inventory);
		client.getAbilities().instabuild = true;
		try {
			final ItemStack poppet = new ItemStack(ModItems.voodoo_poppet);
			// a single magma cream on a plain poppet is enough on the client.
			assertTrue(click(client, poppet, new ItemStack(this.magmaCream)));
			assertTrue(ModItems.voodoo_poppet.hasProtection(poppet, PoppetProtections.BURN));
			// the advancement was registered on the server player, so its completion shows the
			// client's combine reached the server.
			assertTrue(isDone(combined));
		} finally {
			client.getAbilities().instabuild = false;
		}
	}

	@Test
	void poppetSpendsItsProtectionToPreventTheDeathItGuardsAgainst() {
		final AdvancementHolder saved = listen(ModTriggers.prevent_death_voodoo_poppet);
		// addProtection returns the stack it was given, so the same object is checked after the
		// death.
		final ItemStack poppet = ModItems.voodoo_poppet.addProtection(new ItemStack(ModItems.voodoo_poppet), PoppetProtections.BURN);
		this.player.getInventory().setItem(3, poppet);
		// an in-fire source with no entities attached, which the poppet's BURN protection covers.
		final DamageSource fire = new DamageSource(BuiltInRegistries.DAMAGE_TYPE.getOrThrow(DamageTypes.IN_FIRE), null, null);
		// 1000 damage would kill; the assertions show the player left at 1 health, not removed,
		// the protection spent and the save advancement done.
		this.player.hurtServer(this.level, fire, 1000F);
		assertEquals(1F, this.player.getHealth());
		assertFalse(this.player.isRemoved());
		assertFalse(ModItems.voodoo_poppet.hasProtection(poppet, PoppetProtections.BURN));
		assertTrue(isDone(saved));
		// the poppet still sits in slot 3, so no grave took the inventory.
		assertTrue(this.player.getInventory().getItem(3).is(ModItems.voodoo_poppet), "no grave for a saved player");
		// cleared so the second hit is not swallowed by the invulnerability window the first hit
		// started.
		this.player.invulnerableTime = 0;
		this.player.hurtServer(this.level, fire, 1000F);
		// with the single protection spent, the same hit now kills.
		assertTrue(this.player.isRemoved(), "the protection is spent");
	}

	// the kind of a death: the type or its tag first, else words of the message id
	@Test
	void damageKindsComeFromTheTypeThenTheMessageId() {
		assertEquals(DamageType.FALL, DamageType.of(new DamageSource(BuiltInRegistries.DAMAGE_TYPE.getOrThrow(DamageTypes.FALL), null, null)));
		// DROWN maps to SUFFOCATION, not to a kind of its own.
		assertEquals(DamageType.SUFFOCATION, DamageType.of(new DamageSource(BuiltInRegistries.DAMAGE_TYPE.getOrThrow(DamageTypes.DROWN), null, null)));
		// built from the message id alone, so only words of the id can give COLD.
		assertEquals(DamageType.COLD, DamageType.of(new DamageSource("iceSpike", null, null)));
		assertEquals(DamageType.UNKNOWN, DamageType.of(new DamageSource("magic", null, null)));
	}

	@Test
	void anvilEngravesThePlatesWithIronAndTheTabletWithGraveDust() {
		// taking the plate engraved with a stack of iron ingots costs one ingot
		final AnvilMenu menu = new AnvilMenu(1, this.player);
		menu.items[0] = new ItemStack(ModItems.grave_plate);
		menu.items[1] = new ItemStack(Items.IRON_INGOT, 64);
		menu.setItemName("Alice");
		// quickMoveStack on result index 2 takes the engraved plate into the inventory.
		assertEquals("Alice", EngravableHelper.getEngravedName(menu.quickMoveStack(this.player, 2)));
		// a stack of 64 ingots drops to 63.
		assertEquals(63, menu.items[1].getCount());
		assertEquals("Alice", EngravableHelper.getEngravedName(InventoryHelper.findFirstInInventory(this.player, ModItems.grave_plate)));
		final ItemStack tablet = new ItemStack(ModItems.tablet_of_assistance);
		// without ENCHANTED the tablet gives no result; once the component is set, the same dust
		// and name engrave it.
		assertTrue(anvil(tablet, new ItemStack(ModItems.grave_dust), "Bob").isEmpty(), "not enchanted");
		tablet.set(ModDataComponents.ENCHANTED, true);
		assertEquals("Bob", EngravableHelper.getEngravedName(anvil(tablet, new ItemStack(ModItems.grave_dust), "Bob")));
		// grave dust does not engrave a plate; iron does.
		assertTrue(anvil(new ItemStack(ModItems.grave_plate), new ItemStack(ModItems.grave_dust), "Alice").isEmpty());
		// a blank name of one space gives no result even with iron.
		assertTrue(anvil(new ItemStack(ModItems.grave_plate), new ItemStack(Items.IRON_INGOT), " ").isEmpty());
		// the plaque engraved at the anvil engraves a decorative grave
		final ItemStack plaque = anvil(new ItemStack(ModItems.memorial_plaque), new ItemStack(Items.IRON_INGOT), "Carol");
		final BlockPos pos = new BlockPos(4, 64, 4);
		// placed at (4, 64, 4) so the plaque below can be used on that same position.
		final ItemStack grave = ItemBlockGrave.createDecorativeStack(GraveModel.GRAVE_CROSS, 0, "");
		((BlockItem) grave.getItem()).place(new BlockPlaceContext(this.level, this.player, grave, pos));
		this.player.setItemInHand(InteractionHand.MAIN_HAND, plaque);
		// onItemUseFirst on the grave returns SUCCESS and copies the plaque's name onto the grave
		// as its owner.
		assertEquals(InteractionResult.SUCCESS, ModItems.memorial_plaque.onItemUseFirst(plaque, new UseOnContext(this.player, InteractionHand.MAIN_HAND, pos)));
		assertEquals("Carol", Helper.getDecorativeGrave(this.level, pos).orElseThrow().getOwnerName());
	}

	@Test
	void carpetIsPutDownOnABlockWithItsEnergyVariantAndName() {
		final ItemStack stack = new ItemStack(ModItems.flying_carpet);
		// energy, variant and custom name are set on the stack to check each is carried over to
		// the entity.
		ModItems.flying_carpet.setEnergy(stack, 300);
		ModItems.flying_carpet.setVariant(stack, 2);
		stack.set(DataComponents.CUSTOM_NAME, Component.literal("Rug"));
		this.player.setItemInHand(InteractionHand.MAIN_HAND, stack);
		// the block clicked is at y 63; the carpet appears one block up, at y 64.
		final BlockPos floor = new BlockPos(6, 63, 6);
		assertEquals(InteractionResult.SUCCESS, stack.getItem().useOn(new UseOnContext(this.player, InteractionHand.MAIN_HAND, floor)));
		final FlyingCarpet carpet = (FlyingCarpet) this.level.getAllEntities().stream().filter(FlyingCarpet.class::isInstance).findFirst().orElseThrow();
		assertEquals(new BlockPos(6, 64, 6), carpet.blockPosition());
		assertEquals(300, carpet.getEnergy());
		assertEquals(2, carpet.getVariant());
		assertEquals("Rug", carpet.getCustomName().getString());
		// the single carpet item is used up by the placement.
		assertTrue(stack.isEmpty());
		// refused where the place above the block is taken
		final ItemStack other = new ItemStack(ModItems.flying_carpet);
		this.player.setItemInHand(InteractionHand.MAIN_HAND, other);
		// flag 3 is the usual block update plus client notification, putting stone where the
		// carpet would go.
		this.level.setBlock(floor.above(), Blocks.STONE.defaultBlockState(), 3);
		assertEquals(InteractionResult.FAIL, other.getItem().useOn(new UseOnContext(this.player, InteractionHand.MAIN_HAND, floor)));
		// the refused placement keeps the item.
		assertEquals(1, other.getCount());
	}

	@Test
	void misadventureRodCastsAndRetrievesAHook() {
		// the flags read as enchanted then ancient; with false the ENCHANTED component is absent
		// rather than false.
		final ItemStack rod = ModItems.fishing_rod_of_misadventure.createItemStack(true, true);
		assertTrue(rod.get(ModDataComponents.ENCHANTED) && rod.get(ModDataComponents.ANCIENT));
		assertFalse(ModItems.fishing_rod_of_misadventure.createItemStack(false, false).has(ModDataComponents.ENCHANTED));
		this.player.setItemInHand(InteractionHand.MAIN_HAND, rod);
		// the first use casts and sets player.fishing to the hook entity.
		rod.getItem().use(this.level, this.player, InteractionHand.MAIN_HAND);
		// kept in a local because the second use clears player.fishing.
		final FishingHook hook = this.player.fishing;
		assertTrue(this.level.getAllEntities().contains(hook));
		// the second use retrieves the hook, removing it and clearing the field.
		rod.getItem().use(this.level, this.player, InteractionHand.MAIN_HAND);
		assertNull(this.player.fishing);
		assertTrue(hook.isRemoved());
	}

	@Test
	void randomTabletsAndScrollsAreEnchantedAndAncientAsAsked() {
		// the same flag order as the rod: enchanted then ancient, each component present only when
		// its flag is true.
		final ItemStack tablet = ItemTablet.createRandomMagicTablet(true, false);
		assertTrue(tablet.has(ModDataComponents.ENCHANTED) && !tablet.has(ModDataComponents.ANCIENT));
		final ItemStack scroll = ItemScrollBuff.createRandomScrollBuff(false, true);
		assertTrue(!scroll.has(ModDataComponents.ENCHANTED) && scroll.has(ModDataComponents.ANCIENT));
	}
}
