package ovh.corail.tombstone.item;

import com.mojang.datafixers.util.Either;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.TagKey;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.ai.village.poi.PoiType;
import net.minecraft.world.entity.ai.village.poi.PoiTypes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.items.ItemHandlerHelper;

import ovh.corail.tombstone.helper.Location;
import ovh.corail.tombstone.registry.ModItems;

/**
 * Seeks the bell of a village, where what the village lost is found: a lost tablet. A village
 * without a bell gets one, on the surface above its center.
 */
public class ItemSeekerRod extends ItemSearchable {
    public ItemSeekerRod() {
        super("seeker_rod", () -> true);
    }

    @Override
    protected void giveReward(ServerPlayer player, BlockPos pos) {
        ItemHandlerHelper.giveItemToPlayer(player, new ItemStack(ModItems.lost_tablet));
    }

    @Override
    protected ResourceKey<PoiType> getTargetType() {
        return PoiTypes.MEETING;
    }

    @Override
    protected Either<TagKey<Block>, Block> getTargetMatcher() {
        return Either.right(Blocks.BELL);
    }

    @Override
    protected Block getTargetForcedBlock() {
        return Blocks.BELL;
    }

    /**
     * The rod tells no distance, it only shakes harder closer to the village or the bell: one bar
     * at 288 blocks or more, one more each 32 blocks closer, up to ten.
     */
    @Override
    protected String getMessageToDisplay(Player player, ItemStack stack) {
        final Location target = getCurrentTarget(stack);
        // Integer division first: at 100 blocks, 100 / 32 = 3, giving 7 bars; within 32 blocks it
        // shows all 10.
        return target.isOrigin() ? "" : "|".repeat(Mth.clamp(10 - (int) Math.hypot(target.x + 0.5d - player.getX(), target.z + 0.5d - player.getZ()) / 32, 1, 10));
    }
}
