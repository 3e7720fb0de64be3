/*
 * Attaches capabilities to each new entity by its kind. Players get the mod's own provider; any
 * other living entity gets protection, mobs also get familiar and spell-caster data, undead
 * pathfinder mobs get servant data, and foxes get friendly-animal data. The checks add up, so an
 * undead pathfinder mob receives four capabilities.
 */
package ovh.corail.tombstone.capability;

import net.minecraft.tags.EntityTypeTags;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.animal.fox.Fox;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.eventbus.api.listener.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Players get the player data; other living entities the capabilities of what they can become.
 */
@Mod.EventBusSubscriber(modid = "tombstone")
public final class AttachCapabilityHandler {
    private AttachCapabilityHandler() {
    }

    @SubscribeEvent
    public static void onAttachCapabilities(AttachCapabilitiesEvent<?> event) {
        // Players are living entities too, so they are checked first and get none of the other
        // capabilities.
        if (event.getObject() instanceof Player player) {
            event.addCapability(TBCapabilityProvider.RL, new TBCapabilityProvider(player));
        } else if (event.getObject() instanceof LivingEntity entity) {
            event.addCapability(ProtectedEntityProvider.RL, new ProtectedEntityProvider());
            if (entity instanceof Mob) {
                event.addCapability(FamiliarProvider.RL, new FamiliarProvider(FamiliarImpl::new));
                event.addCapability(SpellCasterProvider.RL, new SpellCasterProvider());
            }
            if (entity instanceof PathfinderMob && entity.is(EntityTypeTags.UNDEAD)) {
                event.addCapability(ServantEntityProvider.RL, new ServantEntityProvider());
            }
            if (entity instanceof Fox) {
                event.addCapability(FriendlyAnimalProvider.RL, new FriendlyAnimalProvider());
            }
        }
    }
}
