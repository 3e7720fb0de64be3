// Stand-in for Minecraft's ClientPacketListener: only the members this mod calls.
package net.minecraft.client.multiplayer;

import com.mojang.authlib.GameProfile;

public abstract class ClientPacketListener {
    public abstract GameProfile getLocalGameProfile();
}
