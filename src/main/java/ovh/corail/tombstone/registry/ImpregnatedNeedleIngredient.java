/*
 * Recipe ingredient that accepts any bone needle carrying a tamable entity type, and shows a
 * single sample needle impregnated with a configured type. The sample string is used only for
 * display and serialization, and matching ignores it, so every tamable type passes. The nested
 * serializer rebuilds the ingredient from a JSON "sample_entity_type" string or from one string in
 * a network buffer, and writes that string back.
 */
package ovh.corail.tombstone.registry;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.GsonHelper;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraftforge.common.crafting.AbstractIngredient;
import net.minecraftforge.common.crafting.CraftingHelper;
import net.minecraftforge.common.crafting.IIngredientSerializer;

import org.jetbrains.annotations.Nullable;

import ovh.corail.tombstone.helper.TamableType;

public class ImpregnatedNeedleIngredient extends AbstractIngredient {
    private final String sampleEntityType;

    public ImpregnatedNeedleIngredient(String sampleEntityType) {
        this.sampleEntityType = sampleEntityType;
    }

    public String sampleEntityType() {
        return sampleEntityType;
    }

    @Override
    public boolean test(@Nullable ItemStack stack) {
        // A null stack or any other item falls through to false.
        if (stack != null && stack.m_150930_(ModItems.bone_needle)) {
            var entityType = ModItems.bone_needle.getEntityType(stack);
            // An empty entity type is rejected first, so a needle with no stored type never
            // reaches ResourceLocation.parse.
            return !entityType.isEmpty() && TamableType.isTamable(ResourceLocation.parse(entityType));
        }
        return false;
    }

    @Override
    public ItemStack[] m_43908_() {
        // A new stack is built on each call and impregnated with the sample type, so the array
        // always holds one needle.
        var sample = new ItemStack(ModItems.bone_needle);
        ModItems.bone_needle.impregnate(sample, sampleEntityType);
        return new ItemStack[] { sample };
    }

    /**
     * Returns false because test depends on data stored on the stack, not just on the item.
     */
    public boolean isSimple() {
        return false;
    }

    @Override
    public boolean m_43947_() {
        return false;
    }

    public IIngredientSerializer<? extends Ingredient> getSerializer() {
        return Serializer.INSTANCE;
    }

    public JsonElement m_43942_() {
        var json = new JsonObject();
        // The type id comes from the serializer instance, so the written JSON names the serializer
        // whose parse(JsonObject) reads "sample_entity_type" back.
        json.addProperty("type", CraftingHelper.getID(Serializer.INSTANCE).toString());
        json.addProperty("sample_entity_type", sampleEntityType);
        return json;
    }

    public static class Serializer implements IIngredientSerializer<ImpregnatedNeedleIngredient> {
        public static final Serializer INSTANCE = new Serializer();

        @Override
        public ImpregnatedNeedleIngredient parse(JsonObject json) {
            var sampleEntityType = GsonHelper.m_13906_(json, "sample_entity_type");
            return new ImpregnatedNeedleIngredient(sampleEntityType);
        }

        @Override
        public ImpregnatedNeedleIngredient parse(FriendlyByteBuf buffer) {
            var sampleEntityType = buffer.m_130277_();
            return new ImpregnatedNeedleIngredient(sampleEntityType);

        }

        @Override
        public void write(FriendlyByteBuf buffer, ImpregnatedNeedleIngredient ingredient) {
            // Only the sample string is written, matching the single read in
            // parse(FriendlyByteBuf).
            buffer.m_130070_(ingredient.sampleEntityType());
        }
    }
}
