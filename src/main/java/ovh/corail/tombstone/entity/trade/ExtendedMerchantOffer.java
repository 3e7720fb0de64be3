/*
 * Extends a vanilla merchant offer with a trade id, special event, tier and restock behavior, and
 * provides codecs that save it as the vanilla offer plus those fields. The lenient list codec lets
 * an entry that can't be fully decoded still yield its id, event and tier. The nested TradeTier
 * finds a trade table by event and tier, checks whether a trade id is in it, and rebuilds an offer
 * through Trades. Offers holding a disabled item report themselves as out of stock.
 */
package ovh.corail.tombstone.entity.trade;

import com.mojang.datafixers.util.Either;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Arrays;
import java.util.List;

import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.level.storage.loot.LootContext;

import org.jetbrains.annotations.Nullable;

import ovh.corail.tombstone.api.item.IDisableable;
import ovh.corail.tombstone.helper.TimeHelper;

public class ExtendedMerchantOffer extends MerchantOffer {
	private final String tradeId;
	private final TimeHelper.SpecialEvent event;
	private final TradeTier tradeTier;
	private final RestockBehavior restockBehavior;
	/**
	 * Enum fields are stored as their ordinals in one byte each, so reordering or inserting
	 * constants in SpecialEvent, TradeTier or RestockBehavior changes how saved offers decode. The
	 * "& 0xFF" reads the byte as unsigned (0 to 255), and an ordinal past the enum's end throws on
	 * decode.
	 */
	public static final Codec<ExtendedMerchantOffer> CODEC = RecordCodecBuilder.create(i -> i.group(
			MerchantOffer.CODEC.fieldOf("offer").forGetter(o -> o),
			Codec.STRING.fieldOf("trade_id").forGetter(o -> o.tradeId),
			Codec.BYTE.fieldOf("event").forGetter(o -> (byte) o.event.ordinal()),
			Codec.BYTE.fieldOf("trade_type").forGetter(o -> (byte) o.tradeTier.ordinal()),
			Codec.BYTE.fieldOf("restock_behavior").forGetter(o -> (byte) o.restockBehavior.ordinal())
	).apply(i, (offer, tradeId, eventOrdinal, tradeTierOrdinal, restockOrdinal) -> new ExtendedMerchantOffer(
			offer,
			tradeId,
			TimeHelper.SpecialEvent.values()[eventOrdinal & 0xFF],
			TradeTier.values()[tradeTierOrdinal & 0xFF],
			RestockBehavior.values()[restockOrdinal & 0xFF]
	)));
	public static final Codec<List<ExtendedMerchantOffer>> OFFERS_CODEC = Codec.list(CODEC);
	/**
	 * Serves only as the second choice of LENIENT_OFFERS_CODEC, which tries the full CODEC first.
	 * It reads the id, event and tier but not the offer or restock field, so an entry whose offer
	 * part fails still keeps its identity.
	 */
	private static final Codec<FallbackInfo> FALLBACK_CODEC = RecordCodecBuilder.create(i -> i.group(
			Codec.STRING.fieldOf("trade_id").forGetter(FallbackInfo::tradeId),
			Codec.BYTE.fieldOf("event").forGetter(f -> (byte) f.event().ordinal()),
			Codec.BYTE.fieldOf("trade_type").forGetter(f -> (byte) f.tradeTier().ordinal())
	).apply(i, (tradeId, eventOrdinal, tradeTierOrdinal) -> new FallbackInfo(
			tradeId,
			TimeHelper.SpecialEvent.values()[eventOrdinal & 0xFF],
			TradeTier.values()[tradeTierOrdinal & 0xFF]
	)));
	// falls back to the trade identity when a full offer can't be decoded
	public static final Codec<List<Either<ExtendedMerchantOffer, FallbackInfo>>> LENIENT_OFFERS_CODEC = Codec.list(Codec.either(CODEC, FALLBACK_CODEC));

	public ExtendedMerchantOffer(MerchantOffer offer, String tradeId, TimeHelper.SpecialEvent event, TradeTier tradeTier, RestockBehavior restockBehavior) {
		// Only the offer's values are copied into the superclass. The passed offer object itself
		// is not kept.
		super(offer.getItemCostA(), offer.getItemCostB(), offer.getResult(), offer.getUses(), offer.getMaxUses(), offer.getXp(), offer.getPriceMultiplier(), offer.getDemand());
		this.tradeId = tradeId;
		this.event = event;
		this.tradeTier = tradeTier;
		this.restockBehavior = restockBehavior;
	}

	public TimeHelper.SpecialEvent getEvent() {
		return event;
	}

	public TradeTier getTradeTier() {
		return tradeTier;
	}

	public String getTradeId() {
		return tradeId;
	}

	public RestockBehavior getRestockBehavior() {
		return restockBehavior;
	}

	@Override
	public boolean isOutOfStock() {
		// A disabled item makes the offer count as out of stock even when it still has uses left.
		return isInvalid() || super.isOutOfStock();
	}

	public boolean isInvalid() {
		// Checks cost A, cost B and the result. Any one whose item implements IDisableable and
		// reports itself disabled makes the whole offer invalid; items that don't implement it
		// never count.
		return getBaseCostA().getItem() instanceof IDisableable d1 && !d1.isEnabled() || getCostB().getItem() instanceof IDisableable d2 && !d2.isEnabled() || getResult().getItem() instanceof IDisableable d3 && !d3.isEnabled();
	}

	public enum RestockBehavior {
		INCREASE_USE,
		RESET_USES,
		REFRESH_WHEN_EXHAUSTED,
		REFRESH_ALWAYS
	}

	public record FallbackInfo(String tradeId, TimeHelper.SpecialEvent event, TradeTier tradeTier) {
	}

	public enum TradeTier {
		COMMON, UNCOMMON, RARE, EPIC;

		@Nullable
		public TradeOffer[] getTrades(TimeHelper.SpecialEvent event) {
			// The switch covers each event constant. The chosen table is looked up by tier ordinal
			// plus one, so COMMON looks up 1 and EPIC looks up 4. The result may be null, as
			// annotated.
			return(switch(event) {
				case NONE -> Trades.TRADES;
				case HALLOWEEN -> Trades.HALLOWEEN_TRADES;
				case CHRISTMAS -> Trades.CHRISTMAS_TRADES;
				case SPRING_BLOOM -> Trades.SPRING_BLOOM_TRADES;
			}).get(ordinal() + 1);
		}

		public boolean exists(TimeHelper.SpecialEvent event, String tradeId) {
			final TradeOffer[] trades = getTrades(event);
			// A null table counts as not existing; otherwise the id must match exactly and
			// case-sensitively.
			return trades != null && Arrays.stream(trades).anyMatch(trade -> trade.getId().equals(tradeId));
		}

		@Nullable
		public ExtendedMerchantOffer recreate(LootContext lootContext, TimeHelper.SpecialEvent event, String tradeId) {
			// Passes this tier to Trades.recreate, which may return null, as annotated.
			return Trades.recreate(lootContext, tradeId, event, this);
		}
	}
}
