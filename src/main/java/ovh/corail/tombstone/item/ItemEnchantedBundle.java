/*
 * Turns an item that never shows in creative listings into a vanilla bundle the moment it ticks in
 * a server player's inventory. The tick handler builds a plain bundle flagged with "enchant",
 * copies the stored "Items" list across, and puts it in the same slot.
 */
package ovh.corail.tombstone.item;

import net.minecraft.core.NonNullList;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.BundleItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

import ovh.corail.tombstone.helper.EntityHelper;
import ovh.corail.tombstone.helper.NBTStackHelper;

public class ItemEnchantedBundle extends BundleItem implements INameable {

    public ItemEnchantedBundle() {
        super(new Item.Properties()
                .m_41491_(null)
                .m_41487_(1)
        );
    }

    @Override
    public void m_6787_(CreativeModeTab group, NonNullList<ItemStack> items) {
        // NO-OP : the enchanted bundle is not visible
    }

    @Override
    public void m_6883_(ItemStack bundle, Level level, Entity entity, int slotNumber, boolean isSelected) {
        // Stacks of any other item and entities failing the helper's check return early, which is
        // what makes the cast below valid.
        if (!bundle.m_150930_(this) || !EntityHelper.isValidServerPlayer(entity)) {
            return;
        }
        final ServerPlayer player = (ServerPlayer) entity;
        // replace in player inventory the enchanted bundle with a vanilla bundle flagged 'enchant', keeping its items
        final ItemStack fakeBundle = NBTStackHelper.setBoolean(new ItemStack(Items.f_151058_), "enchant", true);
        // Without an "Items" list, the replacement holds only the enchant flag.
        NBTStackHelper.getListOrEmpty(bundle, "Items").ifPresent(list -> fakeBundle.m_41784_().m_128365_("Items", list));
        // Writing to the ticking slot index overwrites the enchanted stack itself.
        player.m_150109_().m_6836_(slotNumber, fakeBundle);
        player.f_36095_.m_38946_();
    }

    @Override
    public String getSimpleName() {
        return "enchanted_bundle";
    }

    @Override
    public String m_5524_() {
        return "tombstone.item.enchanted_bundle";
    }
}
