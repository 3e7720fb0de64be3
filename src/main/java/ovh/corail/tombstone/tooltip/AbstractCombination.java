/*
 * Base for tooltip combination entries that supplies the stack shown as the added item. A fixed
 * stack is returned as given. A tag-based entry cycles through the tag's items using the client
 * level's world ticks, or 0 when no level is loaded, and moves to the next item every 60 ticks.
 */
package ovh.corail.tombstone.tooltip;

import it.unimi.dsi.fastutil.longs.Long2ObjectFunction;

import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.tags.Tag;
import net.minecraft.util.Mth;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

import ovh.corail.tombstone.helper.TimeHelper;

abstract class AbstractCombination {
	private final Long2ObjectFunction<ItemStack> added;
	private final boolean rolling;

	AbstractCombination(ItemStack added) {
		this.added = time -> added;
		this.rolling = false;
	}

	AbstractCombination(Tag.Named<Item> tag) {
		this.added = time -> fromTag(time, tag);
		this.rolling = true;
	}

	/**
	 * Example: a tag of 3 items at tick 130 gives 130 % 180 = 130, then 130 / 60 = 2, which is the
	 * third item. The clamp holds the index inside the list.
	 */
	ItemStack fromTag(long time, Tag.Named<Item> tag) {
		final int count = tag.m_6497_().size();
		return new ItemStack((ItemLike) tag.m_6497_().get(Mth.m_14045_((int) ((time % (count * 60L)) / 60), 0, count - 1)));
	}

	public ItemStack added() {
		return this.rolling ? this.added.apply(Optional.ofNullable(Minecraft.m_91087_().f_91073_).map(TimeHelper::worldTicks).orElse(0L)) : this.added.apply(0L);
	}
}
