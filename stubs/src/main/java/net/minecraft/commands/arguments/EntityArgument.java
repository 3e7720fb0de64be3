// Stand-in for Minecraft's EntityArgument: only the members this mod calls.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

import java.util.Comparator;
import java.util.stream.Stream;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

/** A player name, an entity UUID, @s (the source) or @p (the nearest player); read as typed, found when the command runs. */
public final class EntityArgument implements ArgumentType<String> {
    private static final SimpleCommandExceptionType NO_ENTITIES_FOUND = new SimpleCommandExceptionType(() -> "No entity was found");
    private static final SimpleCommandExceptionType NO_PLAYERS_FOUND = new SimpleCommandExceptionType(() -> "No player was found");
    private final boolean playersOnly;

    private EntityArgument(boolean playersOnly) {
        this.playersOnly = playersOnly;
    }

    public static EntityArgument entity() {
        return new EntityArgument(false);
    }

    public static EntityArgument player() {
        return new EntityArgument(true);
    }

    @Override
    public String parse(StringReader reader) {
        final int start = reader.getCursor();
        while (reader.canRead() && reader.peek() != ' ') {
            reader.skip();
        }
        return reader.getString().substring(start, reader.getCursor());
    }

    public static Entity getEntity(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException {
        // Takes the first match; Minecraft fails when more than one entity matches.
        return find(context, name).findFirst().orElseThrow(NO_ENTITIES_FOUND::create);
    }

    public static ServerPlayer getPlayer(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException {
        return find(context, name).filter(ServerPlayer.class::isInstance).map(ServerPlayer.class::cast).findFirst().orElseThrow(NO_PLAYERS_FOUND::create);
    }

    private static Stream<? extends Entity> find(CommandContext<CommandSourceStack> context, String name) {
        final String selector = context.getArgument(name, String.class);
        final CommandSourceStack source = context.getSource();
        final ServerPlayer self = source.getPlayerOrException();
        // Other selectors, such as @a or @e, and bracketed options are only compared as names and
        // UUIDs here; Minecraft parses them.
        return switch (selector) {
            case "@s" -> Stream.of(self);
            case "@p" -> source.getLevel().players().stream().min(Comparator.comparingDouble(p -> p.position().distanceTo(self.position()))).stream();
            default -> Stream.concat(source.getServer().getPlayerList().getPlayers().stream().filter(p -> p.getGameProfile().name().equals(selector)),
                    source.getServer().getAllLevels().stream().flatMap(level -> level.getAllEntities().stream()).filter(e -> e.getUUID().toString().equals(selector)));
        };
    }
}
