// Stand-in for Minecraft's ResourceOrTagKeyArgument: only the members this mod calls.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.DynamicCommandExceptionType;
import com.mojang.datafixers.util.Either;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

/** An id or a #tag of the registry, read as a key: whether the registry has it is the caller's check. */
public final class ResourceOrTagKeyArgument<T> implements ArgumentType<ResourceOrTagKeyArgument.Result<T>> {
    private final ResourceKey<? extends Registry<T>> registryKey;

    private ResourceOrTagKeyArgument(ResourceKey<? extends Registry<T>> registryKey) {
        this.registryKey = registryKey;
    }

    public static <T> ResourceOrTagKeyArgument<T> resourceOrTagKey(ResourceKey<? extends Registry<T>> registryKey) {
        return new ResourceOrTagKeyArgument<>(registryKey);
    }

    @Override
    public Result<T> parse(StringReader reader) throws CommandSyntaxException {
        if (reader.canRead() && reader.peek() == '#') {
            reader.skip();
            return new Result<>(Either.right(TagKey.create(this.registryKey, Identifier.read(reader))));
        }
        return new Result<>(Either.left(ResourceKey.create(this.registryKey, Identifier.read(reader))));
    }

    @SuppressWarnings("unchecked")
    public static <T> Result<T> getResourceOrTagKey(CommandContext<CommandSourceStack> context, String name, ResourceKey<Registry<T>> registryKey, DynamicCommandExceptionType invalidException) {
        // The registry key and the exception go unused; Minecraft throws that exception when the
        // argument was read for another registry.
        return context.getArgument(name, Result.class);
    }

    public record Result<T>(Either<ResourceKey<T>, TagKey<T>> unwrap) {
        public String asPrintable() {
            return this.unwrap.map(key -> key.identifier().toString(), tag -> "#" + tag.location());
        }
    }
}
