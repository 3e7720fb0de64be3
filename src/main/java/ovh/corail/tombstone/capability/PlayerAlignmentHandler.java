/*
 * Keeps a player's alignment as a short in the tombstone tag, held within -5000..5000, and maps it
 * onto nine levels from -4 to 4. rewardAlignment is the server-side entry point: it may message
 * the player, doubles a change that pulls against the player's current side, writes the clamped
 * sum, then sends the stored value to the client.
 */
package ovh.corail.tombstone.capability;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Player;

import ovh.corail.tombstone.helper.EntityHelper;
import ovh.corail.tombstone.helper.LangKey;
import ovh.corail.tombstone.helper.NBTHelper;
import ovh.corail.tombstone.helper.PlayerPreference;
import ovh.corail.tombstone.helper.StyleType;
import ovh.corail.tombstone.network.CMessagePlayerCapSyncAlignment;
import ovh.corail.tombstone.network.PacketHandler;

public class PlayerAlignmentHandler {
    private static final String ALIGNMENT = "alignment";

    /**
     * Stored as a short; setAlignment keeps it within the -5000..5000 bounds.
     */
    public static int getAlignmentValue(Player player) {
        return NBTHelper.getShort(EntityHelper.getTombstoneTag(player), ALIGNMENT);
    }

    public static int getAlignmentMinValue() { return -5000; }

    public static int getAlignmentMaxValue() { return 5000; }

    public static void setAlignment(Player player, int value) {
        // Clamping happens before the cast, so the value always fits in a short; for example 4900
        // + 300 stores 5000.
        NBTHelper.setShort(EntityHelper.getTombstoneTag(player), ALIGNMENT, (short) Mth.clamp(value, getAlignmentMinValue(), getAlignmentMaxValue()));
    }

    /**
     * Negative thresholds are inclusive and positive ones exclusive: -500 is level -1 but 500 is
     * level 1, -3000 is -3 and 2999 is 2. Only the exact bounds reach -4 or 4.
     */
    public static int getAlignmentLevel(Player player) {
        int alignment = getAlignmentValue(player);
        if (alignment <= getAlignmentMinValue()) return -4;
        if (alignment <= -3000) return -3;
        if (alignment <= -1500) return -2;
        if (alignment <= -500) return -1;
        if (alignment < 500) return 0;
        if (alignment < 1500) return 1;
        if (alignment < 3000) return 2;
        if (alignment < getAlignmentMaxValue()) return 3;
        return 4;
    }

    /**
     * send message and update the player capability
     */
    public static void rewardAlignment(ServerPlayer player, int alignment) {
        if (EntityHelper.isValidServerPlayer(player) && alignment != 0) {
            if (PlayerPreference.get(player).displayAlignmentMessage()) {
                (alignment > 0 ? LangKey.MESSAGE_INCREASE_OF : LangKey.MESSAGE_DECREASE_OF)
                        .sendMessage(player, StyleType.MESSAGE_SPELL, LangKey.MESSAGE_YOUR_ALIGNMENT.getText(), Math.abs(alignment));
            }
            // The level is read before the change, so doubling depends on the starting side, and a
            // player at level 0 never gets it; at level -2 a reward of +100 adds 200.
            int alignmentLevel = getAlignmentLevel(player);
            if ((alignment > 0 && alignmentLevel < 0) || (alignment < 0 && alignmentLevel > 0)) {
                alignment *= 2; // moving back toward the other side counts double
            }
            setAlignment(player, getAlignmentValue(player) + alignment);
            // The value is read back after clamping, so the client gets the stored result rather
            // than the raw sum.
            PacketHandler.sendToPlayer(new CMessagePlayerCapSyncAlignment(getAlignmentValue(player)), player);
        }
    }
}
