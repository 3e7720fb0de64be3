// Stand-in for Minecraft's AdvancementHolder (with its advancement's criteria): only the members this mod calls.
package net.minecraft.advancements;

import java.util.Map;

import net.minecraft.resources.Identifier;

public record AdvancementHolder(Identifier id, Map<String, Criterion<?>> criteria) {
}
