/*
 * Runs a hold-to-cast item use for any item implementing this interface. On the first use tick,
 * the client spawns casting particles around the stored target (or the player), while the server
 * stores a wall-clock deadline in USING and plays a cast sound. On later ticks the server finishes
 * the use once that deadline has passed and the player is still using this item. USING and TARGET
 * are static, so every implementing item shares them, keyed by player UUID; resetCasting clears
 * both entries for one player.
 */
package ovh.corail.tombstone.item;

import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.ForgeEventFactory;

import ovh.corail.tombstone.capability.TBCapabilityProvider;
import ovh.corail.tombstone.helper.EntityHelper;
import ovh.corail.tombstone.helper.ProxyHelper;
import ovh.corail.tombstone.helper.TimeHelper;
import ovh.corail.tombstone.registry.ModPerks;
import ovh.corail.tombstone.registry.ModSounds;

public interface IChanneling {

    /**
     * Server-side casting deadline per player, in the same milliseconds as
     * TimeHelper.systemTime().
     */
    Map<UUID, Long> USING = new ConcurrentHashMap<>();
    /**
     * Entity the client centres casting particles on; when there is no entry, the player is used.
     */
    Map<UUID, LivingEntity> TARGET = new ConcurrentHashMap<>();

    default Item asItem() {
        // Implementors must be Item subclasses, or this cast throws ClassCastException.
        return (Item) this;
    }

    CastingType getCastingType(ItemStack stack);

    default void onChanneling(final ItemStack stack, final LivingEntity entity, final int timeLeft) {
        if (stack.is(asItem()) && EntityHelper.isValidPlayer(entity)) {
            final Player player = (Player) entity;
            // timeLeft equals the full use duration only on the first tick of use, so the start
            // branch runs once per use.
            final boolean isStarting = timeLeft == asItem().getUseDuration(stack, player);
            if (isStarting) {
                if (player.level().isClientSide()) {
                    final LivingEntity target = Optional.ofNullable(TARGET.get(player.getUUID())).orElse(player);
                    // The particle predicate ends the effect once the player stops using the item
                    // or has one tick left.
                    ProxyHelper.produceParticleCasting(getCastingType(stack), target, p -> !player.isUsingItem() || player.getUseItemRemainingTicks() == 1);
                } else {
                    // The level is 0 without the capability. With a 40-tick use duration, the
                    // deadline is now plus 2000 ms at level 0, 1600 ms at level 1 and 1000 ms at
                    // level 2 or more.
                    final int concentrationLevel = player.getCapability(TBCapabilityProvider.TB_CAPABILITY).map(c -> c.getPerkLevelWithBonus(player, ModPerks.concentration)).orElse(0);
                    // the casting time is shortened by the concentration perk
                    USING.put(player.getUUID(), TimeHelper.systemTime() + (long) (TimeUnit.SECONDS.toMillis(1) * ((asItem().getUseDuration(stack, player) / 20F) * (concentrationLevel == 1 ? 0.8F : (concentrationLevel > 1 ? 0.5F : 1F)))));
                    ModSounds.playSoundAllAround(SoundEvents.EVOKER_CAST_SPELL, SoundSource.PLAYERS, player.level(), player.blockPosition(), 0.5F, 0.5F);
                }
            } else {
                // The wall-clock deadline, not timeLeft, decides completion, so the concentration
                // bonus can end a cast before the vanilla duration runs out.
                if (!player.level().isClientSide() && USING.containsKey(player.getUUID()) && USING.get(player.getUUID()) < TimeHelper.systemTime() && player.isUsingItem() && player.getUseItem().is(asItem())) {
                    // finishUsingItem works on the live stack, while the copy is passed as the
                    // pre-use stack to the Forge finish event, which returns the stack to keep.
                    final ItemStack resultStack = ForgeEventFactory.onItemUseFinish(player, player.getUseItem().copy(), 0, player.getUseItem().finishUsingItem(player.level(), player));
                    // Reference comparison: the hand is replaced only when a different stack
                    // instance came back.
                    if (resultStack != player.getUseItem()) {
                        player.setItemInHand(player.getUsedItemHand(), resultStack);
                    }
                    // Ending the use stops later ticks from finishing the same cast again.
                    player.stopUsingItem();
                }
            }
        }
    }

    default void resetCasting(final ServerPlayer player) {
        final UUID uuid = player.getUUID();
        USING.remove(uuid);
        TARGET.remove(uuid);
    }
}
