/*
 * Base for the mod's enchantments. Each one is built from a custom name, which gives the
 * translation key, the display name and a description tooltip. Whether it can be applied at the
 * table, on an item or on books all depends on the subclass's isEnabled. By default it has one
 * level and an enchantability cost of 1 plus 10 per level above the first.
 */
package ovh.corail.tombstone.enchantment;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;

import ovh.corail.tombstone.helper.EffectHelper;
import ovh.corail.tombstone.helper.LangKey;
import ovh.corail.tombstone.helper.StyleType;
import ovh.corail.tombstone.item.INameable;

public abstract class TombstoneEnchantment extends Enchantment implements INameable {
    protected final String customName;

    TombstoneEnchantment(String customName, Enchantment.Rarity rarity, EnchantmentCategory type, EquipmentSlot... slots) {
        super(rarity, type, slots);
        this.customName = customName;
        // customName must already be set at this point, because m_44704_ reads it to build the
        // ".desc" key for the description.
        this.info = Component.m_237115_(this.m_44704_() + ".desc").m_6270_(StyleType.TOOLTIP_ENCHANT);
    }

    @Override
    public String getSimpleName() {
        return customName;
    }

    public abstract boolean isEnabled();

    public boolean isInBeta() {
        return false;
    }

    @Override
    public int m_44702_() {
        return 1;
    }

    @Override
    public int m_6586_() {
        return 10;
    }

    @Override
    public int m_6183_(int level) {
        // Levels below 1 are treated as 1. For example, level 3 gives (3-1)*10+1=21, and level 0
        // gives 1.
        return (Math.max(1, level) - 1) * getScaledEnchantability() + getMinEnchantability();
    }

    @Override
    public int m_6175_(int level) {
        // One below the next level's value, so level 3 covers 21..30 and level 4 starts at 31,
        // with no overlap between levels.
        return m_6183_(level + 1) - 1;
    }

    protected int getMinEnchantability() {
        return 1;
    }

    protected int getScaledEnchantability() {
        return 10;
    }

    @Override
    public boolean canApplyAtEnchantingTable(ItemStack stack) {
        // A disabled enchantment is refused here whatever the item is.
        return isEnabled() && f_44672_.m_7454_(stack.m_41720_());
    }

    @Override
    public boolean m_6081_(ItemStack stack) {
        return isEnabled() && f_44672_.m_7454_(stack.m_41720_());
    }

    @Override
    public boolean isAllowedOnBooks() {
        return isEnabled();
    }

    private final Component info;

    /**
     * Lines are added in a fixed order: the description if display_info is true, then the beta
     * notice, then the disabled notice. With none of these, the list is empty.
     */
    public List<Component> getTooltipInfos(boolean display_info) {
        List<Component> infos = new ArrayList<>();
        if (display_info) {
            infos.add(info);
        }
        if (isInBeta()) {
            infos.add(LangKey.TOOLTIP_BETA.getText(StyleType.MESSAGE_SPELL));
        }
        if (!isEnabled()) {
            infos.add(LangKey.MESSAGE_DISABLED.getText(StyleType.COLOR_OFF));
        }
        return infos;
    }

    @Override
    public String m_44704_() {
        // Serves as the translation key for the display name, and with ".desc" added, for the
        // description.
        return "enchantment.tombstone." + customName;
    }

    @Override
    public Component m_44700_(int level) {
        MutableComponent fullname = Component.m_237115_(m_44704_()).m_130940_(ChatFormatting.GRAY);
        // A level above 1 adds a space and the translated text from EffectHelper.getPotency. Level
        // 1 or below gives only the grey name.
        return level > 1 ? fullname.m_130946_(" ").m_7220_(Component.m_237115_(EffectHelper.getPotency(level))) : fullname;
    }
}
