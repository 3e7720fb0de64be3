/*
 * Checks that the resources the mod's code names exist and agree with its registrations. It covers
 * English names and tooltips, translation keys of registered blocks, effects, entities and stats,
 * and the files the client loads from the classpath. It also checks the item model definitions
 * under assets/tombstone/items. The static block starts the test host so the registries and the
 * language are loaded. Definitions are read straight from the classpath as JSON and decoded with
 * the codecs the game registers, so a renamed type or codec fails at lookup or parse.
 */
package ovh.corail.tombstone.render;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.serialization.JsonOps;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.client.color.item.ItemTintSource;
import net.minecraft.client.color.item.ItemTintSources;
import net.minecraft.client.renderer.special.SpecialModelRenderers;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

import ovh.corail.tombstone.TestHost;
import ovh.corail.tombstone.item.ItemEasterEgg;
import ovh.corail.tombstone.registry.ModEffects;
import ovh.corail.tombstone.registry.ModItems;

class ResourcesTest {
	static {
		TestHost.startServer();
	}

	/**
	 * An untranslated key shows as the key itself, so any name or tooltip line containing
	 * "tombstone." marks a missing entry.
	 */
	private static void assertEnglish(ItemStack stack) {
		final List<Component> lines = new ArrayList<>(List.of(stack.getItem().getName(stack)));
		// The tooltip is built with an empty context and nulls for the other arguments, so each
		// item's hover text must cope without a level or player.
		stack.getItem().appendHoverText(stack, new Item.TooltipContext() {
		}, null, lines::add, null);
		lines.forEach(line -> assertFalse(line.getString().contains("tombstone."), line.getString()));
	}

	private static JsonObject definition(String item) throws Exception {
		try (var reader = new InputStreamReader(ResourcesTest.class.getResourceAsStream("/assets/tombstone/items/" + item + ".json"), StandardCharsets.UTF_8)) {
			// Returns the "model" object of the definition, the part the game decodes into the
			// item's model.
			return JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("model");
		}
	}

	@Test
	void theNamesAndTooltipsOfTheRegisteredContentAreEnglish() {
		BuiltInRegistries.ITEM.keySet().stream().filter(id -> id.getNamespace().equals("tombstone")).forEach(id -> assertEnglish(new ItemStack(BuiltInRegistries.ITEM.getValue(id))));
		// A scroll with an effect has a tooltip that a plain scroll lacks, so it is checked
		// separately.
		assertEnglish(ModItems.magic_scroll.setMagicEffect(new ItemStack(ModItems.magic_scroll), ModEffects.restoration.value(), 1));
		final Map<String, Registry<?>> named = Map.of("block.", BuiltInRegistries.BLOCK, "effect.", BuiltInRegistries.MOB_EFFECT, "entity.", BuiltInRegistries.ENTITY_TYPE, "stat.", BuiltInRegistries.CUSTOM_STAT);
		// The key is prefix, namespace and path, so a block tombstone:x needs "block.tombstone.x"
		// in the language.
		named.forEach((prefix, registry) -> registry.keySet().stream().filter(id -> id.getNamespace().equals("tombstone"))
				.forEach(id -> assertTrue(Language.getInstance().has(prefix + "tombstone." + id.getPath()), prefix + id)));
	}

	@Test
	void theTexturesShaderAndFontThatTheClientNamesAreOnTheClasspath() {
		final List<String> paths = new ArrayList<>(List.of("tombstone/textures/particle/fake_fog.png", "tombstone/textures/entity/grave_guardian_cape.png",
				"tombstone/textures/block/circle.png", "tombstone/textures/item/pray_of_protection.png", "tombstone/textures/item/ankh.png",
				"tombstone/textures/item/black_note.png", "tombstone/textures/particle/goldheart_2.png", "minecraft/shaders/core/alphal.fsh", "tombstone/font/fantasy.json"));
		for (Identifier texture : FlyingCarpetRenderer.CARPET_TEXTURES) {
			// Each carpet texture becomes namespace/path so it resolves under /assets/ like the
			// fixed paths.
			paths.add(texture.getNamespace() + "/" + texture.getPath());
		}
		paths.forEach(path -> assertNotNull(getClass().getResource("/assets/" + path), path));
	}

	@Test
	void theFlyingCarpetDefinitionNamesTheRegisteredSpecialModel() throws Exception {
		final JsonObject model = definition("flying_carpet");
		assertEquals("minecraft:special", model.get("type").getAsString());
		// The outer model is minecraft:special, and the type of its inner model must map to the
		// very codec instance of the carpet's special renderer.
		assertSame(FlyingCarpetSpecialRenderer.Unbaked.MAP_CODEC, SpecialModelRenderers.ID_MAPPER.get(Identifier.parse(model.getAsJsonObject("model").get("type").getAsString())));
	}

	// each tint of a definition is read by the registered source it names, and gives the item's colour of that layer
	private static void assertTints(String item, ItemStack stack, int... colors) throws Exception {
		final JsonArray tints = definition(item).getAsJsonArray("tints");
		final int[] calculated = new int[tints.size()];
		for (int i = 0; i < tints.size(); i++) {
			final JsonObject tint = tints.get(i).getAsJsonObject();
			// Each tint entry is decoded with the codec of the source its "type" names, so a wrong
			// type fails the lookup or the parse.
			final ItemTintSource source = ItemTintSources.ID_MAPPER.get(Identifier.parse(tint.get("type").getAsString())).codec().parse(JsonOps.INSTANCE, tint).getOrThrow();
			// Calculated without a level or entity, so each source must work from the stack alone.
			calculated[i] = source.calculate(stack, null, null);
		}
		assertArrayEquals(colors, calculated, item);
	}

	@Test
	void theTintedItemsDefinitionsNameARegisteredTintSource() throws Exception {
		assertTints("easter_egg", ItemEasterEgg.ModelColor.GREEN.asItemStack(), 0xFF89DB89);
		final ItemStack smokeBall = new ItemStack(ModItems.smoke_ball);
		assertTints("smoke_ball", smokeBall, 0xFF808080);
		ModItems.smoke_ball.setColor(smokeBall, 0x112233);
		// The stored 0x112233 reads back with an opaque alpha added, as 0xFF112233.
		assertTints("smoke_ball", smokeBall, 0xFF112233);
		// the scroll's seal takes the effect's colour, its ribbon the inverse, its paper none
		assertTints("magic_scroll", ModItems.magic_scroll.setMagicEffect(new ItemStack(ModItems.magic_scroll), ModEffects.restoration.value(), 0), -1, 0xFF0B1D7A, 0xFFF4E285);
	}
}
