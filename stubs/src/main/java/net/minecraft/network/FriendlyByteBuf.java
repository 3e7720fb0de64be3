// Stand-in for Minecraft's FriendlyByteBuf: only the members this mod calls.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.WrappedByteBuf;

import net.minecraft.resources.Identifier;

import java.nio.charset.StandardCharsets;
import java.util.BitSet;
import java.util.UUID;

// The plain ByteBuf reads and writes go to the wrapped netty buffer.
public class FriendlyByteBuf extends WrappedByteBuf {
    public FriendlyByteBuf(ByteBuf source) {
        super(source);
    }

    public int readVarInt() {
        int value = 0;
        for (int shift = 0; ; shift += 7) {
            if (shift >= 35) {
                throw new IllegalStateException("VarInt too big");
            }
            final byte b = readByte();
            value |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) {
                return value;
            }
        }
    }

    public FriendlyByteBuf writeVarInt(int value) {
        while ((value & ~0x7F) != 0) {
            writeByte((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        writeByte(value);
        return this;
    }

    public int[] readVarIntArray() {
        // The count is used as read, with no bound here, whereas Minecraft refuses a count larger
        // than the bytes left in the buffer.
        final int[] array = new int[readVarInt()];
        for (int i = 0; i < array.length; i++) {
            array[i] = readVarInt();
        }
        return array;
    }

    public FriendlyByteBuf writeVarIntArray(int[] array) {
        writeVarInt(array.length);
        for (int value : array) {
            writeVarInt(value);
        }
        return this;
    }

    public UUID readUUID() {
        return new UUID(readLong(), readLong());
    }

    public FriendlyByteBuf writeUUID(UUID uuid) {
        writeLong(uuid.getMostSignificantBits());
        writeLong(uuid.getLeastSignificantBits());
        return this;
    }

    public BitSet readBitSet() {
        final long[] words = new long[readVarInt()];
        for (int i = 0; i < words.length; i++) {
            words[i] = readLong();
        }
        return BitSet.valueOf(words);
    }

    public void writeBitSet(BitSet bitSet) {
        final long[] words = bitSet.toLongArray();
        writeVarInt(words.length);
        for (long word : words) {
            writeLong(word);
        }
    }

    public Identifier readIdentifier() {
        // The length is not capped and the text is not checked here, whereas Minecraft reads it
        // with readUtf, which rejects over 32767 characters, and refuses invalid identifiers.
        final byte[] bytes = new byte[readVarInt()];
        readBytes(bytes);
        return Identifier.parse(new String(bytes, StandardCharsets.UTF_8));
    }

    public FriendlyByteBuf writeIdentifier(Identifier id) {
        final byte[] bytes = id.toString().getBytes(StandardCharsets.UTF_8);
        writeVarInt(bytes.length);
        writeBytes(bytes);
        return this;
    }
}
