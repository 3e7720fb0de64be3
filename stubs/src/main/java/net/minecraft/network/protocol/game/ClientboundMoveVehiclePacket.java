// Stand-in for Minecraft's ClientboundMoveVehiclePacket: only the members this mod calls.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

/**
 * This is typed Packet<Object> here, while Minecraft's is Packet<ClientGamePacketListener>.
 */
public record ClientboundMoveVehiclePacket(Vec3 position, float yRot, float xRot) implements Packet<Object> {
    public static ClientboundMoveVehiclePacket fromEntity(Entity entity) {
        return new ClientboundMoveVehiclePacket(entity.position(), entity.getYRot(), entity.getXRot());
    }
}
