package ovh.corail.tombstone.item;

import java.util.Locale;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;

import ovh.corail.tombstone.helper.EntityHelper;
import ovh.corail.tombstone.helper.NBTHelper;

/**
 * A page of one of the watcher's writings; finding all the pages of a writing opens its watcher knowledge.
 */
public class ItemReadableScroll extends Item {
    public ItemReadableScroll(Item.Properties properties) {
        super(properties);
    }

    /**
     * Each writing, with the id of the watcher knowledge it opens and its number of pages; the pages a
     * player found are kept as bits in the player's tombstone tag.
     */
    public enum ReadableScrollType {
        ELYRA_DIARY(1, 4), CORAL_CHANT(2, 3), ERDOS_FRAGMENTS(3, 3), NIGHTS_OF_NOUR(4, 3);

        private final int id;
        private final int count;

        ReadableScrollType(int id, int count) {
            this.id = id;
            this.count = count;
        }

        public int getId() {
            return id;
        }

        public int getCount() {
            return count;
        }

        public int getScrollFound(ServerPlayer player) {
            return Integer.bitCount(NBTHelper.getInt(EntityHelper.getTombstoneTag(player), key()));
        }

        /**
         * The page of that index (1 to the count) is found.
         */
        public void rewardReadableScroll(ServerPlayer player, int scrollIndex) {
            NBTHelper.setInt(EntityHelper.getTombstoneTag(player), key(), NBTHelper.getInt(EntityHelper.getTombstoneTag(player), key()) | 1 << (scrollIndex - 1));
        }

        private String key() {
            return "readable_scroll_" + name().toLowerCase(Locale.ROOT);
        }
    }
}
