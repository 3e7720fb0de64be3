/*
 * Reads and writes typed values through ValueInput and ValueOutput under string keys, supplying
 * defaults or Optionals when a key is absent. Composite values such as locations are split across
 * several derived keys, and getters and setters build those keys the same way. The two static
 * entry points wrap a CompoundTag in a ValueInput, or build a CompoundTag from a ValueOutput, with
 * read and write problems routed to a scoped logger.
 */
package ovh.corail.tombstone.helper;

import com.mojang.logging.LogUtils;

import java.util.Optional;
import java.util.UUID;
import java.util.function.Consumer;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.UUIDUtil;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.util.ProblemReporter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.TagValueInput;
import net.minecraft.world.level.storage.TagValueOutput;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;

public class SerializationHelper {
    public static boolean getBoolean(final ValueInput valueInput, final String keyName) {
        // A missing or unreadable key gives false. getLong, getInt, getShort and getByte default
        // to zero the same way.
        return valueInput.getBooleanOr(keyName, false);
    }

    public static void setBoolean(final ValueOutput valueOutput, final String keyName, final boolean value) {
        valueOutput.putBoolean(keyName, value);
    }

    public static long getLong(final ValueInput valueInput, final String keyName) {
        return valueInput.getLongOr(keyName, 0L);
    }

    public static void setLong(final ValueOutput valueOutput, final String keyName, final long value) {
        valueOutput.putLong(keyName, value);
    }

    public static int getInt(final ValueInput valueInput, final String keyName) {
        return valueInput.getIntOr(keyName, 0);
    }

    public static Optional<Integer> getOptionalInt(final ValueInput valueInput, final String keyName) {
        return valueInput.getInt(keyName);
    }

    public static void setInt(final ValueOutput valueOutput, final String keyName, final int value) {
        valueOutput.putInt(keyName, value);
    }

    public static short getShort(final ValueInput valueInput, final String keyName) {
        return valueInput.getShortOr(keyName, (short) 0);
    }

    public static Optional<Short> getOptionalShort(final ValueInput valueInput, final String keyName) {
        // -1 marks absence, so a stored -1 also comes back as empty.
        final short result = valueInput.getShortOr(keyName, (short) -1);
        return result == (short) -1 ? Optional.empty() : Optional.of(result);
    }

    public static void setShort(final ValueOutput valueOutput, final String keyName, final short value) {
        valueOutput.putShort(keyName, value);
    }

    public static Optional<Byte> getOptionalUnsignedByte(final ValueInput valueInput, final String keyName) {
        final byte value = valueInput.getByteOr(keyName, (byte) -1);
        // A stored -1 byte is treated as absent, like a missing key.
        return value == (byte) -1 ? Optional.empty() : Optional.of((byte) (value & 255));
    }

    public static byte getByte(final ValueInput valueInput, final String keyName) {
        return (byte) (valueInput.getByteOr(keyName, (byte) 0) & 255);
    }

    public static void setByte(final ValueOutput valueOutput, final String keyName, final byte value) {
        valueOutput.putByte(keyName, value);
    }

    public static Optional<String> getOptionalString(final ValueInput valueInput, final String keyName) {
        return valueInput.getString(keyName);
    }

    public static void setString(final ValueOutput valueOutput, final String keyName, final String value) {
        valueOutput.putString(keyName, value);
    }

    public static Optional<Location> getLocation(final ValueInput valueInput, final String keyName) {
        // A location uses four keys; for keyName "death" these are death_x, death_y, death_z and
        // death_dim. The result is empty unless the position and the dimension both read
        // successfully.
        return getBlockPos(valueInput, keyName).flatMap(pos -> getWorldKey(valueInput, keyName + "_dim").map(worldKey -> new Location(pos, worldKey)));
    }

    public static void setLocation(final ValueOutput valueOutput, final String keyName, final Location location) {
        // Writes the same derived keys that getLocation reads, so the two must keep one naming
        // scheme.
        setBlockPos(valueOutput, keyName, location.getPos());
        setWorldKey(valueOutput, keyName + "_dim", location.dim);
    }

    private static Optional<BlockPos> getBlockPos(final ValueInput valueInput, final String keyName) {
        final Optional<Integer> x = getOptionalInt(valueInput, keyName + "_x");
        final Optional<Integer> y = getOptionalInt(valueInput, keyName + "_y");
        final Optional<Integer> z = getOptionalInt(valueInput, keyName + "_z");
        // All three coordinates are required; a partial position gives empty rather than a
        // zero-filled BlockPos.
        return x.isPresent() && y.isPresent() && z.isPresent() ? Optional.of(new BlockPos(x.get(), y.get(), z.get())) : Optional.empty();
    }

    private static void setBlockPos(final ValueOutput valueOutput, final String keyName, final BlockPos keyValue) {
        setInt(valueOutput, keyName + "_x", keyValue.getX());
        setInt(valueOutput, keyName + "_y", keyValue.getY());
        setInt(valueOutput, keyName + "_z", keyValue.getZ());
    }

    public static Optional<ResourceKey<Level>> getWorldKey(final ValueInput valueInput, final String keyName) {
        // Decoded with the level resource-key codec; the result is empty when the key is missing
        // or does not decode.
        return valueInput.read(keyName, Level.RESOURCE_KEY_CODEC);
    }

    private static void setWorldKey(final ValueOutput valueOutput, final String keyName, final ResourceKey<Level> worldKey) {
        valueOutput.store(keyName, Level.RESOURCE_KEY_CODEC, worldKey);
    }

    public static Optional<UUID> getUUID(final ValueInput valueInput, final String keyName) {
        return valueInput.read(keyName, UUIDUtil.CODEC);
    }

    public static void setUUID(final ValueOutput valueOutput, final String keyName, @Nullable final UUID uuid) {
        valueOutput.storeNullable(keyName, UUIDUtil.CODEC, uuid);
    }
    /**
     * Receives the problems collected in convertToValueInput and createCompoundTag.
     */
    private static final Logger LOGGER = LogUtils.getLogger();

    public static void convertToValueInput(final CompoundTag compoundTag, final RegistryAccess registryAccess, final Consumer<ValueInput> consumer) {
        // Problems found while the consumer reads are reported to the logger when the collector
        // closes. Reading does not fail because of them.
        try (ProblemReporter.ScopedCollector problemReporter = new ProblemReporter.ScopedCollector(LOGGER)) {
            // The input reads compoundTag directly, with registryAccess available to codecs that
            // refer to registry entries.
            consumer.accept(TagValueInput.create(problemReporter, registryAccess, compoundTag));
        }
    }

    public static CompoundTag createCompoundTag(final Consumer<ValueOutput> consumer, final RegistryAccess registryAccess) {
        try (ProblemReporter.ScopedCollector problemReporter = new ProblemReporter.ScopedCollector(LOGGER)) {
            // The registry context lets codecs that reference registry entries encode during the
            // consumer's writes.
            final TagValueOutput tagValueOutput = TagValueOutput.createWithContext(problemReporter, registryAccess);
            consumer.accept(tagValueOutput);
            // The tag is built inside the try block, so every write is finished before the
            // collector closes and logs what it gathered.
            return tagValueOutput.buildResult();
        }
    }
}
