// Stand-in for Minecraft's ByteBufCodecs: only the members this mod calls.
package net.minecraft.network.codec;

import io.netty.buffer.ByteBuf;

public interface ByteBufCodecs {
    StreamCodec<ByteBuf, Byte> BYTE = StreamCodec.ofMember((v, buf) -> buf.writeByte(v), ByteBuf::readByte);
    StreamCodec<ByteBuf, Short> SHORT = StreamCodec.ofMember((v, buf) -> buf.writeShort(v), ByteBuf::readShort);
    StreamCodec<ByteBuf, Integer> INT = StreamCodec.ofMember((v, buf) -> buf.writeInt(v), ByteBuf::readInt);
}
