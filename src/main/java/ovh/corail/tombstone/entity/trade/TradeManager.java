/*
 * Loads merchant trades from JSON into the static tables of Trades, one table per special event,
 * each keyed by tier ordinal plus one. apply first removes every TradeFromJson left by an earlier
 * load from all four tables. It then decodes each entry through CODEC and appends it to the array
 * of its table and tier. TradeItem turns the id strings into stacks or costs each time an offer is
 * built.
 */
package ovh.corail.tombstone.entity.trade;

import com.google.gson.JsonElement;
import com.mojang.logging.LogUtils;
import com.mojang.serialization.Codec;
import com.mojang.serialization.JsonOps;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;

import java.util.Arrays;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Stream;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.trading.ItemCost;
import net.minecraft.world.level.storage.loot.LootContext;

import org.slf4j.Logger;

import ovh.corail.tombstone.helper.Helper;
import ovh.corail.tombstone.helper.TimeHelper;

/**
 * Trades defined in JSON: each entry joins the table of its event and tier, after the trades of
 * the code.
 * <pre>{"tier": "rare", "event": "none", "reward": {"id": "minecraft:diamond"}, "cost_a": {"id": "#minecraft:logs", "count": 32},
 * "max_uses": 3, "xp": 10, "restock": "reset_uses"}</pre>
 */
public final class TradeManager {
    public static final Logger LOGGER = LogUtils.getLogger();
    /**
     * Decodes {"id": ..., "count": ...}; count is 1 when absent.
     */
    private static final Codec<TradeItem> TRADE_ITEM_CODEC = RecordCodecBuilder.create(i -> i.group(
            Codec.STRING.fieldOf("id").forGetter(TradeItem::id),
            Codec.INT.optionalFieldOf("count", 1).forGetter(TradeItem::count)
    ).apply(i, TradeItem::new));
    /**
     * Only tier, reward and cost_a are required. event defaults to NONE, max_uses and xp to 1, and
     * restock to INCREASE_USE; cost_b stays empty when absent.
     */
    public static final Codec<TradeEntry> CODEC = RecordCodecBuilder.create(i -> i.group(
            enumCodec(ExtendedMerchantOffer.TradeTier.class).fieldOf("tier").forGetter(TradeEntry::tier),
            enumCodec(TimeHelper.SpecialEvent.class).optionalFieldOf("event", TimeHelper.SpecialEvent.NONE).forGetter(TradeEntry::event),
            TRADE_ITEM_CODEC.fieldOf("reward").forGetter(TradeEntry::reward),
            TRADE_ITEM_CODEC.fieldOf("cost_a").forGetter(TradeEntry::costA),
            TRADE_ITEM_CODEC.optionalFieldOf("cost_b").forGetter(TradeEntry::costB),
            Codec.INT.optionalFieldOf("max_uses", 1).forGetter(TradeEntry::maxUses),
            Codec.INT.optionalFieldOf("xp", 1).forGetter(TradeEntry::villagerXp),
            enumCodec(ExtendedMerchantOffer.RestockBehavior.class).optionalFieldOf("restock", ExtendedMerchantOffer.RestockBehavior.INCREASE_USE).forGetter(TradeEntry::restock)
    ).apply(i, TradeEntry::new));

    private TradeManager() {
    }

    /**
     * Replaces the JSON trades of an earlier load by these, keyed by their file id; an entry that
     * doesn't decode is skipped with a warning.
     */
    public static void apply(Map<Identifier, JsonElement> entries) {
        // Runs even when entries is empty, so a reload with no files removes all JSON trades. Code
        // trades survive because only TradeFromJson instances are filtered out.
        Stream.of(TimeHelper.SpecialEvent.values()).map(TradeManager::getTable).forEach(table -> table.replaceAll((tier, trades) -> Arrays.stream(trades).filter(trade -> !(trade instanceof Trades.TradeFromJson)).toArray(TradeOffer[]::new)));
        entries.forEach((id, json) -> {
            Optional<TradeEntry> entry;
            try {
                // result() is empty on a decode error; the catch covers the
                // IllegalArgumentException that Enum.valueOf throws inside enumCodec for an
                // unknown tier, event or restock name.
                entry = CODEC.parse(JsonOps.INSTANCE, json).result();
            } catch (IllegalArgumentException e) {
                entry = Optional.empty();
            }
            // The key is the ordinal plus one, so the first tier goes to key 1. merge stores a new
            // one-element array when the tier has none, otherwise it appends to the end of the
            // existing array.
            entry.ifPresentOrElse(tradeEntry -> getTable(tradeEntry.event()).merge(tradeEntry.tier().ordinal() + 1, new TradeOffer[]{new Trades.TradeFromJson(id, tradeEntry)}, (trades, added) -> Stream.concat(Arrays.stream(trades), Arrays.stream(added)).toArray(TradeOffer[]::new)),
                    () -> LOGGER.warn("Invalid trade '{}', skipping it", id));
        });
    }

    /**
     * The switch expression has no default, so it covers every event constant, and a new constant
     * won't compile until it gets a table here.
     */
    private static Int2ObjectMap<TradeOffer[]> getTable(TimeHelper.SpecialEvent event) {
        return switch (event) {
            case NONE -> Trades.TRADES;
            case HALLOWEEN -> Trades.HALLOWEEN_TRADES;
            case CHRISTMAS -> Trades.CHRISTMAS_TRADES;
            case SPRING_BLOOM -> Trades.SPRING_BLOOM_TRADES;
        };
    }

    private static <E extends Enum<E>> Codec<E> enumCodec(Class<E> type) {
        // Names are upper-cased to match, so "rare" decodes to RARE, and are encoded in lower
        // case; Locale.ROOT keeps both conversions the same in any system locale.
        return Codec.STRING.xmap(name -> Enum.valueOf(type, name.toUpperCase(Locale.ROOT)), value -> value.name().toLowerCase(Locale.ROOT));
    }

    public record TradeEntry(ExtendedMerchantOffer.TradeTier tier, TimeHelper.SpecialEvent event, TradeItem reward, TradeItem costA, Optional<TradeItem> costB, int maxUses, int villagerXp, ExtendedMerchantOffer.RestockBehavior restock) {
    }

    /**
     * An item id, or a tag id after '#' for a random item of the tag, drawn again for each offer.
     */
    public record TradeItem(String id, int count) {
        public ItemStack getReward(LootContext lootContext) {
            // An id such as "#minecraft:logs" loses its '#' and draws a random stack of that tag
            // on each call; a plain id missing from the item registry gives ItemStack.EMPTY.
            if (id.startsWith("#")) {
                return Helper.getRandomItemStackFromTag(TagKey.create(Registries.ITEM, Identifier.parse(id.substring(1))), count);
            }
            return BuiltInRegistries.ITEM.get(Identifier.parse(id)).map(item -> new ItemStack(item.value(), count)).orElse(ItemStack.EMPTY);
        }

        public ItemCost getIngredient(LootContext lootContext) {
            final ItemStack stack = getReward(lootContext);
            // An empty stack becomes a cost of zero air, so ItemCost is never built from the item
            // of an empty stack.
            return stack.isEmpty() ? new ItemCost(Items.AIR, 0) : new ItemCost(stack.getItem(), stack.getCount());
        }
    }
}
