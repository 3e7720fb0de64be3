package ovh.corail.tombstone.item;

import java.util.Locale;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.loot.LootContext;

import ovh.corail.tombstone.helper.EntityHelper;
import ovh.corail.tombstone.helper.LangKey;
import ovh.corail.tombstone.helper.NBTHelper;
import ovh.corail.tombstone.loot.IDelayedNBTLoot;
import ovh.corail.tombstone.registry.ModDataComponents;
import ovh.corail.tombstone.registry.ModItems;

/**
 * A page of one of the watcher's writings; finding all the pages of a writing opens its watcher knowledge.
 */
public class ItemReadableScroll extends ItemGeneric implements IDelayedNBTLoot {
    private final ReadableScrollType scrollType;

    public ItemReadableScroll(ReadableScrollType scrollType) {
        super(scrollType.key());
        this.scrollType = scrollType;
    }

    /**
     * Reading the stack's page records it; the page is spent.
     */
    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        final ItemStack stack = player.getItemInHand(hand);
        if (player instanceof ServerPlayer serverPlayer) {
            // A scroll without a page component counts as page 1.
            final int page = stack.getOrDefault(ModDataComponents.PAGE, 1);
            this.scrollType.rewardReadableScroll(serverPlayer, page);
            // Sync so the client sees the newly found page.
            EntityHelper.syncPlayerCapability(serverPlayer);
            LangKey.MESSAGE_READABLE_SCROLL_FOUND.sendSpecialMessage(serverPlayer, page, stack.getHoverName());
            // The page is spent only on the server; both sides return SUCCESS so the use animation
            // plays.
            stack.shrink(1);
        }
        return InteractionResult.SUCCESS;
    }

    /**
     * A chest holds a random page of a random writing.
     */
    @Override
    public ItemStack onDelayedLoot(ItemStack stack, LootContext context) {
        // Each writing is equally likely, whatever its page count.
        final ReadableScrollType scrollType = ReadableScrollType.values()[context.getRandom().nextInt(ReadableScrollType.values().length)];
        final ItemStack scroll = new ItemStack(ModItems.readable_scroll.get(scrollType));
        // Page from 1 to the writing's count; the stack passed in is replaced, not changed.
        scroll.set(ModDataComponents.PAGE, context.getRandom().nextInt(scrollType.getCount()) + 1);
        return scroll;
    }

    /**
     * Each writing, with the id of the watcher knowledge it opens and its number of pages; the pages a
     * player found are kept as bits in the player's tombstone tag.
     */
    public enum ReadableScrollType {
        /**
         * The tag key comes from the constant name, so renaming one loses every player's found
         * pages for it.
         */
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
            // Found pages are the set bits: pages 1 and 3 give 0b101, so 2 found.
            return Integer.bitCount(NBTHelper.getInt(EntityHelper.getTombstoneTag(player), key()));
        }

        /**
         * The page of that index (1 to the count) is found.
         */
        public void rewardReadableScroll(ServerPlayer player, int scrollIndex) {
            // Page n sets bit n - 1 (page 3 sets 4); reading the same page twice changes nothing.
            NBTHelper.setInt(EntityHelper.getTombstoneTag(player), key(), NBTHelper.getInt(EntityHelper.getTombstoneTag(player), key()) | 1 << (scrollIndex - 1));
        }

        public String key() {
            return "readable_scroll_" + name().toLowerCase(Locale.ROOT);
        }
    }
}
