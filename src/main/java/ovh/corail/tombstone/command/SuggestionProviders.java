/*
 * Supplies three Brigadier suggestion providers for command arguments: structure names from the
 * SupportStructures enum, keys of a registry, and dimension ids from Forge's dimension registry.
 * Each lambda ignores the command context and passes its candidates to the builder.
 */
package ovh.corail.tombstone.command;

import com.mojang.brigadier.suggestion.SuggestionProvider;

import java.util.stream.Stream;

import net.minecraft.command.CommandSource;
import net.minecraft.command.ISuggestionProvider;
import net.minecraft.util.registry.Registry;
import net.minecraftforge.common.DimensionManager;

import ovh.corail.tombstone.helper.SupportStructures;

class SuggestionProviders {
    static final SuggestionProvider<CommandSource> SUGGESTION_STRUCTURE = (ctx, build) -> ISuggestionProvider.func_197013_a(Stream.of(SupportStructures.values()).map(SupportStructures::getStructureName), build);
    static final SuggestionProvider<CommandSource> SUGGESTION_BIOME = (ctx, build) -> ISuggestionProvider.func_197014_a(Registry.field_212624_m.func_148742_b(), build);
    /**
     * Dimension ids are numbers, so each is turned into a String, because this helper only takes a
     * stream of strings.
     */
    static final SuggestionProvider<CommandSource> SUGGESTION_DIM_IDS = (ctx, build) -> ISuggestionProvider.func_197013_a(DimensionManager.getRegistry().func_201756_e().map(dim -> String.valueOf(dim.func_186068_a())), build);
}
