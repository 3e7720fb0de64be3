// Stand-in for Minecraft's ResourceOrTagArgument: only the members this mod calls.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.DynamicCommandExceptionType;

import java.util.function.Predicate;

import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

/** An id or a #tag of the registry, looked up when read: unknown ones are syntax errors. */
public final class ResourceOrTagArgument<T> implements ArgumentType<ResourceOrTagArgument.Result<T>> {
    private static final DynamicCommandExceptionType ERROR_UNKNOWN = new DynamicCommandExceptionType(id -> () -> "Can't find element or tag '" + id + "'");
    private final ResourceKey<? extends Registry<T>> registryKey;

    private ResourceOrTagArgument(ResourceKey<? extends Registry<T>> registryKey) {
        this.registryKey = registryKey;
    }

    /**
     * The build context is ignored and parse reads the built-in registries, where Minecraft reads
     * the context's.
     */
    public static <T> ResourceOrTagArgument<T> resourceOrTag(CommandBuildContext context, ResourceKey<? extends Registry<T>> registryKey) {
        return new ResourceOrTagArgument<>(registryKey);
    }

    @Override
    public Result<T> parse(StringReader reader) throws CommandSyntaxException {
        final int start = reader.getCursor();
        final boolean isTag = reader.canRead() && reader.peek() == '#';
        if (isTag) {
            reader.skip();
        }
        final Identifier id = Identifier.read(reader);
        final Registry<T> registry = RegistryAccess.BUILT_IN.lookupOrThrow(this.registryKey);
        final Result<T> result = isTag ? registry.get(TagKey.create(this.registryKey, id)).<Result<T>>map(set -> set::contains).orElse(null)
                : registry.get(ResourceKey.create(this.registryKey, id)).<Result<T>>map(holder -> holder::equals).orElse(null);
        if (result == null) {
            reader.setCursor(start);
            throw ERROR_UNKNOWN.createWithContext(reader, (isTag ? "#" : "") + id);
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    public static <T> Result<T> getResourceOrTag(CommandContext<CommandSourceStack> context, String name, ResourceKey<Registry<T>> registryKey) {
        // The registry key goes unchecked; Minecraft throws when the argument holds another
        // registry.
        return context.getArgument(name, Result.class);
    }

    public interface Result<T> extends Predicate<Holder<T>> {
    }
}
