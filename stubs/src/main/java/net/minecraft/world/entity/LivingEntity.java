// Stand-in for Minecraft's LivingEntity: only the members this mod calls.
package net.minecraft.world.entity;

import java.util.Collection;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;
import java.util.EnumMap;
import java.util.List;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.player.Player;
import java.util.ArrayList;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraftforge.event.ForgeEventFactory;
import net.minecraft.world.entity.ai.Brain;
import net.minecraftforge.event.entity.living.LivingDeathEvent;

public abstract class LivingEntity extends Entity {
    private final Map<Holder<MobEffect>, MobEffectInstance> activeEffects = new LinkedHashMap<>();

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
    }

    public boolean addEffect(MobEffectInstance instance) {
        // Any earlier instance of the effect is replaced and the result is always true, unlike
        // Minecraft, which merges with the running one and checks canBeAffected.
        activeEffects.put(instance.getEffect(), instance);
        return true;
    }

    public boolean removeAllEffects() {
        boolean any = !activeEffects.isEmpty();
        activeEffects.clear();
        return any;
    }

    public boolean hasEffect(Holder<MobEffect> effect) {
        return activeEffects.containsKey(effect);
    }

    @Nullable
    public MobEffectInstance getEffect(Holder<MobEffect> effect) {
        return activeEffects.get(effect);
    }

    public Collection<MobEffectInstance> getActiveEffects() {
        return activeEffects.values();
    }

    @Nullable
    private LivingEntity lastHurtByMob;
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    @Nullable
    private InteractionHand usedHand;

    public float getHealth() {
        return health;
    }

    public void setHealth(float health) {
        this.health = Mth.clamp(health, 0F, getMaxHealth());
    }

    public float getMaxHealth() {
        return (float) getAttributeValue(Attributes.MAX_HEALTH);
    }
    /** The attribute's base (the type's, else its default) with the modifiers of the active effects and of the equipment in its slots, by operation. */
    public double getAttributeValue(Holder<Attribute> attribute) {
        final AttributeInstance instance = getAttribute(attribute);
        final List<AttributeModifier> modifiers = new ArrayList<>();
        activeEffects.values().forEach(effect -> effect.getEffect().value().createModifiers(effect.getAmplifier(), (a, modifier) -> {
            if (a.equals(attribute)) {
                modifiers.add(modifier);
            }
        }));
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            final ItemAttributeModifiers itemModifiers = getItemBySlot(slot).get(DataComponents.ATTRIBUTE_MODIFIERS);
            if (itemModifiers != null) {
                itemModifiers.modifiers().stream().filter(e -> e.attribute().equals(attribute) && e.slot().test(slot)).forEach(e -> modifiers.add(e.modifier()));
            }
        }
        // The result is not clamped to the attribute's range in this stub, unlike Minecraft's
        // ranged attributes.
        double value = (instance != null ? instance.getValue() : attribute.value().getDefaultValue()) + sum(modifiers, AttributeModifier.Operation.ADD_VALUE);
        value += value * sum(modifiers, AttributeModifier.Operation.ADD_MULTIPLIED_BASE);
        return value * (1D + sum(modifiers, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL));
    }

    public boolean removeEffect(Holder<MobEffect> effect) {
        return activeEffects.remove(effect) != null;
    }

    @Nullable
    public LivingEntity getLastHurtByMob() {
        return lastHurtByMob;
    }
    public void setLastHurtByMob(@Nullable LivingEntity entity) {
        this.lastHurtByMob = entity;
        this.lastHurtByMobTimestamp = tickCount;
    }

    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return equipment.getOrDefault(slot, ItemStack.EMPTY);
    }

    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        equipment.put(slot, stack);
    }

    public ItemStack getMainHandItem() {
        return getItemBySlot(EquipmentSlot.MAINHAND);
    }

    public ItemStack getOffhandItem() {
        return getItemBySlot(EquipmentSlot.OFFHAND);
    }

    public void startUsingItem(InteractionHand hand) {
        usedHand = hand;
        useItem = getItemInHand(hand);
        useItemRemaining = useItem.isEmpty() ? 0 : useItem.getItem().getUseDuration(useItem, this);
    }

    public void stopUsingItem() {
        usedHand = null;
        useItem = ItemStack.EMPTY;
        useItemRemaining = 0;
    }

    public boolean isUsingItem() {
        return usedHand != null;
    }

    public boolean isSuppressingSlidingDownLadder() {
        return isShiftKeyDown();
    }
    /** Keeps the old position, fires Forge's living tick, ticks the effects on the server and the item in use, steps the AI, then moves by the motion. */
    @Override
    public void tick() {
        xo = getX();
        yo = getY();
        zo = getZ();
        super.tick();
        yBodyRotO = yBodyRot;
        if (invulnerableTime > 0) {
            invulnerableTime--;
        }
        LivingEvent.LivingTickEvent.BUS.post(new LivingEvent.LivingTickEvent(this));
        if (level() instanceof ServerLevel serverLevel) {
            for (MobEffectInstance instance : List.copyOf(activeEffects.values())) {
                if (!instance.tickServer(serverLevel, this, () -> {})) {
                    removeEffect(instance.getEffect());
                }
            }
        }
        updatingUsingItem();
        aiStep();
        // Moves by the full motion with no collision, gravity or friction, unlike Minecraft's
        // travel and move.
        setPos(getX() + getDeltaMovement().x, getY() + getDeltaMovement().y, getZ() + getDeltaMovement().z);
    }


    // attributes, health, hits and death
    private final AttributeSupplier attributes = DefaultAttributes.getSupplier(getType());


    private final Map<Holder<Attribute>, AttributeInstance> attributeInstances = new LinkedHashMap<>();
    private float health = (float) getAttributeValue(Attributes.MAX_HEALTH);


    public int invulnerableTime;


    public float xxa, zza;


    public float yBodyRot, yBodyRotO;


    private int lastHurtByMobTimestamp;


    @Nullable
    private LivingEntity lastHurtMob;


    private int lastHurtMobTimestamp;


    public static AttributeSupplier.Builder createLivingAttributes() {
        return AttributeSupplier.builder().add(Attributes.MAX_HEALTH).add(Attributes.KNOCKBACK_RESISTANCE).add(Attributes.MOVEMENT_SPEED).add(Attributes.ARMOR).add(Attributes.STEP_HEIGHT).add(Attributes.SCALE);
    }


    /** The entity's instance of the attribute, or null when its type has no such attribute. */
    @Nullable
    public AttributeInstance getAttribute(Holder<Attribute> attribute) {
        return attributeInstances.computeIfAbsent(attribute, attributes::createInstance);
    }


    public void heal(float amount) {
        if (getHealth() > 0F) {
            setHealth(getHealth() + amount);
        }
    }


    @Override
    public boolean isAlive() {
        return super.isAlive() && health > 0F;
    }


    /** Takes the hit unless invulnerable, dead, or hit less than 10 ticks ago; dies at 0 health. */
    @Override
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        // A hit within the cooldown is refused outright and armor never lowers the amount, unlike
        // Minecraft, which applies the excess over the last hit and armor reduction.
        if (isInvulnerable() || !isAlive() || invulnerableTime > 10) {
            return false;
        }
        invulnerableTime = 20;
        lastDamageSource = source;
        lastDamageStamp = level.getGameTime();
        if (source.getEntity() instanceof LivingEntity attacker) {
            setLastHurtByMob(attacker);
            attacker.setLastHurtMob(this);
        }
        setHealth(getHealth() - amount);
        if (getHealth() <= 0F) {
            die(source);
        }
        return true;
    }


    public void die(DamageSource source) {
        if (LivingDeathEvent.BUS.post(new LivingDeathEvent(this, source)).isCanceled()) {
            return;
        }
        if (level() instanceof ServerLevel serverLevel && shouldDropLoot(serverLevel)) {
            dropCustomDeathLoot(serverLevel, source, source.getEntity() instanceof Player);
        }
        // The entity is discarded at once, unlike Minecraft, which keeps the body for its death
        // animation.
        discard();
    }


    protected boolean shouldDropLoot(ServerLevel level) {
        return true;
    }


    protected void dropCustomDeathLoot(ServerLevel level, DamageSource source, boolean recentlyHit) {
    }


    public int getLastHurtByMobTimestamp() {
        return lastHurtByMobTimestamp;
    }


    @Nullable
    public LivingEntity getLastHurtMob() {
        return lastHurtMob;
    }


    public int getLastHurtMobTimestamp() {
        return lastHurtMobTimestamp;
    }


    public void setLastHurtMob(LivingEntity entity) {
        this.lastHurtMob = entity;
        this.lastHurtMobTimestamp = tickCount;
    }


    public boolean addEffect(MobEffectInstance instance, @Nullable Entity source) {
        return canBeAffected(instance) && addEffect(instance);
    }


    public boolean canBeAffected(MobEffectInstance instance) {
        return true;
    }


    protected int decreaseAirSupply(int air) {
        // Always one less, with no Respiration check, unlike Minecraft.
        return air - 1;
    }


    @Override
    public void setYBodyRot(float yBodyRot) {
        this.yBodyRot = yBodyRot;
    }


    @Nullable
    protected SoundEvent getHurtSound(DamageSource source) {
        return null;
    }


    @Nullable
    protected SoundEvent getDeathSound() {
        return null;
    }


    protected float getSoundVolume() {
        return 1F;
    }


    public float getVoicePitch() {
        return 1F;
    }


    public boolean isClientAuthoritative() {
        return false;
    }


    public boolean isLocalClientAuthoritative() {
        return false;
    }


    public void aiStep() {
    }


    private static double sum(List<AttributeModifier> modifiers, AttributeModifier.Operation operation) {
        return modifiers.stream().filter(m -> m.operation() == operation).mapToDouble(AttributeModifier::amount).sum();
    }


    private ItemStack useItem = ItemStack.EMPTY;


    private int useItemRemaining;


    public ItemStack getItemInHand(InteractionHand hand) {
        return getItemBySlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }


    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        setItemSlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack);
    }


    public ItemStack getUseItem() {
        return useItem;
    }


    public int getUseItemRemainingTicks() {
        return useItemRemaining;
    }


    public int getTicksUsingItem() {
        return isUsingItem() ? useItem.getItem().getUseDuration(useItem, this) - useItemRemaining : 0;
    }


    @Nullable
    public InteractionHand getUsedItemHand() {
        return usedHand;
    }


    /** Each tick of use: the item's use tick, then, when the time is out, the server finishes the use. */
    private void updatingUsingItem() {
        if (!isUsingItem() || useItem.isEmpty()) {
            return;
        }
        if (getItemInHand(usedHand).getItem() != useItem.getItem()) {
            stopUsingItem();
            return;
        }
        useItem = getItemInHand(usedHand);
        useItem.getItem().onUseTick(level(), this, useItem, useItemRemaining);
        if (isUsingItem() && --useItemRemaining <= 0 && !level().isClientSide()) {
            final ItemStack result = ForgeEventFactory.onItemUseFinish(this, useItem.copy(), useItemRemaining, useItem.finishUsingItem(level(), this));
            if (result != getItemInHand(usedHand)) {
                setItemInHand(usedHand, result);
            }
            stopUsingItem();
        }
    }


    @Nullable
    private DamageSource lastDamageSource;


    public long lastDamageStamp;


    private final Brain<?> brain = new Brain<>();



    @Nullable
    public DamageSource getLastDamageSource() {
        return lastDamageSource;
    }



    public Brain<?> getBrain() {
        return brain;
    }
}
