// Stand-in for Minecraft's ClientLevel: only the members this mod calls.
package net.minecraft.client.multiplayer;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.util.ProblemReporter;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.storage.TagValueInput;

public class ClientLevel extends Level {
    public ClientLevel(ResourceKey<Level> dimension) {
        super(dimension, true);
    }

    /** The particles asked for, in order. */
    public final List<ParticleOptions> particles = new ArrayList<>();

    @Override
    public void addParticle(ParticleOptions particle, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
        particles.add(particle);
    }

    /** A block entity of the packet's type at its position, made if there is none, loads the packet's tag. */
    public void handleBlockEntityData(ClientboundBlockEntityDataPacket packet) {
        BlockEntity blockEntity = getBlockEntity(packet.getPos());
        if (blockEntity == null || blockEntity.getType() != packet.getType()) {
            // Made here if missing; the real client only loads into a matching one.
            blockEntity = packet.getType().create(packet.getPos(), getBlockState(packet.getPos()));
            setBlockEntity(blockEntity);
        }
        blockEntity.loadWithComponents(TagValueInput.create(ProblemReporter.DISCARDING, registryAccess(), packet.getTag()));
    }
}
