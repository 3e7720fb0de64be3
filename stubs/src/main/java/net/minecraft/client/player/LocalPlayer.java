// Stand-in for Minecraft's LocalPlayer: only the members this mod calls.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends AbstractClientPlayer {
    public LocalPlayer(ClientLevel level, GameProfile gameProfile) {
        super(level, gameProfile);
    }

    /** What the client showed its player, in order. */
    public final List<Component> shownMessages = new ArrayList<>();

    @Override
    public void displayClientMessage(Component message, boolean overlay) {
        // Only kept here; the real player shows it in chat, or above the hotbar.
        shownMessages.add(message);
    }


    @Override
    public boolean isLocalClientAuthoritative() {
        return true;
    }

    // the end of the movement input's scaling: a diagonal input reaches the square's corner
    protected static net.minecraft.world.phys.Vec2 modifyInputSpeedForSquareMovement(net.minecraft.world.phys.Vec2 input) {
        final float length = (float) Math.sqrt(input.lengthSquared());
        if (length <= 0F) {
            return input;
        }
        final float ratio = Math.min(Math.abs(input.x), Math.abs(input.y)) / Math.max(Math.abs(input.x), Math.abs(input.y));
        return input.scale(Math.min(length * (float) Math.sqrt(1F + ratio * ratio), 1F) / length);
    }
}
