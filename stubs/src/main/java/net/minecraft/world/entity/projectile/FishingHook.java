// Stand-in for Minecraft's FishingHook: only the members this mod calls (FishingHookMixin's target).
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

/** The hook a rod casts: the player fishes with it until it is retrieved or removed. */
public class FishingHook extends Projectile {
    @Nullable
    private Player owner;

    public FishingHook(EntityType<? extends FishingHook> type, Level level) {
        super(type, level);
    }

    public FishingHook(Player player, Level level, int luck, int lureSpeed) {
        this(EntityType.FISHING_BOBBER, level);
        this.owner = player;
        player.fishing = this;
        // Minecraft casts from the eyes at the look's speed; here the hook starts still above the
        // feet.
        setPos(player.getX(), player.getY() + 1.5d, player.getZ());
    }

    /** Nothing is caught here; the rod takes no damage. */
    public int retrieve(ItemStack rod) {
        discard();
        return 0;
    }

    @Override
    public void discard() {
        super.discard();
        if (owner != null && owner.fishing == this) {
            owner.fishing = null;
        }
    }

    // the owner keeps fishing while alive, within 32 blocks and holding a rod
    private boolean shouldStopFishing(Player player) {
        if (!player.isRemoved() && player.isAlive() && (player.getMainHandItem().is(Items.FISHING_ROD) || player.getOffhandItem().is(Items.FISHING_ROD)) && distanceToSqr(player) <= 1024.0D) {
            return false;
        }
        discard();
        return true;
    }
}
