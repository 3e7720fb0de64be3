package ovh.corail.tombstone.item;

import java.util.Locale;

import net.minecraft.world.item.CreativeModeTab;

/**
 * The icon of an advancement ("advancement_" and its type), never in the creative tab.
 */
public class ItemAdvancement extends ItemGeneric {
    public ItemAdvancement(IconType iconType) {
        // Locale.ROOT keeps the name the same under any system locale; LANTERN gives
        // "advancement_lantern".
        super("advancement_" + iconType.name().toLowerCase(Locale.ROOT));
    }

    /**
     * Left empty so these icons never reach the creative tab.
     */
    @Override
    public void fillItemCategory(CreativeModeTab.Output toAdd) {
    }

    public enum IconType {
        LANTERN, SOUL_LANTERN
    }
}
