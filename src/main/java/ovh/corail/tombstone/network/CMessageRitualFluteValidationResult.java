/*
 * Network payload carrying a single validity flag for the ritual flute screen. The stream codec
 * writes and reads that flag as one boolean, keyed by the tombstone:ritual_flute_validation_result
 * type. On handling, the flag reaches the screen only if that screen is still the one open.
 */
package ovh.corail.tombstone.network;

import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import ovh.corail.tombstone.gui.ScreenRitualFlute;

public record CMessageRitualFluteValidationResult(boolean valid) implements CustomPacketPayload {
    /**
     * ofMember pairs encode and decode; they must stay symmetric, one boolean each way.
     */
    static final StreamCodec<RegistryFriendlyByteBuf, CMessageRitualFluteValidationResult> STREAM_CODEC = StreamCodec.ofMember(CMessageRitualFluteValidationResult::encode, CMessageRitualFluteValidationResult::decode);
    static final CustomPacketPayload.Type<CMessageRitualFluteValidationResult> TYPE = new CustomPacketPayload.Type<>(Identifier.fromNamespaceAndPath("tombstone", "ritual_flute_validation_result"));

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    static CMessageRitualFluteValidationResult decode(RegistryFriendlyByteBuf buf) {
        return new CMessageRitualFluteValidationResult(buf.readBoolean());
    }

    static void encode(CMessageRitualFluteValidationResult msg, RegistryFriendlyByteBuf buf) {
        buf.writeBoolean(msg.valid);
    }

    static void handle(CMessageRitualFluteValidationResult msg, IPayloadContext ctx) {
        Minecraft mc = Minecraft.getInstance();
        // If the player has closed or switched screens, the result is silently dropped.
        if (mc.gui.screen() instanceof ScreenRitualFlute sr) {
            sr.onValidationResult(msg.valid);
        }
    }
}
