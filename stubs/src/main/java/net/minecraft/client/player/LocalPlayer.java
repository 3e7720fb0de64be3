// Stand-in for Minecraft's LocalPlayer: only the members this mod calls.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {
    public LocalPlayer(ClientLevel level, GameProfile gameProfile) {
        super(level, gameProfile);
    }

    /** What the client showed its player, in order. */
    public final List<Component> shownMessages = new ArrayList<>();

    @Override
    public void displayClientMessage(Component message, boolean overlay) {
        shownMessages.add(message);
    }


    @Override
    public boolean isLocalClientAuthoritative() {
        return true;
    }
}
