/*
 * Lets the carried item find a village, then a target block inside it, and rewards the player who
 * right-clicks that block; the reward uses up the item. All progress lives in data components on
 * the stack: the stored location, a target-found flag and a retry cooldown. On the server,
 * inventoryTick runs two phases. While the location is the origin it searches for a village near
 * the player. Once the holder is within range, it looks for a target among the village's points of
 * interest. Subclasses supply the point-of-interest type, the block matcher, an optional fallback
 * block, the reward and the held-item message.
 */
package ovh.corail.tombstone.item;

import com.mojang.datafixers.util.Either;

import java.util.Comparator;
import java.util.List;
import java.util.Optional;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.village.poi.PoiManager;
import net.minecraft.world.entity.ai.village.poi.PoiRecord;
import net.minecraft.world.entity.ai.village.poi.PoiType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;

import org.jetbrains.annotations.Nullable;

import ovh.corail.tombstone.event.ClientEventHandler;
import ovh.corail.tombstone.helper.EntityHelper;
import ovh.corail.tombstone.helper.GlobalClock;
import ovh.corail.tombstone.helper.Helper;
import ovh.corail.tombstone.helper.Location;
import ovh.corail.tombstone.helper.ProxyHelper;
import ovh.corail.tombstone.helper.StyleType;
import ovh.corail.tombstone.helper.WorldHelper;
import ovh.corail.tombstone.registry.ModDataComponents;
import ovh.corail.tombstone.registry.ModTags;

public abstract class ItemSearchable extends ItemGeneric {

    protected ItemSearchable(String name, BooleanSupplier supplierEnabled) {
        // A stack size of one keeps the search state to a single item, so the shrink(1) on reward
        // removes it entirely.
        super(name, getBuilder().stacksTo(1).fireResistant(), supplierEnabled);
    }

    @Override
    protected void addTooltipInfo(ItemStack stack, List<Component> tooltip) {
        addItemDesc(tooltip);
        // The distance line is hidden only when the local player is within range; with no client
        // player, orElse(true) still shows it.
        if (ProxyHelper.getClientPlayer().map(p -> !isInVillageRange(p, stack)).orElse(true)) {
            addItemDistance(tooltip, getCurrentTarget(stack));
        }
        // The usage text switches from key "1" to key "2" once a target block is recorded.
        addItemUse(tooltip, isTargetFound(stack) ? "2" : "1");
        super.addTooltipInfo(stack, tooltip);
    }

    @Override
    public Component getName(ItemStack stack) {
        return super.getName(stack).plainCopy().setStyle(StyleType.MESSAGE_SPECIAL);
    }

    @Override
    public InteractionResult onItemUseFirst(ItemStack stack, UseOnContext context) {
        // Once a target is found, the stored location is that block, so both the range check and
        // the exact position match refer to it.
        if (EntityHelper.isValidPlayer(context.getPlayer())
            && isTargetFound(stack)
            && isInVillageRange(context.getPlayer(), stack)
            && context.getClickedPos().equals(getCurrentTarget(stack).getPos())) {

            // Only the server gives the reward and shrinks the stack; the client still returns
            // SUCCESS so both sides report the click as handled.
            if (!context.getPlayer().level().isClientSide()) {
                giveReward((ServerPlayer) context.getPlayer(), context.getClickedPos());
                stack.shrink(1);
            }
            return InteractionResult.SUCCESS;
        }
        // elsewhere the click goes on to the block (a door, a chest)
        return InteractionResult.PASS;
    }

    @Override
    public void inventoryTick(ItemStack stack, Level level, Entity entity, @Nullable EquipmentSlot slot, int slotIndex) {
        if (EntityHelper.isValidPlayer(entity)) {
            if (level.isClientSide()) {
                // Limiting this to the local player's main hand stops other held stacks from
                // overwriting the single static message.
                if (slot == EquipmentSlot.MAINHAND && ProxyHelper.getClientPlayer().map(entity::equals).orElse(false)) {
                    ClientEventHandler.toDisplay = getMessageToDisplay((Player) entity, stack);
                }
            } else {
                ServerPlayer player = (ServerPlayer) entity;
                // Phase one: an origin location means no village has been stored yet.
                if (getCurrentTarget(stack).isOrigin()) {
                    if (ModDataComponents.hasTimer(GlobalClock.INSTANCE.getTime(player.level()), stack, ModDataComponents.COOLDOWN_TIME_NO_SYNC, 1200)) {
                        return;
                    }
                    // search for a village around a random offset from the player
                    int farOffset = (Helper.RANDOM.nextBoolean() ? -400 : 400) + Helper.RANDOM.nextInt(401) - 200;
                    // farOffset is -600..-200 or 200..600, and sideOffset is -500..500. For example,
                    // false with nextInt 350 gives farOffset = 400 + 350 - 200 = 550.
                    int sideOffset = Helper.RANDOM.nextInt(1001) - 500;
                    // inverse swaps axes, so the far offset lands on X or Z. For example, inverse
                    // true with sideOffset -100 and farOffset 550 searches from the player
                    // position shifted by (-100, 0, 550).
                    boolean inverse = Helper.RANDOM.nextBoolean();

                    // The search always runs in the overworld, whatever dimension the holder is
                    // in.
                    Location loc = WorldHelper.findNearestStructure(player.level().getServer().overworld(),
                        player.blockPosition().offset(inverse ? sideOffset : farOffset, 0, inverse ? farOffset : sideOffset),
                        ModTags.Structures.vanilla_villages, false
                    ).getLeft();
                    // With no village found, the next search waits 1200 ticks. Otherwise the
                    // village position is stored, and the target-found flag stays false.
                    if (loc.isOrigin()) {
                        stack.set(ModDataComponents.COOLDOWN_TIME_NO_SYNC, GlobalClock.INSTANCE.getTime(player.level()) + 1200);
                    } else {
                        ModDataComponents.setLocation(stack, loc);
                    }
                } else if (!isTargetFound(stack) && isInVillageRange(player, stack) && Helper.RANDOM.nextInt(10) == 0) {
                    BlockPos villageCenter = getCurrentTarget(stack).getPos();
                    // Looks only at points of interest of the subclass type inside a square of 64
                    // blocks around the village centre, occupied or not.
                    Stream<PoiRecord> pois = player.level().getPoiManager().getInSquare(poiType -> poiType.is(getTargetType()), villageCenter, 64, PoiManager.Occupancy.ANY);
                    Either<TagKey<Block>, Block> matcher = getTargetMatcher();

                    // A position is kept only if the block now there matches the tag (left) or the
                    // exact block (right); the one nearest the village centre by squared distance
                    // wins.
                    Optional<BlockPos> targetPos = pois.map(PoiRecord::getPos).filter(pos -> {
                        BlockState state = player.level().getBlockState(pos);
                        return matcher.map(state::is, b -> state.getBlock() == b);
                    }).min(Comparator.comparingDouble(pos -> pos.distSqr(villageCenter)));

                    if (targetPos.isPresent()) {
                        // Replacing the village position with the block position makes later range
                        // checks and the click test in onItemUseFirst measure against the block.
                        stack.set(ModDataComponents.TARGET_FOUND, true);
                        ModDataComponents.setLocation(stack, new Location(targetPos.get(), player.level()));
                    } else {
                        @Nullable Block forcedBlock = getTargetForcedBlock();
                        if (forcedBlock != null) {
                            // If nothing matches, the fallback block goes at the top surface
                            // position above the village centre; flag 3 updates neighbours and
                            // sends the change to clients.
                            BlockPos placeAt = player.level().getHeightmapPos(Heightmap.Types.WORLD_SURFACE, villageCenter);
                            player.level().setBlock(placeAt, getTargetForcedBlock().defaultBlockState(), 3);
                            stack.set(ModDataComponents.TARGET_FOUND, true);
                            ModDataComponents.setLocation(stack, new Location(placeAt, player.level()));
                        } else {
                            // With no fallback block, the stored location is cleared; if it then
                            // reads back as the origin, the next tick restarts the village search.
                            ModDataComponents.removeLocation(stack);
                        }
                    }
                }
            }
        }
        super.inventoryTick(stack, level, entity, slot, slotIndex);
    }

    /**
     * Called on the server only, just before one item of the stack is consumed.
     */
    protected abstract void giveReward(ServerPlayer player, BlockPos pos);

    protected abstract ResourceKey<PoiType> getTargetType();

    /**
     * Left matches any block in a tag, right matches one exact block.
     */
    protected abstract Either<TagKey<Block>, Block> getTargetMatcher();

    @Nullable
    protected abstract Block getTargetForcedBlock();

    /**
     * Read every client tick while the local player holds the item in the main hand.
     */
    protected abstract String getMessageToDisplay(Player player, ItemStack stack);

    public boolean isTargetFound(ItemStack stack) {
        // A stack that was never searched has no flag and counts as not found.
        return stack.getOrDefault(ModDataComponents.TARGET_FOUND, false);
    }

    public Location getCurrentTarget(ItemStack stack) {
        return ModDataComponents.getLocation(stack);
    }

    public boolean isInVillageRange(Player player, ItemStack stack) {
        if (!player.level().dimension().equals(Level.OVERWORLD)) {
            return false;
        }
        Location targetLocation = getCurrentTarget(stack);
        if (targetLocation.isOrigin()) {
            return false;
        }
        int range = 30;
        double dx = targetLocation.x + 0.5d - player.getX();
        double dz = targetLocation.z + 0.5d - player.getZ();
        // Only horizontal distance counts. For example, a target at x=100, z=200 and a player at
        // 110.5, 220.5 gives dx=-10, dz=-20, so 100+400=500 < 900 and the result is true. A
        // distance of exactly 30 is out of range.
        return dx * dx + dz * dz < range * range;
    }
}
