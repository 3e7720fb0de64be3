// Stand-in for Forge's common Tags: only the members this mod calls.
package net.minecraftforge.common;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import java.util.Arrays;
import net.minecraft.core.registries.BuiltInRegistries;
import java.util.List;

public final class Tags {
    private Tags() {
    }

    public static final class Items {
        public static final TagKey<Item> GEMS = tag("gems", net.minecraft.world.item.Items.DIAMOND, net.minecraft.world.item.Items.LAPIS_LAZULI);

        private Items() {
        }
    


        public static final TagKey<Item> FEATHERS = tag("feathers", net.minecraft.world.item.Items.FEATHER);


        public static final TagKey<Item> GEMS_LAPIS = tag("gems/lapis", net.minecraft.world.item.Items.LAPIS_LAZULI);


        public static final TagKey<Item> DUSTS_GLOWSTONE = tag("dusts/glowstone", net.minecraft.world.item.Items.GLOWSTONE_DUST);


        public static final TagKey<Item> GUNPOWDERS = tag("gunpowders", net.minecraft.world.item.Items.GUNPOWDER);


        public static final TagKey<Item> BONES = tag("bones", net.minecraft.world.item.Items.BONE);


        public static final TagKey<Item> INGOTS_IRON = tag("ingots/iron", net.minecraft.world.item.Items.IRON_INGOT);


        private static TagKey<Item> tag(String name, Item... items) {
            final TagKey<Item> tag = TagKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath("c", name));
            // This binds each tag to fixed items when the class loads, while Forge's Tags only
            // create the keys and the tag contents come from data packs.
            BuiltInRegistries.ITEM.bindTag(tag, Arrays.stream(items).map(BuiltInRegistries.ITEM::wrapAsHolder).toList());
            return tag;
        }


        public static final TagKey<Item> NETHER_STARS = TagKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath("c", "nether_stars"));


        static {
            BuiltInRegistries.ITEM.bindTag(NETHER_STARS, List.of(BuiltInRegistries.ITEM.wrapAsHolder(net.minecraft.world.item.Items.NETHER_STAR)));
        }


        public static final TagKey<Item> FLOWERS_SMALL = tag("flowers/small", net.minecraft.world.item.Items.ALLIUM);
}
}
