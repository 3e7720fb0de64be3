/*
 * Base for the mod's commands. On RegisterCommandsEvent, each instance in a fixed list is
 * registered as the literal "tb" plus its lower-case name, gated by its initial requirement. The
 * subclass then adds its arguments through getBuilder. Subclasses share checks that throw
 * translatable command errors for a dead entity, a spectator, an invalid position or an unknown
 * dimension. They also share a helper for sending a usage or success message.
 */
package ovh.corail.tombstone.command;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.DynamicCommandExceptionType;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;

import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.listener.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import ovh.corail.tombstone.helper.WorldHelper;

/**
 * Base of the mod's commands, each registered as "tb" followed by its name; the usage and error texts
 * are under "tombstone.command.".
 */
@Mod.EventBusSubscriber(modid = "tombstone")
public abstract class TombstoneCommand {
	/**
	 * Static, so each exception type is built once and shared by every command.
	 */
	private static final SimpleCommandExceptionType ERROR_NOT_ALIVE = new SimpleCommandExceptionType(Component.translatable("tombstone.command.not_alive"));
	private static final SimpleCommandExceptionType ERROR_SPECTATOR = new SimpleCommandExceptionType(Component.translatable("tombstone.command.spectator"));
	private static final SimpleCommandExceptionType ERROR_INVALID_POS = new SimpleCommandExceptionType(Component.translatable("tombstone.command.invalid_pos"));
	/**
	 * The dimension id string becomes the translation argument.
	 */
	private static final DynamicCommandExceptionType ERROR_UNKNOWN_WORLD = new DynamicCommandExceptionType(dim -> Component.translatable("tombstone.command.unknown_world", dim));

	public enum CommandName {
		TELEPORT;

		@Override
		public String toString() {
			// Lower-case, so TELEPORT registers as "tbteleport".
			return name().toLowerCase(Locale.ROOT);
		}
	}

	/**
	 * Gamemaster level, as the vanilla teleport command.
	 */
	protected final Predicate<CommandSourceStack> defaultPermission = source -> source.hasPermission(2);

	protected abstract CommandName getCommandName();

	/**
	 * Override to change who may run the command; the default is the gamemaster-level predicate.
	 */
	protected Predicate<CommandSourceStack> getInitialRequirement() {
		return this.defaultPermission;
	}

	protected abstract Component getUsage();

	/**
	 * The subclass receives the literal with its requirement already set, and returns it with its
	 * arguments and executes added.
	 */
	abstract LiteralArgumentBuilder<CommandSourceStack> getBuilder(LiteralArgumentBuilder<CommandSourceStack> builder, CommandBuildContext buildContext);

	/**
	 * Returns 1, the success count that brigadier expects from an executed command.
	 */
	int showUsage(CommandContext<CommandSourceStack> context) {
		sendMessage(context.getSource(), getUsage(), false);
		return 1;
	}

	protected void checkAlive(Entity entity) throws CommandSyntaxException {
		if (!entity.isAlive()) {
			throw ERROR_NOT_ALIVE.create();
		}
	}

	protected void checkNotSpectator(Entity entity) throws CommandSyntaxException {
		if (entity.isSpectator()) {
			throw ERROR_SPECTATOR.create();
		}
	}

	protected void checkValidPos(ServerLevel level, BlockPos pos) throws CommandSyntaxException {
		// The rules for a valid position live in WorldHelper.isValidPos.
		if (!WorldHelper.isValidPos(level, pos)) {
			throw ERROR_INVALID_POS.create();
		}
	}

	protected ServerLevel getOrThrowWorld(MinecraftServer server, ResourceKey<Level> dim) throws CommandSyntaxException {
		// getLevel returns null for a dimension the server does not have.
		final ServerLevel level = server.getLevel(dim);
		if (level == null) {
			throw ERROR_UNKNOWN_WORLD.create(dim.identifier().toString());
		}
		return level;
	}

	protected static void sendMessage(CommandSourceStack source, Component message, boolean broadcastToOps) {
		// sendSuccess takes a supplier; broadcastToOps also shows the message to operators.
		source.sendSuccess(() -> message, broadcastToOps);
	}

	@SubscribeEvent
	public static void onRegisterCommands(RegisterCommandsEvent event) {
		// New instances are built at each registration; a new command must be listed here to be
		// registered.
		for (TombstoneCommand command : List.of(new CommandTBTeleport())) {
			event.getDispatcher().register(command.getBuilder(Commands.literal("tb" + command.getCommandName()).requires(command.getInitialRequirement()), event.getBuildContext()));
		}
	}
}
