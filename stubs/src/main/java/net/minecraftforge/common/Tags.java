// Stand-in for Forge's Tags: only the members this mod calls; the tags are bound as the data packs do.
package net.minecraftforge.common;

import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;

public final class Tags {
    private Tags() {
    }

    public static final class Items {
        public static final TagKey<Item> NETHER_STARS = TagKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath("c", "nether_stars"));

        static {
            BuiltInRegistries.ITEM.bindTag(NETHER_STARS, List.of(BuiltInRegistries.ITEM.wrapAsHolder(net.minecraft.world.item.Items.NETHER_STAR)));
        }

        private Items() {
        }
    }
}
