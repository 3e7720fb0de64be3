/*
 * Checks flute notes played by a server player against three fixed eight-note tunes. On a match it
 * schedules the tune's ritual to run later and puts the flute on cooldown. playNote handles single
 * notes: it throttles them per player through a shared timestamp map, then plays a pitched flute
 * sound with note particles. Two rituals need every scroll of one type and a nearby decorative
 * grave; they unlock watcher knowledge once, sync it to the client, and grant a 15-minute effect.
 * The third ritual turns dead coral nearby that was not placed by a player into living coral
 * items.
 */
package ovh.corail.tombstone.helper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

import ovh.corail.tombstone.block.entity.BlockEntityDecorativeGrave;
import ovh.corail.tombstone.capability.TBPlayerCapabilityHandler;
import ovh.corail.tombstone.item.ItemReadableScroll;
import ovh.corail.tombstone.network.CMessagePlayerCapSetWatcherKnowledge;
import ovh.corail.tombstone.network.PacketHandler;
import ovh.corail.tombstone.registry.ModEffects;
import ovh.corail.tombstone.registry.ModItems;
import ovh.corail.tombstone.registry.ModStats;
import ovh.corail.tombstone.registry.ModTags;

public class RitualFluteHandler {

    /**
     * Each key is an eight-note tune mapped to its ritual. Lists compare element by element, so
     * note order matters. Map.ofEntries builds an unmodifiable map and fails at class load if two
     * tunes are equal.
     */
    private static final Map<List<Integer>, Consumer<ServerPlayer>> SEQUENCES = Map.ofEntries(
            Map.entry(List.of(10, 13, 10, 6, 11, 15, 11, 8), RitualFluteHandler::onHealDeadCoral),
            Map.entry(List.of(10, 13, 15, 13, 11, 10, 8, 6), RitualFluteHandler::onRitualOfCoralChant),
            Map.entry(List.of(8, 11, 13, 14, 13, 10, 11, 8), RitualFluteHandler::onRitualOfRemanence)
    );

    /**
     * Holds the time of the last accepted note for each player, in milliseconds. It is read and
     * written only by playNote, keyed by player UUID.
     */
    private static final Map<UUID, Long> LAST_NOTE_TIME = new ConcurrentHashMap<>();

    /**
     * Returns true only when the main-hand item is the ritual flute, no global cooldown is active,
     * and the notes equal one tune exactly. An empty or partial array matches nothing and returns
     * false.
     */
    public static boolean validateSequence(ServerPlayer serverPlayer, int[] notes) {
        final ItemStack stack = serverPlayer.getMainHandItem();
        if (stack.getItem() == ModItems.ritual_flute && !EntityHelper.hasGlobalItemCooldown(serverPlayer, stack)) {
            final List<Integer> noteList = Arrays.stream(notes).boxed().toList();
            for (Map.Entry<List<Integer>, Consumer<ServerPlayer>> entry : SEQUENCES.entrySet()) {
                final List<Integer> sequence = entry.getKey();
                // The size test rejects early; equals alone would give the same result.
                if (noteList.size() != sequence.size() || !sequence.equals(noteList)) {
                    continue;
                }
                // The ritual runs later through CallbackHandler with a delay of 40. The player's
                // scrolls, position and grave are read when it runs, not now.
                CallbackHandler.addCallback(40, () -> entry.getValue().accept(serverPlayer));
                // The cooldown is set at once, before the ritual runs. A second valid tune during
                // the wait fails the cooldown check above.
                EntityHelper.setGlobalItemCooldown(serverPlayer, ModItems.ritual_flute, 100);
                return true;
            }
        }
        return false;
    }

    // ritual of remanence
    public static void onRitualOfRemanence(ServerPlayer serverPlayer) {
        final ItemReadableScroll.ReadableScrollType scrollType = ItemReadableScroll.ReadableScrollType.ERDOS_FRAGMENTS;
        // check scroll found
        if (scrollType.getScrollFound(serverPlayer) < scrollType.getCount()) {
            LangKey.MESSAGE_WATCHER_KNOWLEDGE_3_FIND_ERDOS_FRAGMENTS.sendMessage(serverPlayer);
            return;
        }
        // identify block
        @Nullable
        final BlockPos pos = PrayerHelper.findPrayableBlock(serverPlayer.level(), serverPlayer.blockPosition());
        // With no prayable block nearby the ritual ends silently, unlike the no-grave branch,
        // which sends a message.
        if (pos == null) return;
        final Optional<BlockEntityDecorativeGrave> blockEntity = Helper.getDecorativeGrave(serverPlayer.level(), pos);
        if (blockEntity.isPresent()) {
            // A true result from applyScreaming ends the ritual before any knowledge or effect is
            // granted.
            if (blockEntity.get().applyScreaming(serverPlayer)) {
                return;
            }
            // unlock watcher knowledge
            if (!TBPlayerCapabilityHandler.hasWatcherKnowledge(serverPlayer, scrollType)) {
                TBPlayerCapabilityHandler.rewardKnowledge(serverPlayer, 10);
                TBPlayerCapabilityHandler.unlockWatcherKnowledge(serverPlayer, scrollType);
                PacketHandler.sendToPlayer(new CMessagePlayerCapSetWatcherKnowledge(TBPlayerCapabilityHandler.getWatcherKnowledge(serverPlayer)), serverPlayer);
                LangKey.MESSAGE_WATCHER_KNOWLEDGE_3_UNLOCKED.sendMessage(serverPlayer);
            }
            // add buff
            EffectHelper.addEffect(serverPlayer, ModEffects.remanence, TimeHelper.tickFromMinute(15), 2);
            final Component effectName = ModEffects.remanence.value().getDisplayName().plainCopy().setStyle(StyleType.MESSAGE_SPECIAL);
            LangKey.MESSAGE_SPELL_CAST_ON_YOU.sendMessage(serverPlayer, StyleType.MESSAGE_SPELL, effectName);
            // This is called after the effect on every successful cast, including repeats after
            // the unlock.
            blockEntity.get().applySpammingRite();
        } else {
            LangKey.MESSAGE_RITUAL_FLUTE_NOTHING_HAPPENS.sendMessage(serverPlayer, StyleType.MESSAGE_SPECIAL);
        }
    }

    // ritual of coral chant
    public static void onRitualOfCoralChant(ServerPlayer serverPlayer) {
        final ItemReadableScroll.ReadableScrollType scrollType = ItemReadableScroll.ReadableScrollType.CORAL_CHANT;
        // check scroll found
        if (scrollType.getScrollFound(serverPlayer) < scrollType.getCount()) {
            LangKey.MESSAGE_WATCHER_KNOWLEDGE_2_FIND_CORAL_CHANT.sendMessage(serverPlayer);
            return;
        }
        // identify block
        @Nullable
        final BlockPos pos = PrayerHelper.findPrayableBlock(serverPlayer.level(), serverPlayer.blockPosition());
        if (pos == null) return;
        final Optional<BlockEntityDecorativeGrave> blockEntity = Helper.getDecorativeGrave(serverPlayer.level(), pos);
        if (blockEntity.isPresent()) {
            if (blockEntity.get().applyScreaming(serverPlayer)) {
                return;
            }
            // unlock watcher knowledge
            if (!TBPlayerCapabilityHandler.hasWatcherKnowledge(serverPlayer, scrollType)) {
                TBPlayerCapabilityHandler.rewardKnowledge(serverPlayer, 10);
                TBPlayerCapabilityHandler.unlockWatcherKnowledge(serverPlayer, scrollType);
                PacketHandler.sendToPlayer(new CMessagePlayerCapSetWatcherKnowledge(TBPlayerCapabilityHandler.getWatcherKnowledge(serverPlayer)), serverPlayer);
                LangKey.MESSAGE_WATCHER_KNOWLEDGE_2_UNLOCKED.sendMessage(serverPlayer);
            }
            // add buff
            EffectHelper.addEffect(serverPlayer, ModEffects.aquatic_life, TimeHelper.tickFromMinute(15));
            final Component effectName = ModEffects.aquatic_life.value().getDisplayName().plainCopy().setStyle(StyleType.MESSAGE_SPECIAL);
            LangKey.MESSAGE_SPELL_CAST_ON_YOU.sendMessage(serverPlayer, StyleType.MESSAGE_SPELL, effectName);
            blockEntity.get().applySpammingRite();
        } else {
            LangKey.MESSAGE_RITUAL_FLUTE_NOTHING_HAPPENS.sendMessage(serverPlayer, StyleType.MESSAGE_SPECIAL);
        }
    }

    // turns nearby naturally placed dead corals back into living coral items for the player
    public static void onHealDeadCoral(ServerPlayer serverPlayer) {
        // Unlike the coral chant ritual, healing needs just one coral chant scroll found, not the
        // full set.
        final int count = ItemReadableScroll.ReadableScrollType.CORAL_CHANT.getScrollFound(serverPlayer);
        if (count < 1) {
            LangKey.MESSAGE_RITUAL_FLUTE_NOTHING_HAPPENS.sendMessage(serverPlayer, StyleType.MESSAGE_SPECIAL);
            return;
        }
        final int radius = 3;
        final List<Item> coralItems = new ArrayList<>();
        final PlacedBlocksTracker placedBlocksTracker = PlacedBlocksTracker.get(serverPlayer.level());
        // The scanned box spans x and z from -3 to +3 and y from -1 to +1 around the player, 7 × 3
        // × 7 = 147 positions.
        BlockPos.betweenClosedStream(
                serverPlayer.blockPosition().offset(-radius, -1, -radius),
                serverPlayer.blockPosition().offset(radius, 1, radius)
        ).forEach(pos -> {
            final BlockState state = serverPlayer.level().getBlockState(pos);
            // Blocks recorded by the placed-blocks tracker are skipped, so only naturally
            // generated dead coral is healed.
            if (state.is(ModTags.Blocks.dead_corals) && !placedBlocksTracker.contains(pos)) {
                // A block in the dead_corals tag that getCoralItemFrom does not map gives null and
                // stays in the world.
                Optional.ofNullable(getCoralItemFrom(state.getBlock()))
                        .ifPresent(coralItem -> {
                            coralItems.add(coralItem);
                            // The block is removed without a drop; the matching living item is
                            // given to the player below instead.
                            serverPlayer.level().removeBlock(pos, false);
                        });
            }
        });
        if (!coralItems.isEmpty()) {
            // Only a player with exactly one coral chant scroll found gets rewardReadableScroll
            // with argument 2, and only on a successful heal.
            if (count == 1) {
                ItemReadableScroll.ReadableScrollType.CORAL_CHANT.rewardReadableScroll(serverPlayer, 2);
            }
            // For example, healing 4 blocks adds 4 to the stat and hands out 4 separate
            // single-item stacks.
            EntityHelper.increaseCustomStat(serverPlayer, ModStats.HEALED_CORAL, coralItems.size());
            coralItems.forEach(coralItem -> InventoryHelper.giveItemToPlayer(serverPlayer, new ItemStack(coralItem)));
            LangKey.MESSAGE_HEAL_CORAL_SUCCESS.sendMessage(serverPlayer, StyleType.MESSAGE_SPECIAL);
        } else {
            LangKey.MESSAGE_RITUAL_FLUTE_NOTHING_HAPPENS.sendMessage(serverPlayer, StyleType.MESSAGE_SPECIAL);
        }
    }

    /**
     * Maps each dead coral block, fan or wall fan to its living item and returns null for any
     * other block. Floor and wall fans of one colour map to the same fan item.
     */
    @Nullable
    private static Item getCoralItemFrom(Block deadBlock) {
        if (deadBlock == Blocks.DEAD_BRAIN_CORAL_BLOCK) {
            return Items.BRAIN_CORAL_BLOCK;
        } else if (deadBlock == Blocks.DEAD_BUBBLE_CORAL_BLOCK) {
            return Items.BUBBLE_CORAL_BLOCK;
        } else if (deadBlock == Blocks.DEAD_FIRE_CORAL_BLOCK) {
            return Items.FIRE_CORAL_BLOCK;
        } else if (deadBlock == Blocks.DEAD_HORN_CORAL_BLOCK) {
            return Items.HORN_CORAL_BLOCK;
        } else if (deadBlock == Blocks.DEAD_TUBE_CORAL_BLOCK) {
            return Items.TUBE_CORAL_BLOCK;
        } else if (deadBlock == Blocks.DEAD_BRAIN_CORAL_FAN || deadBlock == Blocks.DEAD_BRAIN_CORAL_WALL_FAN) {
            return Items.BRAIN_CORAL_FAN;
        } else if (deadBlock == Blocks.DEAD_BUBBLE_CORAL_FAN || deadBlock == Blocks.DEAD_BUBBLE_CORAL_WALL_FAN) {
            return Items.BUBBLE_CORAL_FAN;
        } else if (deadBlock == Blocks.DEAD_FIRE_CORAL_FAN || deadBlock == Blocks.DEAD_FIRE_CORAL_WALL_FAN) {
            return Items.FIRE_CORAL_FAN;
        } else if (deadBlock == Blocks.DEAD_HORN_CORAL_FAN || deadBlock == Blocks.DEAD_HORN_CORAL_WALL_FAN) {
            return Items.HORN_CORAL_FAN;
        } else if (deadBlock == Blocks.DEAD_TUBE_CORAL_FAN || deadBlock == Blocks.DEAD_TUBE_CORAL_WALL_FAN) {
            return Items.TUBE_CORAL_FAN;
        } else if (deadBlock == Blocks.DEAD_BRAIN_CORAL) {
            return Items.BRAIN_CORAL;
        } else if (deadBlock == Blocks.DEAD_BUBBLE_CORAL) {
            return Items.BUBBLE_CORAL;
        } else if (deadBlock == Blocks.DEAD_FIRE_CORAL) {
            return Items.FIRE_CORAL;
        } else if (deadBlock == Blocks.DEAD_HORN_CORAL) {
            return Items.HORN_CORAL;
        } else if (deadBlock == Blocks.DEAD_TUBE_CORAL) {
            return Items.TUBE_CORAL;
        }
        return null;
    }

    public static void playNote(ServerPlayer serverPlayer, int note) {
        final long now = System.currentTimeMillis();
        final UUID uuid = serverPlayer.getUUID();
        // A note less than 150 ms after the last accepted one is dropped. For example, last at
        // 1000 and now at 1100 gives 100, so the note is ignored. A first note compares against 0,
        // so it passes.
        if (now - LAST_NOTE_TIME.getOrDefault(uuid, 0L) < 150L) return;
        // The time is stored before the range check, so an out-of-range note still restarts the
        // 150 ms window.
        LAST_NOTE_TIME.put(uuid, now);
        if (note < 0 || note >= 25) return;
        // one semitone per note, note 12 plays at the base pitch
        final float pitch = (float) Math.pow(2.0, (note - 12) / 12.0);
        // A null player argument plays the sound for everyone nearby, the flute player included.
        serverPlayer.level().playSound(null, serverPlayer.blockPosition(), SoundEvents.NOTE_BLOCK_FLUTE.value(), SoundSource.PLAYERS, 0.5F, pitch);
        // Three note particles appear within one block of the player horizontally and 0.5 to 2.0
        // blocks above the feet.
        serverPlayer.level().sendParticles(ParticleTypes.NOTE,
                serverPlayer.position().x + (Helper.RANDOM.nextDouble() - 0.5) * 2.0,
                serverPlayer.position().y + Helper.RANDOM.nextDouble() * 1.5 + 0.5,
                serverPlayer.position().z + (Helper.RANDOM.nextDouble() - 0.5) * 2.0,
                3, 0.3, 0, 0.3, 0.1);
    }
}
