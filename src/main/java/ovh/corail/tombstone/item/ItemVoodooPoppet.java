/*
 * Keeps a poppet's protections as bits of the PROTECTIONS component, one bit per PoppetProtections
 * ordinal. Right-clicking the poppet in a slot with a tag ingredient adds the first missing
 * protection that the ingredient fits. preventDeath clears a matching bit on the first poppet
 * found in the inventory and sets the player's health to 1.
 */
package ovh.corail.tombstone.item;

import java.util.Arrays;
import java.util.Locale;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.SlotAccess;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ClickAction;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import ovh.corail.tombstone.helper.DamageType;
import ovh.corail.tombstone.helper.EntityHelper;
import ovh.corail.tombstone.registry.ModDataComponents;
import ovh.corail.tombstone.registry.ModTags;
import ovh.corail.tombstone.registry.ModTriggers;

public class ItemVoodooPoppet extends Item {
	/**
	 * The kinds of death a poppet can be protected against, each by the ingredients of its tag.
	 */
	public enum PoppetProtections {
		/**
		 * Each value's ordinal is its bit position, so reordering or inserting values changes
		 * which protections existing stacks read as having.
		 */
		BURN, LIGHTNING, COLD, SUFFOCATION, FALL, DARKNESS;

		public String getName() {
			return name().toLowerCase(Locale.ROOT);
		}
	}

	public ItemVoodooPoppet(Properties properties) {
		super(properties);
	}

	public ItemStack createEnchantedStack() {
		final ItemStack stack = new ItemStack(this);
		stack.set(ModDataComponents.ENCHANTED, true);
		return stack;
	}

	public ItemStack addProtection(ItemStack stack, PoppetProtections protection) {
		// For example, adding FALL (ordinal 4) to a stored value of 0b1 gives 0b10001. Adding the
		// same protection again leaves the value unchanged.
		stack.set(ModDataComponents.PROTECTIONS, stack.getOrDefault(ModDataComponents.PROTECTIONS, 0) | 1 << protection.ordinal());
		return stack;
	}

	public boolean hasProtection(ItemStack stack, PoppetProtections protection) {
		return (stack.getOrDefault(ModDataComponents.PROTECTIONS, 0) & 1 << protection.ordinal()) != 0;
	}

	/**
	 * An ingredient of a protection's tag clicked onto the poppet adds that protection, if it lacks it.
	 */
	@Override
	public boolean overrideOtherStackedOnMe(ItemStack poppet, ItemStack added, Slot slot, ClickAction action, Player player, SlotAccess slotAccess) {
		if (action == ClickAction.SECONDARY && EntityHelper.isValidPlayer(player) && slot.allowModification(player) && poppet.is(this)) {
			// Only the first protection that the poppet lacks and whose tag holds the added item
			// is chosen. An item in several tags therefore fills them one click at a time.
			final PoppetProtections protection = Arrays.stream(PoppetProtections.values()).filter(p -> !hasProtection(poppet, p) && added.is(ModTags.Items.VOODOO_POPPET_INGREDIENT_BY_TYPE.get(p))).findFirst().orElse(null);
			if (protection != null) {
				ICombineCraft.combineInPlace(player, added, () -> addProtection(poppet, protection));
				return true;
			}
		}
		return false;
	}

	/**
	 * The first poppet of the inventory protected against the killing damage spends that protection
	 * to keep the player alive with a little health.
	 */
	public boolean preventDeath(ServerPlayer player, DamageSource source) {
		// The damage type's enum name is compared with the protection names, so a death whose type
		// has no protection of the same name is never prevented.
		final String damage = DamageType.of(source).name();
		for (int slot = 0; slot < player.getInventory().getContainerSize(); slot++) {
			final ItemStack stack = player.getInventory().getItem(slot);
			for (PoppetProtections protection : PoppetProtections.values()) {
				if (protection.name().equals(damage) && stack.is(this) && hasProtection(stack, protection)) {
					// The component is present here because hasProtection just found a set bit.
					// Clearing that one bit spends only this protection and keeps the others.
					stack.set(ModDataComponents.PROTECTIONS, stack.get(ModDataComponents.PROTECTIONS) & ~(1 << protection.ordinal()));
					player.setHealth(1F);
					ModTriggers.prevent_death_voodoo_poppet.trigger(player);
					return true;
				}
			}
		}
		return false;
	}
}
