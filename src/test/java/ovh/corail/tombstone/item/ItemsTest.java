/*
 * Tests single items through the host: the book of disenchantment, dust of vanishing, easter eggs,
 * the rabbit mask, smoke balls, strange scrolls and tablets, and the impregnated diamond. hold
 * puts a stack in the main hand and returns it so that it can be checked later. click reports
 * whether the slot stack's item took a carried stack. enchanted builds test enchantments, and
 * lastMessage reads the last text shown on the client player. Results land in the player's
 * inventory, which the tests read by slot from 0 upwards.
 */
package ovh.corail.tombstone.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.SlotAccess;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.throwableitemprojectile.Snowball;
import net.minecraft.world.inventory.ClickAction;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.ItemEnchantments;

import ovh.corail.tombstone.TestHost;
import ovh.corail.tombstone.api.item.ISoulConsumer;
import ovh.corail.tombstone.config.SharedConfigTombstone;
import ovh.corail.tombstone.example.ExampleHost;
import ovh.corail.tombstone.helper.EntityHelper;
import ovh.corail.tombstone.helper.Helper;
import ovh.corail.tombstone.registry.ModDataComponents;
import ovh.corail.tombstone.registry.ModEffects;
import ovh.corail.tombstone.registry.ModItems;

class ItemsTest {
	/**
	 * the grave position passed to setEnchant; no grave is placed there in these tests.
	 */
	private static final BlockPos GRAVE = new BlockPos(0, 64, 2);
	private final ServerPlayer player = TestHost.startServer();

	private ItemStack hold(ItemStack stack) {
		this.player.setItemInHand(InteractionHand.MAIN_HAND, stack);
		return stack;
	}

	// the host's secondary click of the carried stack on the stack of a slot
	private boolean click(Player clicker, ItemStack slotStack, ItemStack carried) {
		return slotStack.getItem().overrideOtherStackedOnMe(slotStack, carried, new Slot(), ClickAction.SECONDARY, clicker, null);
	}

	/**
	 * sets count entries with levels 1 to count on separately built enchantments; with count 3 the
	 * levels are 1, 2 and 3.
	 */
	private ItemStack enchanted(ItemStack stack, int count) {
		final ItemEnchantments.Mutable enchantments = new ItemEnchantments.Mutable(ItemEnchantments.EMPTY);
		for (int i = 0; i < count; i++) {
			enchantments.set(Holder.direct(new Enchantment(3)), i + 1);
		}
		EnchantmentHelper.setEnchantments(stack, enchantments.toImmutable());
		return stack;
	}

	/**
	 * the last entry of the client's shown messages; List.get throws if nothing was shown yet.
	 */
	private String lastMessage(LocalPlayer client) {
		return client.shownMessages.get(client.shownMessages.size() - 1).getString();
	}

	// the decorative grave hands the book in the off hand to setEnchant with its soul strength
	@Test
	void bookOfDisenchantmentTurnsTwoEnchantmentsIntoBooks() {
		// three enchantments on the held sword, with soul strength 1 passed below.
		final ItemStack sword = hold(enchanted(new ItemStack(Items.DIAMOND_SWORD), 3));
		final ItemStack book = new ItemStack(ModItems.book_of_disenchantment);
		final ISoulConsumer.ConsumeResult result = ModItems.book_of_disenchantment.setEnchant(this.player.level(), GRAVE, this.player, book, 1);
		assertTrue(result.result().success());
		// two of three are moved, leaving one, as the message and the sword's remaining count
		// show.
		assertEquals("Partial disenchantment, 1 enchantments are left", result.message().getString());
		assertTrue(book.isEmpty());
		assertEquals(1, EnchantmentHelper.getEnchantmentsForCrafting(sword).size());
		// the two moved enchantments land one each in slots 0 and 1.
		for (int slot = 0; slot < 2; slot++) {
			assertEquals(1, EnchantmentHelper.getEnchantmentsForCrafting(this.player.getInventory().getItem(slot)).size());
		}
	}

	@Test
	void bookOfDisenchantmentRefusalsCostNothingAndAClearedItemLosesItsRepairCost() {
		final ItemStack book = new ItemStack(ModItems.book_of_disenchantment);
		// a held item with no enchantment gives the refusal message.
		hold(new ItemStack(Items.DIAMOND_SWORD));
		assertEquals("This item has no enchantment", ModItems.book_of_disenchantment.setEnchant(this.player.level(), GRAVE, this.player, book, 1).message().getString());
		// an enchanted book with one enchantment is refused as a failure.
		hold(enchanted(new ItemStack(Items.ENCHANTED_BOOK), 1));
		assertEquals("The disenchantment failed", ModItems.book_of_disenchantment.setEnchant(this.player.level(), GRAVE, this.player, book, 1).message().getString());
		// neither refusal used the book.
		assertEquals(1, book.getCount());
		// two enchantments with soul strength 1 are all removed, and the repair cost reads 1
		// afterwards.
		final ItemStack named = hold(enchanted(new ItemStack(Items.DIAMOND_SWORD), 2));
		named.set(DataComponents.CUSTOM_NAME, Component.literal("Blade"));
		assertEquals("The disenchantment succeeded", ModItems.book_of_disenchantment.setEnchant(this.player.level(), GRAVE, this.player, book, 1).message().getString());
		assertEquals(1, named.get(DataComponents.REPAIR_COST));
		assertTrue(named.get(DataComponents.ENCHANTMENTS).isEmpty());
	}

	@Test
	void dustOfVanishingMovesThePlayerBackAndHidesHim() {
		// a floor is laid at height 63, under the player's feet at y 64.
		ExampleHost.floor(this.player.level(), 0, 63, 0, 10);
		this.player.setPos(0.5d, 64d, 0.5d);
		final ItemStack dust = hold(new ItemStack(ModItems.dust_of_vanishing, 2));
		// the particle count is sampled first so the later check proves the use added particles.
		final int particles = Minecraft.getInstance().particleEngine.particles.size();
		dust.getItem().use(this.player.level(), this.player, InteractionHand.MAIN_HAND);
		// from (0, 64, 0) the player ends at z -8, with diversion lasting 100 ticks and one dust
		// spent.
		assertEquals(new BlockPos(0, 64, -8), this.player.blockPosition());
		assertEquals(100, this.player.getEffect(ModEffects.diversion).getDuration());
		assertEquals(1, dust.getCount());
		assertTrue(Minecraft.getInstance().particleEngine.particles.size() > particles);
		// during the cooldown nothing happens
		dust.getItem().use(this.player.level(), this.player, InteractionHand.MAIN_HAND);
		assertEquals(new BlockPos(0, 64, -8), this.player.blockPosition());
		assertTrue(EntityHelper.hasGlobalItemCooldown(this.player, dust));
		assertEquals(1, dust.getCount());
	}

	@Test
	void easterEggsAreEatenForTheirEffectsAndKeepTheirColour() {
		final ItemStack egg = hold(new ItemStack(ModItems.easter_egg_food, 2));
		egg.getItem().use(this.player.level(), this.player, InteractionHand.MAIN_HAND);
		// sixteen player ticks pass after use; by then one egg is eaten, as the count and effects
		// show.
		for (int i = 0; i < 16; i++) {
			this.player.tick();
		}
		assertEquals(1, egg.getCount());
		assertEquals(6000, this.player.getEffect(ModEffects.preservation).getDuration());
		assertEquals(6000, this.player.getEffect(ModEffects.ghostly_shape).getDuration());
		final ItemStack coloured = ItemEasterEgg.ModelColor.RED.asItemStack();
		// the red model colours layer 0 only; layer 1 reads -1.
		assertEquals(0xFF2929, ItemEasterEgg.getColor(coloured, 0));
		assertEquals(-1, ItemEasterEgg.getColor(coloured, 1));
		assertEquals(0x5535BC, ItemEasterEgg.getColor(new ItemStack(ModItems.easter_egg), 0));
	}

	@Test
	void rabbitMaskGivesItsBonusesOnTheHeadOnly() {
		this.player.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(ModItems.rabbit_mask));
		// held in the main hand the mask leaves movement speed at 0.1; worn on the head it is 0.2,
		// with movement efficiency 0.5 and armor 1.
		assertEquals(0.1d, this.player.getAttributeValue(Attributes.MOVEMENT_SPEED), 1e-9);
		this.player.setItemSlot(EquipmentSlot.HEAD, new ItemStack(ModItems.rabbit_mask));
		assertEquals(0.2d, this.player.getAttributeValue(Attributes.MOVEMENT_SPEED), 1e-9);
		assertEquals(0.5d, this.player.getAttributeValue(Attributes.MOVEMENT_EFFICIENCY), 1e-9);
		assertEquals(1d, this.player.getAttributeValue(Attributes.ARMOR), 1e-9);
	}

	@Test
	void smokeBallIsThrownWithItsColourThatDyesSetThenBlend() {
		final ItemStack ball = hold(new ItemStack(ModItems.smoke_ball, 2));
		final ItemStack dyes = new ItemStack(Items.RED_DYE, 2);
		// one of two red dyes is spent and the ball takes red's firework colour.
		assertTrue(click(this.player, ball, dyes));
		assertEquals(DyeColor.RED.getFireworkColor(), ball.get(ModDataComponents.COLOR));
		assertEquals(1, dyes.getCount());
		// a second dye blends with the stored colour through Helper.combineColor instead of
		// replacing it.
		click(this.player, ball, new ItemStack(Items.BLUE_DYE));
		assertEquals(Helper.combineColor(DyeColor.RED.getFireworkColor(), DyeColor.BLUE.getFireworkColor()), ball.get(ModDataComponents.COLOR));
		assertFalse(click(this.player, ball, new ItemStack(Items.BONE)));
		// throwing spends one of the two balls, and the thrown snowball's item carries the same
		// colour.
		ball.getItem().use(this.player.level(), this.player, InteractionHand.MAIN_HAND);
		assertEquals(1, ball.getCount());
		final Snowball thrown = (Snowball) this.player.level().getAllEntities().stream().filter(Snowball.class::isInstance).findFirst().orElseThrow();
		assertEquals(ball.get(ModDataComponents.COLOR), thrown.getItem().get(ModDataComponents.COLOR));
	}

	@Test
	void strangeScrollAndTabletTurnIntoTheResultOfTheirIngredient() {
		final ItemStack scroll = new ItemStack(ModItems.strange_scroll, 2);
		final ItemStack feathers = new ItemStack(Items.FEATHER, 3);
		// one feather and one scroll are spent; the feather fall scroll goes to the first free
		// slot, 0.
		assertTrue(click(this.player, scroll, feathers));
		assertEquals(1, scroll.getCount());
		assertEquals(2, feathers.getCount());
		assertTrue(this.player.getInventory().getItem(0).is(ModItems.scroll_buff.get(ItemScrollBuff.SpellBuff.FEATHER_FALL)));
		final ItemStack tablet = new ItemStack(ModItems.strange_tablet);
		// a single tablet is used up, and its result, a tablet of recall, takes slot 1 since slot
		// 0 holds the scroll.
		click(this.player, tablet, new ItemStack(Items.BONE_MEAL));
		assertTrue(tablet.isEmpty());
		assertTrue(this.player.getInventory().getItem(1).is(ModItems.tablet_of_recall));
		assertFalse(click(this.player, tablet, new ItemStack(Items.IRON_INGOT)));
	}

	@Test
	void disabledResultOfTheStrangeScrollIsRefusedWithAToast() {
		final LocalPlayer client = Minecraft.getInstance().player;
		// the config flag is restored in the finally block so later tests can make scrolls.
		SharedConfigTombstone.allowed_magic_items.allowMagicScroll.set(false);
		try {
			final ItemStack scroll = new ItemStack(ModItems.strange_scroll);
			final ItemStack foot = new ItemStack(Items.RABBIT_FOOT);
			// the click still returns true on both sides while nothing is consumed and no scroll
			// reaches slot 0.
			assertTrue(click(client, scroll, foot));
			assertTrue(click(this.player, scroll, foot));
			assertEquals(1, scroll.getCount());
			assertEquals(1, foot.getCount());
			assertEquals("Disabled", lastMessage(client));
			assertTrue(this.player.getInventory().getItem(0).isEmpty());
		} finally {
			SharedConfigTombstone.allowed_magic_items.allowMagicScroll.set(true);
		}
	}

	@Test
	void impregnatedDiamondTakesTheTypeOfAFilledNeedleOnly() {
		final LocalPlayer client = Minecraft.getInstance().player;
		final ItemStack diamond = new ItemStack(ModItems.impregnated_diamond);
		// an empty needle is still taken by the click, but only a message follows.
		assertTrue(click(this.player, diamond, new ItemStack(ModItems.bone_needle)));
		assertEquals("Bone Needle is not impregnated", lastMessage(client));
		// impregnate returns the given stack of two, now holding the entity id.
		final ItemStack needle = ModItems.bone_needle.impregnate(new ItemStack(ModItems.bone_needle, 2), "minecraft:cat");
		assertTrue(click(this.player, diamond, needle));
		assertEquals("minecraft:cat", ModItems.impregnated_diamond.getEntityType(diamond));
		assertEquals(1, needle.getCount());
		// a diamond already holding a type spends no needle and says so.
		click(this.player, diamond, needle);
		assertEquals(1, needle.getCount());
		assertEquals("Impregnated Diamond is already impregnated", lastMessage(client));
	}
}
