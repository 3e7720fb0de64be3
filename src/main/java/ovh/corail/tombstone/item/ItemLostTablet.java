package ovh.corail.tombstone.item;

import com.mojang.datafixers.util.Either;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.ai.village.poi.PoiType;
import net.minecraft.world.entity.ai.village.poi.PoiTypes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.items.ItemHandlerHelper;

import org.jetbrains.annotations.Nullable;

import ovh.corail.tombstone.helper.Location;
import ovh.corail.tombstone.registry.ModTriggers;

/**
 * Leads to a village, then to the bed of a villager's home where an ancient tablet was lost. A
 * village without a bed is left for another one.
 */
public class ItemLostTablet extends ItemSearchable {
    public ItemLostTablet() {
        super("lost_tablet", () -> true);
    }

    @Override
    protected void giveReward(ServerPlayer player, BlockPos pos) {
        // The reward tablet is never enchanted but always ancient.
        ItemHandlerHelper.giveItemToPlayer(player, ItemTablet.createRandomMagicTablet(false, true));
        ModTriggers.use_lost_tablet.trigger(player);
    }

    @Override
    protected ResourceKey<PoiType> getTargetType() {
        return PoiTypes.HOME;
    }

    @Override
    protected Either<TagKey<Block>, Block> getTargetMatcher() {
        return Either.left(BlockTags.BEDS);
    }

    @Override
    @Nullable
    protected Block getTargetForcedBlock() {
        // No block is forced: unlike the seeker rod, a village with no bed is skipped.
        return null;
    }

    /**
     * How far the village or, once found, the bed is; nothing while no village is known.
     */
    @Override
    protected String getMessageToDisplay(Player player, ItemStack stack) {
        final Location target = getCurrentTarget(stack);
        // Horizontal distance to the block centre, truncated: target (10, 20) with the player at
        // (0.5, 0.5) gives hypot(10, 20) = 22.36, shown as 22.
        return target.isOrigin() ? "" : Component.translatable("tombstone.tooltip.distance", (int) Math.hypot(target.x + 0.5d - player.getX(), target.z + 0.5d - player.getZ())).getString();
    }
}
