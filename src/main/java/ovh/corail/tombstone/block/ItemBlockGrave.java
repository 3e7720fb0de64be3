package ovh.corail.tombstone.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import ovh.corail.tombstone.helper.EngravableHelper;
import ovh.corail.tombstone.registry.ModBlocks;
import ovh.corail.tombstone.registry.ModDataComponents;

/**
 * The item of a grave block; the stack keeps the marble texture of the grave.
 */
public class ItemBlockGrave extends BlockItem {
	public ItemBlockGrave(BlockGraveBase block) {
		// One grave per stack. The item takes its block's id, so the block must already be
		// registered.
		super(block, new Item.Properties().stacksTo(1).setId(ResourceKey.create(Registries.ITEM, BuiltInRegistries.BLOCK.getKey(block))));
	}

	public static int getModelTexture(ItemStack stack) {
		// Texture 0 when the stack has none.
		return stack.getOrDefault(ModDataComponents.MODEL_TEXTURE, 0);
	}

	public static ItemStack setModelTexture(ItemStack stack, int texture) {
		// Changes the given stack and returns that same stack.
		stack.set(ModDataComponents.MODEL_TEXTURE, texture);
		return stack;
	}

	/**
	 * A decorative grave of the model and texture, engraved with the owner's name when there is one.
	 */
	public static ItemStack createDecorativeStack(GraveModel graveModel, int texture, String ownerName) {
		final ItemStack stack = setModelTexture(new ItemStack(ModBlocks.DECORATIVE_GRAVES.get(graveModel)), texture);
		// An empty name leaves the stack unengraved.
		return ownerName.isEmpty() ? stack : EngravableHelper.setEngravedName(stack, ownerName);
	}
}
