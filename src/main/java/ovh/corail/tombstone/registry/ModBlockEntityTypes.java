/*
 * Registers the decorative and player grave block entity types with Forge on the mod event bus,
 * and exposes them through static fields that the object holder fills in by name once registration
 * has run.
 */
package ovh.corail.tombstone.registry;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ObjectHolder;

import ovh.corail.tombstone.helper.Helper;
import ovh.corail.tombstone.tileentity.BlockEntityDecorativeGrave;
import ovh.corail.tombstone.tileentity.BlockEntityPlayerGrave;

@Mod.EventBusSubscriber(modid = "tombstone", bus = Mod.EventBusSubscriber.Bus.MOD)
@ObjectHolder("tombstone")
public class ModBlockEntityTypes {

    @SuppressWarnings("ConstantConditions")
    public static final BlockEntityType<BlockEntityDecorativeGrave> tile_decorative_grave = Helper.unsafeNullCast();

    /**
     * Matched to the "tile_grave" entry in the same way.
     */
    @SuppressWarnings("ConstantConditions")
    public static final BlockEntityType<BlockEntityPlayerGrave> tile_grave = Helper.unsafeNullCast();

    @SubscribeEvent
    public static void registerBlockEntityTypes(RegistryEvent.Register<BlockEntityType<?>> event) {
        //noinspection ConstantConditions
        Registrable.register(event.getRegistry(), BlockEntityType.Builder.m_155273_(BlockEntityDecorativeGrave::new, ModBlocks.DECORATIVE_GRAVES.values().toArray(new Block[0])).m_58966_(null), "tile_decorative_grave");
        // The block array is copied from ModBlocks.PLAYER_GRAVES when this event fires, so graves
        // added to that map later are not valid blocks for this type.
        Registrable.register(event.getRegistry(), BlockEntityType.Builder.m_155273_(BlockEntityPlayerGrave::new, ModBlocks.PLAYER_GRAVES.values().toArray(new Block[0])).m_58966_(null), "tile_grave");
    }
}
