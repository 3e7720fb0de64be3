// Stand-in for Minecraft's Level: only the members this mod calls.
package net.minecraft.world.level;

import com.mojang.serialization.Codec;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.level.levelgen.Heightmap;
import java.util.UUID;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import org.jetbrains.annotations.Nullable;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.Difficulty;
import java.util.function.Predicate;
import net.minecraft.world.phys.AABB;

import org.jetbrains.annotations.Nullable;

public abstract class Level implements LevelReader, BlockGetter {
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(Registries.DIMENSION, Identifier.withDefaultNamespace("overworld"));
    private final ResourceKey<Level> dimension;
    private final boolean isClientSide;
    protected final List<Entity> entities = new ArrayList<>();
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    public final RandomSource random = RandomSource.create();
    private long gameTime;

    protected Level(ResourceKey<Level> dimension, boolean isClientSide) {
        this.dimension = dimension;
        this.isClientSide = isClientSide;
    }

    public ResourceKey<Level> dimension() {
        return dimension;
    }

    public boolean isClientSide() {
        return isClientSide;
    }

    public RegistryAccess registryAccess() {
        return RegistryAccess.BUILT_IN;
    }

    public RandomSource getRandom() {
        return random;
    }

    public long getGameTime() {
        return gameTime;
    }

    /** One tick of the level: time goes on and each entity ticks. */
    public void tick() {
        gameTime++;
        List.copyOf(entities).forEach(entity -> {
            if (entity.isRemoved()) {
                entities.remove(entity);
            } else {
                entity.tickCount++;
                entity.tick();
            }
        });
    }

    @Override
    public BlockState getBlockState(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState());
    }

    /** Refused outside the build height. */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        if (isOutsideBuildHeight(pos)) {
            return false;
        }
        if (getBlockState(pos).getBlock() != state.getBlock()) {
            replaceBlockEntity(pos, state);
        }
        if (state.isAir()) {
            blocks.remove(pos);
        } else {
            blocks.put(pos.immutable(), state);
        }
        if (getBlockEntity(pos) != null) {
            sendToClient(pos);
        }
        // Flags are ignored and an unchanged state still returns true; Minecraft uses flags for
        // neighbor updates and syncing, and returns false when nothing changed.
        return true;
    }

    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) {
        return setBlock(pos, state, 3);
    }

    public boolean removeBlock(BlockPos pos, boolean isMoving) {
        // Always leaves air; Minecraft puts the old block's fluid in its place, so a waterlogged
        // block leaves water.
        return setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
    }

    public boolean isEmptyBlock(BlockPos pos) {
        return getBlockState(pos).isAir();
    }

    public List<Entity> getAllEntities() {
        return entities;
    }

    public boolean addFreshEntity(Entity entity) {
        entity.setLevel(this);
        // Takes the same entity twice if asked; Minecraft's server level refuses an entity whose
        // UUID is already present and returns false.
        return entities.add(entity);
    }

    public static final ResourceKey<Level> NETHER = ResourceKey.create(Registries.DIMENSION, Identifier.withDefaultNamespace("the_nether"));
    public static final ResourceKey<Level> END = ResourceKey.create(Registries.DIMENSION, Identifier.withDefaultNamespace("the_end"));
    private final WorldBorder worldBorder = new WorldBorder();

    public WorldBorder getWorldBorder() {
        return worldBorder;
    }

    /** Build height: the overworld's -64..319, the other dimensions' 0..255. */
    public int getMinY() {
        return dimension == OVERWORLD ? -64 : 0;
    }

    public int getHeight() {
        return dimension == OVERWORLD ? 384 : 256;
    }

    public int getMaxY() {
        return getMinY() + getHeight() - 1;
    }

    public boolean isOutsideBuildHeight(BlockPos pos) {
        return pos.getY() < getMinY() || pos.getY() > getMaxY();
    }

    /** One above the top block of the column, or the min Y when it has none. */
    public int getHeight(Heightmap.Types type, int x, int z) {
        // The type is ignored and every stored block counts (blocks at y 5 and 70 give 71);
        // Minecraft's types each skip some blocks.
        return blocks.keySet().stream().filter(p -> p.getX() == x && p.getZ() == z).mapToInt(p -> p.getY() + 1).max().orElse(getMinY());
    }

    @Nullable
    public Player getPlayerByUUID(UUID uuid) {
        return entities.stream().filter(e -> e instanceof Player && e.getUUID().equals(uuid)).map(Player.class::cast).findFirst().orElse(null);
    }

    /** Sound playback is not part of the stand-in. */
    public void playSound(@Nullable Entity entity, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
    }

    /** Particles are drawn on the client only (a ClientLevel keeps them). */
    public void addParticle(ParticleOptions particle, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
    }

    public static final Codec<ResourceKey<Level>> RESOURCE_KEY_CODEC = Codec.STRING.xmap(id -> ResourceKey.create(Registries.DIMENSION, Identifier.parse(id)), key -> key.identifier().toString());

    @Nullable
    public Entity getEntity(int id) {
        return entities.stream().filter(entity -> entity.getId() == id).findFirst().orElse(null);
    }


    public List<Entity> getEntities(@Nullable Entity except, AABB box, Predicate<? super Entity> predicate) {
        return entities.stream().filter(e -> e != except && !e.isRemoved() && e.getBoundingBox().intersects(box) && predicate.test(e)).toList();
    }


    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box) {
        return getEntitiesOfClass(type, box, e -> true);
    }


    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> predicate) {
        return getEntities(null, box, e -> type.isInstance(e) && predicate.test(type.cast(e))).stream().map(type::cast).toList();
    }


    public boolean hasChunkAt(BlockPos pos) {
        // Always true; Minecraft's level answers whether the chunk holding pos is loaded.
        return true;
    }


    // no drops: the blocks here have no loot tables
    public boolean destroyBlock(BlockPos pos, boolean dropBlock) {
        // Leaves air with no break event; Minecraft puts the block's fluid in its place and fires
        // the break particles and sound.
        return !getBlockState(pos).isAir() && removeBlock(pos, false);
    }


    public void playSound(@Nullable Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        playSound((Entity) player, pos, sound, source, volume, pitch);
    }


    public Difficulty getDifficulty() {
        // Always NORMAL here; Minecraft returns the difficulty set for the world.
        return Difficulty.NORMAL;
    }


    public void playSound(@Nullable Entity entity, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
    }


    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();


    /** A new block drops the old block entity and brings its own. */
    private void replaceBlockEntity(BlockPos pos, BlockState state) {
        removeBlockEntity(pos);
        if (state.getBlock() instanceof EntityBlock entityBlock) {
            final BlockEntity blockEntity = entityBlock.newBlockEntity(pos.immutable(), state);
            if (blockEntity != null) {
                setBlockEntity(blockEntity);
            }
        }
    }


    @Override
    @Nullable
    public BlockEntity getBlockEntity(BlockPos pos) {
        return blockEntities.get(pos);
    }


    public void setBlockEntity(BlockEntity blockEntity) {
        blockEntity.setLevel(this);
        blockEntities.put(blockEntity.getBlockPos(), blockEntity);
    }


    public void removeBlockEntity(BlockPos pos) {
        final BlockEntity blockEntity = blockEntities.remove(pos);
        if (blockEntity != null) {
            blockEntity.setRemoved();
        }
    }


    /** Runs the ticker of each block entity, as its block gives it for this side. */
    @SuppressWarnings("unchecked")
    public void tickBlockEntities() {
        for (BlockEntity blockEntity : List.copyOf(blockEntities.values())) {
            final BlockState state = getBlockState(blockEntity.getBlockPos());
            if (!blockEntity.isRemoved() && state.getBlock() instanceof EntityBlock entityBlock) {
                final BlockEntityTicker<BlockEntity> ticker = entityBlock.getTicker(this, state, (BlockEntityType<BlockEntity>) blockEntity.getType());
                if (ticker != null) {
                    ticker.tick(this, blockEntity.getBlockPos(), state, blockEntity);
                }
            }
        }
    }


    public FluidState getFluidState(BlockPos pos) {
        // pos is ignored here; Minecraft returns the fluid at pos, water for a water block.
        return new FluidState();
    }


    /** Particles and sounds of a level event are the client's. */
    public void levelEvent(@Nullable Player player, int type, BlockPos pos, int data) {
    }


    public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
        sendToClient(pos);
    }


    /** A server level tells the client's level of the block at pos: its state, then its block entity's update packet. */
    private void sendToClient(BlockPos pos) {
        // Writes straight into the client's level in the same process instead of sending packets,
        // and only while that level shows this dimension.
        final ClientLevel client = Minecraft.getInstance().level;
        if (isClientSide || client == null || !client.dimension().equals(dimension)) {
            return;
        }
        client.setBlock(pos, getBlockState(pos), 3);
        final BlockEntity blockEntity = getBlockEntity(pos);
        if (blockEntity != null && blockEntity.getUpdatePacket() instanceof ClientboundBlockEntityDataPacket packet) {
            client.handleBlockEntityData(packet);
        }
    }


    public void playSound(@Nullable Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        playSound(player, BlockPos.containing(new net.minecraft.world.phys.Vec3(x, y, z)), sound, source, volume, pitch);
    }


    // the time of day, as a command or a test sets it; dark from 13000 to 23000
    private long dayTime;

    public void setDayTime(long dayTime) {
        this.dayTime = dayTime;
    }

    public boolean isDarkOutside() {
        return dayTime % 24000L >= 13000L && dayTime % 24000L < 23000L;
    }


    public BlockPos getHeightmapPos(Heightmap.Types type, BlockPos pos) {
        return new BlockPos(pos.getX(), getHeight(type, pos.getX(), pos.getZ()), pos.getZ());
    }
}
