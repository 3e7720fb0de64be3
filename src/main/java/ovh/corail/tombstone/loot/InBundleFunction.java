/*
 * Loot function that replaces each non-empty generated stack with a new stack holding the original
 * as the first entry of an "Items" list in its tag. The builder and the serializer both construct
 * it from loot conditions alone, so no JSON fields beyond the conditions are read.
 * ModTombstone.IN_BUNDLE supplies its function type.
 */
package ovh.corail.tombstone.loot;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.functions.LootItemConditionalFunction;
import net.minecraft.world.level.storage.loot.functions.LootItemFunction;
import net.minecraft.world.level.storage.loot.functions.LootItemFunctionType;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

import ovh.corail.tombstone.ModTombstone;
import ovh.corail.tombstone.helper.NBTStackHelper;

public class InBundleFunction extends LootItemConditionalFunction {
    public static final ResourceLocation RL = new ResourceLocation("tombstone", "in_bundle");
    public static final InBundleFunction.Serializer SERIALIZER = new InBundleFunction.Serializer();

    protected InBundleFunction(LootItemCondition[] conditionsIn) {
        super(conditionsIn);
    }

    @Override
    public LootItemFunctionType m_7162_() {
        return ModTombstone.IN_BUNDLE;
    }

    @Override
    protected ItemStack m_7372_(ItemStack stack, LootContext context) {
        // Empty stacks pass through unchanged. Otherwise the original stack is not returned itself
        // and lives on only inside the wrapping stack's tag.
        if (!stack.m_41619_()) {
            ItemStack bundle = new ItemStack(Items.f_151058_);
            // The stack is saved into a fresh CompoundTag and inserted at index 0, so it comes
            // before any entries a list already present in the tag holds.
            NBTStackHelper.getListOrCreate(bundle.m_41784_(), "Items").add(0, stack.m_41739_(new CompoundTag()));
            return bundle;
        }
        return stack;
    }

    /**
     * The builder passes the conditions it has collected straight to the constructor, and m_6477_
     * returns this so calls can be chained.
     */
    public static class Builder extends LootItemConditionalFunction.Builder<Builder> {
        @Override
        protected InBundleFunction.Builder m_6477_() {
            return this;
        }

        @Override
        public LootItemFunction m_7453_() {
            return new InBundleFunction(this.m_80699_());
        }
    }

    public static class Serializer extends LootItemConditionalFunction.Serializer<InBundleFunction> {

        @Override
        public InBundleFunction m_6821_(JsonObject object, JsonDeserializationContext deserializationContext, LootItemCondition[] conditionsIn) {
            return new InBundleFunction(conditionsIn);
        }
    }
}
