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
import java.util.ArrayList;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraftforge.event.ForgeEventFactory;

public abstract class LivingEntity extends Entity {
    private final Map<Holder<MobEffect>, MobEffectInstance> activeEffects = new LinkedHashMap<>();

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
    }

    public boolean addEffect(MobEffectInstance instance) {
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

    private float health = 20F;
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

    /** The attribute's default with the modifiers of the active effects and of the equipment in its slots, by operation. */
    public double getAttributeValue(Holder<Attribute> attribute) {
        final List<AttributeModifier> modifiers = new ArrayList<>();
        activeEffects.values().forEach(instance -> instance.getEffect().value().createModifiers(instance.getAmplifier(), (a, modifier) -> {
            if (a.equals(attribute)) {
                modifiers.add(modifier);
            }
        }));
        equipment.forEach((slot, stack) -> {
            final ItemAttributeModifiers itemModifiers = stack.get(DataComponents.ATTRIBUTE_MODIFIERS);
            if (itemModifiers != null) {
                itemModifiers.modifiers().stream().filter(e -> e.attribute().equals(attribute) && e.slot().test(slot)).forEach(e -> modifiers.add(e.modifier()));
            }
        });
        double value = attribute.value().getDefaultValue() + sum(modifiers, AttributeModifier.Operation.ADD_VALUE);
        value += value * sum(modifiers, AttributeModifier.Operation.ADD_MULTIPLIED_BASE);
        return value * (1D + sum(modifiers, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL));
    }

    private static double sum(List<AttributeModifier> modifiers, AttributeModifier.Operation operation) {
        return modifiers.stream().filter(m -> m.operation() == operation).mapToDouble(AttributeModifier::amount).sum();
    }

    public boolean removeEffect(Holder<MobEffect> effect) {
        return activeEffects.remove(effect) != null;
    }

    @Nullable
    public LivingEntity getLastHurtByMob() {
        return lastHurtByMob;
    }

    public void setLastHurtByMob(@Nullable LivingEntity entity) {
        lastHurtByMob = entity;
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

    /** Keeps the old position, fires Forge's living tick, ticks the effects on the server, then moves by the motion. */
    @Override
    public void tick() {
        xo = getX();
        yo = getY();
        zo = getZ();
        super.tick();
        LivingEvent.LivingTickEvent.BUS.post(new LivingEvent.LivingTickEvent(this));
        if (level() instanceof ServerLevel serverLevel) {
            for (MobEffectInstance instance : List.copyOf(activeEffects.values())) {
                if (!instance.tickServer(serverLevel, this, () -> {})) {
                    removeEffect(instance.getEffect());
                }
            }
        }
        updatingUsingItem();
        setPos(getX() + getDeltaMovement().x, getY() + getDeltaMovement().y, getZ() + getDeltaMovement().z);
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

    public boolean canBeAffected(MobEffectInstance instance) {
        return true;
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
}
