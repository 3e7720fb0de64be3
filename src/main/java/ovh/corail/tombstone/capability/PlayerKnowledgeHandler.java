/*
 * Tracks knowledge points, perk levels and a watcher-knowledge bit set in the player's tombstone
 * tag. Knowledge converts to perk points as the floor of sqrt(knowledge - 1), and perks spend
 * those points as the sum of each perk's per-level costs. Rewarding knowledge compares perk points
 * before and after to send a level-up packet and fire milestone triggers; losing knowledge strips
 * perk levels until the spend fits again. Every accessor reads or writes the tag directly, so a
 * map from getPerks is a fresh copy that persists only through setPerks.
 */
package ovh.corail.tombstone.capability;

import java.util.BitSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Player;

import org.jetbrains.annotations.Nullable;

import ovh.corail.tombstone.helper.EntityHelper;
import ovh.corail.tombstone.helper.Helper;
import ovh.corail.tombstone.helper.LangKey;
import ovh.corail.tombstone.helper.NBTHelper;
import ovh.corail.tombstone.helper.PlayerPreference;
import ovh.corail.tombstone.helper.StyleType;
import ovh.corail.tombstone.network.CMessageLevelUp;
import ovh.corail.tombstone.network.CMessagePlayerCapSyncKnowledge;
import ovh.corail.tombstone.network.PacketHandler;
import ovh.corail.tombstone.perk.Perk;
import ovh.corail.tombstone.registry.ModTriggers;

public class PlayerKnowledgeHandler {
    private static final String KNOWLEDGE = "knowledge";
    private static final String WATCHER_KNOWLEDGE = "watcher_knowledge";

    public static int getKnowledge(Player player) {
        return NBTHelper.getInt(EntityHelper.getTombstoneTag(player), KNOWLEDGE);
    }

    public static void setKnowledge(Player player, int points) {
        // Knowledge is floored at 0, so a loss larger than the balance leaves 0 instead of a
        // negative value.
        NBTHelper.setInt(EntityHelper.getTombstoneTag(player), KNOWLEDGE, Math.max(0, points));
    }

    /**
     * send message and update the player capability
     */
    public static void rewardKnowledge(ServerPlayer player, int knowledge) {
        if (EntityHelper.isValidServerPlayer(player) && knowledge > 0) {
            // Sampling before and after the write gives the points this reward earned; knowledge
            // 10 (3 points) plus 7 makes 17 (4 points), so one is earned.
            int oldPerkPoints = getTotalPerkPoints(player);
            setKnowledge(player, getKnowledge(player) + knowledge);
            if (PlayerPreference.get(player).displayKnowledgeMessage()) {
                LangKey.MESSAGE_INCREASE_OF.sendMessage(player, StyleType.MESSAGE_SPELL, LangKey.MESSAGE_YOUR_KNOWLEDGE.getText(), knowledge);
            }
            int newPerkPoints = getTotalPerkPoints(player);
            int earnedPerkPoints = newPerkPoints - oldPerkPoints;
            if (earnedPerkPoints > 0) {
                PacketHandler.sendToPlayer(new CMessageLevelUp(earnedPerkPoints), player);
                // Each milestone fires only when this reward crosses it, so a large reward can
                // fire several triggers at once.
                if (oldPerkPoints == 0) { ModTriggers.first_knowledge.trigger(player); }
                if (oldPerkPoints < 10 && newPerkPoints >= 10) { ModTriggers.mastery_1.trigger(player); }
                if (oldPerkPoints < 20 && newPerkPoints >= 20) { ModTriggers.mastery_2.trigger(player); }
                if (oldPerkPoints < 30 && newPerkPoints >= 30) { ModTriggers.mastery_3.trigger(player); }
            }
            // The knowledge value is synced on every reward, whether or not a perk point was
            // earned.
            PacketHandler.sendToPlayer(new CMessagePlayerCapSyncKnowledge(getKnowledge(player)), player);
        }
    }

    public static void loseKnowledge(ServerPlayer player, int points) {
        if (EntityHelper.isValidServerPlayer(player)) {
            setKnowledge(player, getKnowledge(player) - points);
            // Positive only when the perks in use now cost more than the points left; otherwise
            // only the knowledge value is synced.
            int lostPerkPoints = getUsedPerkPoints(player) - getTotalPerkPoints(player);
            if (lostPerkPoints > 0) {
                Map<Perk, Integer> perks = getPerks(player);
                Iterator<Map.Entry<Perk, Integer>> it = perks.entrySet().iterator();
                // HashMap order is not defined, so which perks lose levels first is not fixed;
                // disabled perks are dropped without lowering the deficit.
                while (it.hasNext() && lostPerkPoints > 0) {
                    Map.Entry<Perk, Integer> entry = it.next();
                    if (Helper.isDisabledPerk(entry.getKey(), player)) {
                        it.remove();
                        continue;
                    }
                    // Levels come off from the top, each subtracting that level's cost, so the
                    // deficit can overshoot: with a deficit of 1 and a top level costing 3, all 3
                    // points are freed. Reaching level 1 removes the perk entirely.
                    for (int i = entry.getValue(); i >= 1 && lostPerkPoints > 0; i--) {
                        int cost = entry.getKey().getCost(i);
                        lostPerkPoints -= cost;
                        if (i == 1) { it.remove(); } else { entry.setValue(i - 1); }
                    }
                }
                // Perks changed, so the whole capability is synced rather than only the knowledge
                // value.
                setPerks(player, perks);
                EntityHelper.syncPlayerCapability(player);
            } else {
                PacketHandler.sendToPlayer(new CMessagePlayerCapSyncKnowledge(getKnowledge(player)), player);
            }
            if (PlayerPreference.get(player).displayKnowledgeMessage()) {
                // The message shows the requested loss, even when the floor at 0 made the real
                // drop smaller.
                LangKey.MESSAGE_DECREASE_OF.sendMessage(player, StyleType.MESSAGE_SPELL, LangKey.MESSAGE_YOUR_KNOWLEDGE.getText(), points);
            }
        }
    }

    public static int getKnowledgeForLevel(int level) {
        // Matches getTotalPerkPoints: level 3 needs 3*3+1 = 10 knowledge, and sqrt(10 - 1) = 3.
        return level <= 0 ? 0 : level * level + 1;
    }

    public static int getUsedPerkPoints(Player player) {
        int perkPoints = 0;
        Iterator<Map.Entry<Perk, Integer>> it = getPerks(player).entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Perk, Integer> entry = it.next();
            // Removal only touches the temporary map, so disabled perks drop out of the count but
            // stay stored.
            if (Helper.isDisabledPerk(entry.getKey(), player)) {
                it.remove();
                continue;
            }
            // A perk at level L costs getCost(1) through getCost(L) combined.
            for (int i = entry.getValue(); i >= 1; i--) {
                perkPoints += entry.getKey().getCost(i);
            }
        }
        return perkPoints;
    }

    public static int getTotalPerkPoints(Player player) {
        // Knowledge 0 takes the square root of -1, which is NaN, and the int cast turns it into 0;
        // knowledge 1 also gives 0.
        return (int) Mth.sqrt(getKnowledge(player) - 1);
    }

    public static Map<Perk, Integer> getPerks(Player player) {
        Map<Perk, Integer> perks = new HashMap<>();
        NBTHelper.readPerks(perks, EntityHelper.getTombstoneTag(player));
        return perks;
    }

    public static void setPerks(Player player, Map<Perk, Integer> perks) {
        NBTHelper.writePerks(perks, EntityHelper.getTombstoneTag(player));
    }

    /**
     * Read-modify-write of the whole perk map; neither this nor removePerk syncs the client.
     */
    public static void setPerk(Player player, Perk perk, int level) {
        Map<Perk, Integer> perks = getPerks(player);
        perks.put(perk, level);
        setPerks(player, perks);
    }

    public static void removePerk(Player player, Perk perk) {
        Map<Perk, Integer> perks = getPerks(player);
        perks.remove(perk);
        setPerks(player, perks);
    }

    public static int getPerkLevel(Player player, Perk perk) {
        // A disabled perk reports 0 even when a level is stored.
        return perk.isDisabled(player) ? 0 : getPerks(player).getOrDefault(perk, 0);
    }

    public static int getPerkLevelWithBonus(Player player, @Nullable Perk perk) {
        if (EntityHelper.isValidPlayer(player) && perk != null && !perk.isDisabled(player)) {
            // The bonus can push the level up only as far as the perk's maximum.
            return Math.min(getPerkLevel(player, perk) + perk.getLevelBonus(player), perk.getLevelMax());
        }
        return 0;
    }

    public static void resetPerks(ServerPlayer player) {
        setPerks(player, new HashMap<>());
        EntityHelper.syncPlayerCapability(player);
    }

    public static boolean hasWatcherKnowledge(Player player, int id) {
        // BitSet.get returns false for any id past the stored bytes.
        return getWatcherKnowledge(player).get(id);
    }

    public static BitSet getWatcherKnowledge(Player player) {
        // A missing entry yields an empty set.
        return BitSet.valueOf(EntityHelper.getTombstoneTag(player).getByteArray(WATCHER_KNOWLEDGE).orElse(new byte[0]));
    }

    public static void unlockWatcherKnowledge(Player player, int id) {
        BitSet watcherKnowledge = getWatcherKnowledge(player);
        watcherKnowledge.set(id, true);
        // The whole set is written back after one bit is set; the client is not synced here.
        EntityHelper.getTombstoneTag(player).putByteArray(WATCHER_KNOWLEDGE, watcherKnowledge.toByteArray());
    }

    public static void updateWatcherKnowledge(Player player, BitSet values) {
        // Replaces the stored set outright instead of merging with it.
        EntityHelper.getTombstoneTag(player).putByteArray(WATCHER_KNOWLEDGE, values.toByteArray());
    }
}
