/*
 * Mixin into the item stack extension interface that overrides, at the head of two enchantment
 * checks, the answer given for this mod's enchantments. isPrimaryItemFor first applies a
 * per-enchantment config switch: when the switch is off the answer is forced to false. For
 * soulbound with the switch on, and in supportsEnchantment, unstackable stacks are answered from
 * the SOULBOUND data component. Whenever no return value is set, the original method runs
 * unchanged and decides.
 */
package ovh.corail.tombstone.mixin;

import net.minecraft.core.Holder;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraftforge.common.extensions.IForgeItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import ovh.corail.tombstone.config.SharedConfigTombstone;
import ovh.corail.tombstone.registry.ModDataComponents;
import ovh.corail.tombstone.registry.ModEnchantments;

/**
 * With remap false, the target and injected method names are matched exactly as written, not
 * remapped.
 */
@Mixin(value = IForgeItemStack.class, priority = 1031, remap = false)
public interface ItemStackExtensionMixin {
    /**
     * Setting a return value cancels the original method, so each branch either replaces its
     * answer or falls through to it.
     */
    @Inject(method = "isPrimaryItemFor", cancellable = true, remap = false, at = @At("HEAD"))
    private void methodIsPrimaryItemFor(Holder<Enchantment> itemEnchantment, CallbackInfoReturnable<Boolean> info) {
        // For soulbound a disabled config forces false; otherwise, for unstackable stacks only the
        // SOULBOUND component decides.
        if (itemEnchantment.is(ModEnchantments.soulbound)) {
            if (!SharedConfigTombstone.enchantments.soulboundEnchantingTable.get()) {
                info.setReturnValue(false);
                // The early return keeps the forced false from being overwritten by the stack-size
                // check below.
                return;
            }
            // Casting through Object is required because ItemStack is final and does not declare
            // this interface, so a direct cast would not compile; at runtime the mixed-in instance
            // is an ItemStack.
            ItemStack stack = (ItemStack) (Object) this;
            if (stack.getMaxStackSize() == 1) {
                // Example: a sword with max stack size 1 and no SOULBOUND component gets true;
                // once the component is true it gets false. A stack of 64 sets nothing, and the
                // original logic answers.
                info.setReturnValue(!stack.getOrDefault(ModDataComponents.SOULBOUND, false));
            }
        } else if (itemEnchantment.is(ModEnchantments.magic_siphon)) {
            // This and each following branch only ever force false; with its switch on, the
            // enchantment keeps the original result.
            if (!SharedConfigTombstone.enchantments.magicSiphonEnchantingTable.get()) {
                info.setReturnValue(false);
            }
        } else if (itemEnchantment.is(ModEnchantments.plague_bringer)) {
            if (!SharedConfigTombstone.enchantments.plagueBringerEnchantingTable.get()) {
                info.setReturnValue(false);
            }
        } else if (itemEnchantment.is(ModEnchantments.curse_of_bones)) {
            if (!SharedConfigTombstone.enchantments.curseOfBonesEnchantingTable.get()) {
                info.setReturnValue(false);
            }
        } else if (itemEnchantment.is(ModEnchantments.blessing)) {
            if (!SharedConfigTombstone.enchantments.blessingEnchantingTable.get()) {
                info.setReturnValue(false);
            }
        } else if (itemEnchantment.is(ModEnchantments.frostbite)) {
            if (!SharedConfigTombstone.enchantments.frostbiteEnchantingTable.get()) {
                info.setReturnValue(false);
            }
        } else if (itemEnchantment.is(ModEnchantments.spectral_bite)) {
            if (!SharedConfigTombstone.enchantments.spectralBiteEnchantingTable.get()) {
                info.setReturnValue(false);
            }
        } else if (itemEnchantment.is(ModEnchantments.spectral_conjurer)) {
            if (!SharedConfigTombstone.enchantments.spectralConjurerEnchantingTable.get()) {
                info.setReturnValue(false);
            }
        } else if (itemEnchantment.is(ModEnchantments.incurable_wounds)) {
            if (!SharedConfigTombstone.enchantments.incurableWoundsEnchantingTable.get()) {
                info.setReturnValue(false);
            }
        } else if (itemEnchantment.is(ModEnchantments.decrepitude)) {
            if (!SharedConfigTombstone.enchantments.decrepitudeEnchantingTable.get()) {
                info.setReturnValue(false);
            }
        } else if (itemEnchantment.is(ModEnchantments.sanctified)) {
            if (!SharedConfigTombstone.enchantments.sanctifiedEnchantingTable.get()) {
                info.setReturnValue(false);
            }
        } else if (itemEnchantment.is(ModEnchantments.ruthless_strike)) {
            if (!SharedConfigTombstone.enchantments.ruthlessStrikeEnchantingTable.get()) {
                info.setReturnValue(false);
            }
        }
    }

    /**
     * No config switch is consulted here, so turning the soulbound enchanting-table option off
     * does not change this answer.
     */
    @Inject(method = "supportsEnchantment", cancellable = true, remap = false, at = @At("HEAD"))
    private void methodSupportsEnchantment(Holder<Enchantment> enchantment, CallbackInfoReturnable<Boolean> info) {
        if (enchantment.is(ModEnchantments.soulbound)) {
            ItemStack stack = (ItemStack) (Object) this;
            if (stack.getMaxStackSize() == 1) {
                info.setReturnValue(!stack.getOrDefault(ModDataComponents.SOULBOUND, false));
            }
        }
    }
}
