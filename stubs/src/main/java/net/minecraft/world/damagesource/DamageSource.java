// Stand-in for Minecraft's DamageSource: only the members this mod calls.
package net.minecraft.world.damagesource;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;

import org.jetbrains.annotations.Nullable;

public class DamageSource {
    private final String msgId;
    @Nullable
    private final Holder<DamageType> type;
    @Nullable
    private final Entity directEntity;
    @Nullable
    private final Entity causingEntity;

    /**
     * A source built from a bare id has no damage type, so both is checks give false for it.
     * Minecraft's DamageSource always carries a type and takes its msgId from that type.
     */
    public DamageSource(String msgId, @Nullable Entity directEntity, @Nullable Entity causingEntity) {
        this.msgId = msgId;
        this.type = null;
        this.directEntity = directEntity;
        this.causingEntity = causingEntity;
    }

    /** A source of a registered damage type (see DamageTypes). */
    public DamageSource(Holder<DamageType> type, @Nullable Entity directEntity, @Nullable Entity causingEntity) {
        this.msgId = type.value().msgId();
        this.type = type;
        this.directEntity = directEntity;
        this.causingEntity = causingEntity;
    }

    public String getMsgId() {
        return msgId;
    }

    public boolean is(ResourceKey<DamageType> key) {
        return type != null && type.is(key);
    }

    public boolean is(TagKey<DamageType> tag) {
        return type != null && BuiltInRegistries.DAMAGE_TYPE.isInTag(tag, type.value());
    }

    @Nullable
    public Entity getEntity() {
        return causingEntity;
    }

    @Nullable
    public Entity getDirectEntity() {
        return directEntity;
    }

    public boolean isDirect() {
        return causingEntity == directEntity;
    }
}
