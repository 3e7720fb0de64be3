/*
 * Registers a teleport command whose subcommands move an entity or player to a block position,
 * another entity, a last grave, a last death location, a respawn point, a found structure or a
 * found biome. The builder wires each subcommand to one of the teleport methods below. Each of
 * those methods first checks that the entity being moved is alive and not a spectator, then
 * resolves a raw destination and asks SpawnHelper for a usable spot nearby. An origin Location
 * returned by a lookup or a spawn search is treated as failure and thrown as a command exception.
 * Every successful path ends in onTeleport, which moves the entity and reports the result.
 */
package ovh.corail.tombstone.command;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.DynamicCommandExceptionType;

import java.util.Locale;
import java.util.Optional;
import java.util.function.Predicate;

import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.DimensionArgument;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.commands.arguments.ResourceOrTagArgument;
import net.minecraft.commands.arguments.ResourceOrTagKeyArgument;
import net.minecraft.commands.arguments.coordinates.BlockPosArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.GlobalPos;
import net.minecraft.core.HolderSet;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.StructureTags;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.levelgen.structure.Structure;

import org.apache.commons.lang3.tuple.Pair;
import org.jetbrains.annotations.Nullable;

import ovh.corail.tombstone.config.ConfigTombstone;
import ovh.corail.tombstone.helper.CooldownHandler;
import ovh.corail.tombstone.helper.DeathHandler;
import ovh.corail.tombstone.helper.EntityHelper;
import ovh.corail.tombstone.helper.Helper;
import ovh.corail.tombstone.helper.InventoryHelper;
import ovh.corail.tombstone.helper.LangKey;
import ovh.corail.tombstone.helper.Location;
import ovh.corail.tombstone.helper.SpawnHelper;
import ovh.corail.tombstone.helper.StyleType;
import ovh.corail.tombstone.helper.TimeHelper;
import ovh.corail.tombstone.helper.WorldHelper;
import ovh.corail.tombstone.registry.ModItems;

public final class CommandTBTeleport extends TombstoneCommand {
	/**
	 * Each constant's lowercased name is both the literal keyword typed by the user, through
	 * ISubCommand.literal, and the middle segment of its usage translation key.
	 */
	private enum SubCommand implements ISubCommand {
		POS, PLAYER, GRAVE, DEATH, HOME, DISCOVERY, BIOME
	}

	/**
	 * Thrown when a parsed structure id or tag does not resolve in the structure registry; it
	 * reuses the vanilla locate command's translation key.
	 */
	private static final DynamicCommandExceptionType ERROR_INVALID = new DynamicCommandExceptionType(s -> Component.translatable("commands.locate.invalid", s));
	/**
	 * Passed to the structure argument parser to report a key that has the wrong registry type.
	 */
	private static final DynamicCommandExceptionType ERROR_STRUCTURE_INVALID = new DynamicCommandExceptionType(structure -> Component.translatable("commands.locate.structure.invalid", structure));

	@Override
	protected CommandName getCommandName() {
		return CommandName.TELEPORT;
	}

	@Override
	protected Predicate<CommandSourceStack> getInitialRequirement() {
		// The root has no requirement, so the bare command and the death subcommand are open to
		// any source; every other subcommand adds defaultPermission itself.
		return context -> true;
	}

	@Override
	protected Component getUsage() {
		return Component.translatable("tombstone.command." + this.getCommandName() + ".default.usage");
	}

	private int showUsage(CommandSourceStack source, SubCommand subCmd) {
		// For POS the key becomes "tombstone.command.<command name>.pos.usage"; returning 1 makes
		// showing usage count as a successful run.
		source.sendSuccess(() -> Component.translatable("tombstone.command." + this.getCommandName() + "." + subCmd.name().toLowerCase(Locale.ROOT) + ".usage"), false);
		return 1;
	}

	@Override
	LiteralArgumentBuilder<CommandSourceStack> getBuilder(LiteralArgumentBuilder<CommandSourceStack> builder, CommandBuildContext buildContext) {
		builder.executes(this::showUsage);
		// pos
		builder.then(SubCommand.POS.literal().requires(this.defaultPermission).executes(context -> this.showUsage(context.getSource(), SubCommand.POS))
				.then(Commands.argument("source", EntityArgument.entity()).executes(context -> this.showUsage(context.getSource(), SubCommand.POS))
						.then(Commands.argument("pos", BlockPosArgument.blockPos())
								.executes(context -> {
									final Entity source = EntityArgument.getEntity(context, "source");
									// getSpawnablePos fails the command when the position lies
									// outside the world's spawnable bounds; without a dim argument
									// the source's current level is used.
									final BlockPos pos = BlockPosArgument.getSpawnablePos(context, "pos");
									return this.teleport(context.getSource(), source, pos.getX(), pos.getY(), pos.getZ(), (ServerLevel) source.level());
								})
								.then(Commands.argument("dim", DimensionArgument.dimension()).executes(context -> {
									final BlockPos pos = BlockPosArgument.getSpawnablePos(context, "pos");
									return this.teleport(context.getSource(), EntityArgument.getEntity(context, "source"), pos.getX(), pos.getY(), pos.getZ(), DimensionArgument.getDimension(context, "dim"));
								})))));
		// player
		builder.then(SubCommand.PLAYER.literal().requires(this.defaultPermission)
				.executes(context -> this.showUsage(context.getSource(), SubCommand.PLAYER))
				.then(Commands.argument("source", EntityArgument.entity()).executes(context -> this.showUsage(context.getSource(), SubCommand.PLAYER))
						.then(Commands.argument("target", EntityArgument.entity()).executes(context -> {
							// The destination is the target's block position in the target's own
							// level; teleport later shifts it to a spawnable spot, so source may
							// not land exactly on target.
							final Entity target = EntityArgument.getEntity(context, "target");
							final BlockPos targetPos = target.blockPosition();
							return this.teleport(context.getSource(), EntityArgument.getEntity(context, "source"), targetPos.getX(), targetPos.getY(), targetPos.getZ(), (ServerLevel) target.level());
						}))));
		// grave
		builder.then(SubCommand.GRAVE.literal().requires(this.defaultPermission)
				.executes(context -> this.teleportGrave(context.getSource(), context.getSource().getPlayerOrException(), context.getSource().getPlayerOrException()))
				.then(Commands.argument("player", EntityArgument.player())
						.executes(context -> this.teleportGrave(context.getSource(), context.getSource().getPlayerOrException(), EntityArgument.getPlayer(context, "player")))
						.then(Commands.argument("target", EntityArgument.player())
								.executes(context -> this.teleportGrave(context.getSource(), EntityArgument.getPlayer(context, "player"), EntityArgument.getPlayer(context, "target"))))));
		// death
		builder.then(SubCommand.DEATH.literal().executes(context -> this.teleportDeath(context.getSource())));
		// home
		builder.then(SubCommand.HOME.literal().requires(this.defaultPermission)
				.executes(context -> this.teleportHome(context.getSource(), context.getSource().getPlayerOrException(), context.getSource().getPlayerOrException()))
				.then(Commands.argument("player", EntityArgument.player())
						.executes(context -> this.teleportHome(context.getSource(), context.getSource().getPlayerOrException(), EntityArgument.getPlayer(context, "player")))
						.then(Commands.argument("target", EntityArgument.player())
								.executes(context -> this.teleportHome(context.getSource(), EntityArgument.getPlayer(context, "player"), EntityArgument.getPlayer(context, "target"))))));
		// discovery
		builder.then(SubCommand.DISCOVERY.literal().requires(this.defaultPermission).executes(context -> this.showUsage(context.getSource(), SubCommand.DISCOVERY))
				.then(Commands.argument("target", EntityArgument.entity())
						.executes(context -> this.teleportDiscovery(context.getSource(), EntityArgument.getEntity(context, "target"), WorldHelper.asHolderSet(context.getSource().getLevel(), StructureTags.VILLAGE).get()))
						.then(Commands.argument("structure", ResourceOrTagKeyArgument.resourceOrTagKey(Registries.STRUCTURE))
								.executes(context -> this.teleportDiscovery(context.getSource(), EntityArgument.getEntity(context, "target"), ResourceOrTagKeyArgument.getResourceOrTagKey(context, "structure", Registries.STRUCTURE, ERROR_STRUCTURE_INVALID)))
								.then(Commands.argument("dim", DimensionArgument.dimension())
										.executes(context -> this.teleportDiscovery(context.getSource(), EntityArgument.getEntity(context, "target"), ResourceOrTagKeyArgument.getResourceOrTagKey(context, "structure", Registries.STRUCTURE, ERROR_STRUCTURE_INVALID), DimensionArgument.getDimension(context, "dim")))))));
		// biome
		builder.then(SubCommand.BIOME.literal().requires(this.defaultPermission).executes(context -> this.showUsage(context.getSource(), SubCommand.BIOME))
				.then(Commands.argument("target", EntityArgument.entity()).executes(context -> this.showUsage(context.getSource(), SubCommand.BIOME))
						.then(Commands.argument("biome", ResourceOrTagArgument.resourceOrTag(buildContext, Registries.BIOME))
								.executes(context -> this.teleportBiome(context.getSource(), EntityArgument.getEntity(context, "target"), ResourceOrTagArgument.getResourceOrTag(context, "biome", Registries.BIOME)))
								.then(Commands.argument("dim", DimensionArgument.dimension())
										.executes(context -> this.teleportBiome(context.getSource(), EntityArgument.getEntity(context, "target"), ResourceOrTagArgument.getResourceOrTag(context, "biome", Registries.BIOME), DimensionArgument.getDimension(context, "dim")))))));
		return builder;
	}

	private void onTeleport(CommandSourceStack sender, Entity source, Location destination, ServerLevel targetWorld) {
		// The entity returned by Helper.teleport, not source, is used for both messages
		// afterwards.
		final Entity newEntity = Helper.teleport(source, destination, targetWorld);
		// Only a valid server player gets the personal success message, while the command sender
		// always gets the location report.
		if (EntityHelper.isValidServerPlayer(newEntity)) {
			LangKey.MESSAGE_TELEPORT_SUCCESS.sendMessage((ServerPlayer) newEntity, StyleType.MESSAGE_SPELL);
		}
		sendMessage(sender, LangKey.MESSAGE_TELEPORT_TARGET_TO_LOCATION.getText(newEntity.getName(), destination.x, destination.y, destination.z, destination.getDimString()), false);
	}

	/**
	 * Shared by the pos and player subcommands; the identity check runs before any world lookup so
	 * a no-op request fails quickly.
	 */
	private int teleport(CommandSourceStack sender, Entity source, int x, int y, int z, ServerLevel targetWorld) throws CommandSyntaxException {
		this.checkAlive(source);
		this.checkNotSpectator(source);
		final Location sourceLoc = new Location(source);
		Location destLoc = new Location(x, y, z, targetWorld);
		// Equal source and destination locations are rejected rather than teleported in place.
		if (sourceLoc.equals(destLoc)) {
			throw LangKey.MESSAGE_SAME_LOCATION.asCommandException();
		}
		// The raw destination is validated before it is adjusted, so an invalid request fails even
		// if a valid spot exists nearby.
		this.checkValidPos(targetWorld, destLoc.getPos());
		// The position is first moved to a closer valid position, then a spawn spot is searched
		// around it; an origin result means no spot was found.
		destLoc = new SpawnHelper(targetWorld, WorldHelper.getCloserValidPos(targetWorld, destLoc.getPos())).findSpawnPlace();
		if (destLoc.isOrigin()) {
			throw LangKey.MESSAGE_NO_SPAWN.asCommandException();
		}
		this.onTeleport(sender, source, destLoc, targetWorld);
		return 1;
	}

	/**
	 * With no arguments the executor goes to their own grave, with one argument the executor goes
	 * to that player's grave, and with two the first player goes to the second's grave; the alive
	 * and spectator checks apply only to the player being moved.
	 */
	private int teleportGrave(CommandSourceStack sender, ServerPlayer player, ServerPlayer target) throws CommandSyntaxException {
		this.checkAlive(player);
		this.checkNotSpectator(player);
		final MinecraftServer server = sender.getServer();
		// The death handler's record is tried first; only when it yields the origin is the first
		// grave key in target's inventory used as a fallback.
		Location lastGrave = DeathHandler.INSTANCE.getLastGrave(server, target);
		if (lastGrave.isOrigin()) {
			lastGrave = ModItems.grave_key.getTombPos(InventoryHelper.findFirstInInventory(target, ModItems.grave_key));
			if (lastGrave.isOrigin()) {
				throw LangKey.MESSAGE_NO_GRAVE.asCommandException();
			}
		}
		// The grave's dimension must resolve to a loaded level or the command fails.
		final ServerLevel targetWorld = this.getOrThrowWorld(server, lastGrave.dim);
		this.checkValidPos(targetWorld, lastGrave.getPos());
		// The spawn search starts one block above the grave position.
		final Location spawnPos = new SpawnHelper(targetWorld, lastGrave.move(Direction.UP, 1).getPos()).findSpawnPlace();
		if (spawnPos.isOrigin()) {
			throw LangKey.MESSAGE_NO_SPAWN.asCommandException();
		}
		this.onTeleport(sender, player, spawnPos, targetWorld);
		return 1;
	}

	/**
	 * Open to any source but needs a player; the order is config check, player checks, death
	 * location, cooldown, world, spawn search, then cooldown reset and teleport.
	 */
	private int teleportDeath(CommandSourceStack sender) throws CommandSyntaxException {
		// A negative cooldown setting disables the subcommand; zero or more leaves it enabled.
		if (ConfigTombstone.general.cooldownTeleportDeath.get() < 0) {
			throw LangKey.MESSAGE_DISABLED_COMMAND.asCommandException();
		}
		final ServerPlayer player = sender.getPlayerOrException();
		this.checkAlive(player);
		this.checkNotSpectator(player);
		final GlobalPos deathPos = player.getLastDeathLocation().orElseThrow(LangKey.MESSAGE_NO_DEATH_LOCATION::asCommandException);
		final int cd = CooldownHandler.INSTANCE.getCooldown(player, CooldownHandler.CooldownType.TELEPORT_DEATH);
		// An active cooldown sends the remaining time to the player and returns 0 instead of
		// throwing, so nothing else happens.
		if (cd > 0) {
			LangKey.MESSAGE_COMMAND_IN_COOLDOWN.sendMessage(player, TimeHelper.getTimeStringWithUnit(cd));
			return 0;
		}
		final ServerLevel world = this.getOrThrowWorld(sender.getServer(), deathPos.dimension());
		final Location location = new SpawnHelper(world, deathPos.pos()).findSpawnPlace();
		if (location.isOrigin()) {
			throw LangKey.MESSAGE_NO_SPAWN.asCommandException();
		}
		// The cooldown is started only after a spawn spot was found, so a failed search does not
		// use it up.
		CooldownHandler.INSTANCE.setMaxCooldown(player, CooldownHandler.CooldownType.TELEPORT_DEATH);
		this.onTeleport(sender, player, location, world);
		return 1;
	}

	/**
	 * Argument handling mirrors teleportGrave; unlike the other paths, checkValidPos is applied to
	 * the spot found by the search, not to the raw point.
	 */
	private int teleportHome(CommandSourceStack sender, ServerPlayer player, ServerPlayer target) throws CommandSyntaxException {
		this.checkAlive(player);
		this.checkNotSpectator(player);
		final Pair<ServerLevel, BlockPos> spawnPoint = getRespawnPoint(sender.getServer(), target);
		final Location location = new SpawnHelper(spawnPoint.getLeft(), spawnPoint.getRight()).findSpawnPlace();
		if (location.isOrigin()) {
			throw LangKey.MESSAGE_NO_SPAWN.asCommandException();
		}
		this.checkValidPos(spawnPoint.getLeft(), location.getPos());
		this.onTeleport(sender, player, location, spawnPoint.getLeft());
		return 1;
	}

	/**
	 * Uses the player's respawn config when present and its dimension is loaded, returning the
	 * point one block higher, e.g. a stored y of 64 gives 65; otherwise it returns the overworld's
	 * respawn position unchanged.
	 */
	public static Pair<ServerLevel, BlockPos> getRespawnPoint(MinecraftServer server, ServerPlayer player) {
		final ServerPlayer.@Nullable RespawnConfig respawnConfig = player.getRespawnConfig();
		if (respawnConfig != null) {
			final BlockPos spawnPos = respawnConfig.respawnData().pos();
			final ServerLevel world = server.getLevel(respawnConfig.respawnData().dimension());
			if (world != null) {
				return Pair.of(world, spawnPos.above());
			}
		}
		final ServerLevel overworld = server.overworld();
		return Pair.of(overworld, overworld.getRespawnData().pos());
	}

	private int teleportDiscovery(CommandSourceStack sender, Entity target, ResourceOrTagKeyArgument.Result<Structure> structureResult) throws CommandSyntaxException {
		// Without a dim argument the search runs in the target's current level.
		return this.teleportDiscovery(sender, target, structureResult, (ServerLevel) target.level());
	}

	private int teleportDiscovery(CommandSourceStack sender, Entity target, ResourceOrTagKeyArgument.Result<Structure> structureResult, ServerLevel world) throws CommandSyntaxException {
		// The registry comes from the sender's level; a single key is wrapped in a direct
		// one-element HolderSet, a tag resolves to its named set, and an unknown key or tag throws
		// ERROR_INVALID.
		final Registry<Structure> registry = sender.getLevel().registryAccess().lookupOrThrow(Registries.STRUCTURE);
		final HolderSet<Structure> holderSet = structureResult.unwrap()
				.<Optional<? extends HolderSet<Structure>>>map(key -> registry.get(key).map(holder -> HolderSet.direct(holder)), registry::get)
				.orElseThrow(() -> ERROR_INVALID.create(structureResult.asPrintable()));
		return this.teleportDiscovery(sender, target, holderSet, world);
	}

	private int teleportDiscovery(CommandSourceStack sender, Entity target, HolderSet<Structure> holderset) throws CommandSyntaxException {
		// Used when only a target is given, with the village tag as the structure set.
		return this.teleportDiscovery(sender, target, holderset, (ServerLevel) target.level());
	}

	private int teleportDiscovery(CommandSourceStack sender, Entity target, HolderSet<Structure> holderset, ServerLevel world) throws CommandSyntaxException {
		this.checkAlive(target);
		// The alive and spectator checks apply to target, which is also the entity that gets
		// moved.
		this.checkNotSpectator(target);
		// search around a randomly shifted origin
		final Pair<Location, Identifier> res = WorldHelper.findNearestStructure(world, target.blockPosition().offset((int) (Helper.RANDOM.nextGaussian() * 2000D), 0, (int) (Helper.RANDOM.nextGaussian() * 2000D)), holderset, true);
		if (res.getLeft().isOrigin()) {
			throw LangKey.MESSAGE_NO_STRUCTURE.asCommandException();
		}
		// The structure id from the search is passed along so the spawn spot can be placed
		// relative to that structure.
		final Location spawnLoc = new SpawnHelper(world, res.getLeft().getPos()).findStructurePlace(res.getRight());
		if (spawnLoc.isOrigin()) {
			throw LangKey.MESSAGE_NO_SPAWN.asCommandException();
		}
		this.onTeleport(sender, target, spawnLoc, world);
		return 1;
	}

	private int teleportBiome(CommandSourceStack sender, Entity target, ResourceOrTagArgument.Result<Biome> biomeResult) throws CommandSyntaxException {
		return this.teleportBiome(sender, target, biomeResult, (ServerLevel) target.level());
	}

	private int teleportBiome(CommandSourceStack sender, Entity target, ResourceOrTagArgument.Result<Biome> biomeResult, ServerLevel world) throws CommandSyntaxException {
		this.checkAlive(target);
		this.checkNotSpectator(target);
		// Unlike discovery, the biome search starts from the target's exact position with no
		// random shift.
		final Location location = WorldHelper.findNearestBiome(world, target.blockPosition(), biomeResult);
		if (location.isOrigin()) {
			throw LangKey.MESSAGE_NO_BIOME.asCommandException();
		}
		final Location spawnLoc = new SpawnHelper(world, location.getPos()).findSpawnPlace();
		if (spawnLoc.isOrigin()) {
			throw LangKey.MESSAGE_NO_SPAWN.asCommandException();
		}
		this.onTeleport(sender, target, spawnLoc, world);
		return 1;
	}
}
