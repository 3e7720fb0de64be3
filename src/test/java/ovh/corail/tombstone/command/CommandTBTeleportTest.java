/*
 * Tests each tbteleport subcommand (pos, player, grave, death, home, discovery, biome) by running
 * it as the host's player, named Dev in the commands, and checking both the chat lines it gets
 * back and where it ends up. The field initialisers start a fresh server for every test, so world
 * border, config, structures and biomes set in one test do not carry into the next. A move usually
 * needs ExampleHost.floor laid first. Without that floor the command answers "No place to spawn".
 * A successful move lands on block centre x+0.5 and z+0.5, one block above the floor.
 */
package ovh.corail.tombstone.command;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.authlib.GameProfile;

import java.util.List;
import java.util.Optional;
import java.util.UUID;

import org.junit.jupiter.api.Test;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.minecraft.world.level.storage.LevelData;
import net.minecraft.world.phys.Vec3;

import ovh.corail.tombstone.TestHost;
import ovh.corail.tombstone.config.ConfigTombstone;
import ovh.corail.tombstone.example.ExampleHost;
import ovh.corail.tombstone.helper.DeathHandler;
import ovh.corail.tombstone.helper.Location;
import ovh.corail.tombstone.helper.WorldHelper;
import ovh.corail.tombstone.registry.ModDataComponents;
import ovh.corail.tombstone.registry.ModItems;

class CommandTBTeleportTest {
	private final ServerPlayer player = TestHost.startServer();
	private final ServerLevel overworld = this.player.level();
	private final ServerLevel nether = this.player.getServer().getLevel(Level.NETHER);

	/**
	 * Records how many messages the player already had, so only the lines this command produced
	 * are returned, as plain strings.
	 */
	private List<String> run(int permission, String command) {
		final int seen = this.player.receivedMessages.size();
		this.player.getServer().getCommands().performPrefixedCommand(new CommandSourceStack(this.player, permission), command);
		return this.player.receivedMessages.subList(seen, this.player.receivedMessages.size()).stream().map(Component::getString).toList();
	}

	/**
	 * Runs at permission level 4, so any requirement on a subcommand's node is met.
	 */
	private List<String> run(String command) {
		return run(4, command);
	}

	/**
	 * Vec3 equality is exact, so the expected coordinates must be the precise block-centre values
	 * the command produces.
	 */
	private void assertAt(ServerLevel level, double x, double y, double z) {
		assertSame(level, this.player.level());
		assertEquals(new Vec3(x, y, z), this.player.position());
	}

	/**
	 * Creates a second player named "Other" with a random UUID and joins it to the server, so
	 * commands can target it by that name.
	 */
	private ServerPlayer otherPlayer(ServerLevel level, int x, int y, int z) {
		final ServerPlayer other = new ServerPlayer(level.getServer(), level, new GameProfile(UUID.randomUUID(), "Other"));
		other.setPos(x, y, z);
		level.getServer().getPlayerList().placeNewPlayer(other);
		return other;
	}

	@Test
	void posMovesTheTargetToASafeSpotInTheDimension() {
		ExampleHost.floor(this.nether, 10, 63, 10, 2);
		// The requested y of 70 is not kept. The floor top is at y 63, so the player is set at 64,
		// and the reply reports that final block.
		assertEquals(List.of("You were teleported", "Dev teleported to 10, 64, 10 in minecraft:the_nether"), run("tbteleport pos Dev 10 70 10 minecraft:the_nether"));
		assertAt(this.nether, 10.5D, 64D, 10.5D);
	}

	@Test
	void posRefusesSameLocationInvalidPositionAndNoSpawnPlace() {
		// A border of size 100 around the origin ends at ±50, so x 50 is refused as invalid. y 320
		// is at the overworld's build limit and is refused too.
		this.overworld.getWorldBorder().setSize(100D);
		// ~ ~ ~ resolves to the player's own spot, which gives "Same location". Target 20 64 20
		// has no floor, so it fails with "No place to spawn".
		assertEquals(List.of("Same location"), run("tbteleport pos Dev ~ ~ ~"));
		assertEquals(List.of("Invalid position"), run("tbteleport pos Dev 50 64 0"));
		assertEquals(List.of("Invalid position"), run("tbteleport pos Dev 0 320 0"));
		assertEquals(List.of("No place to spawn"), run("tbteleport pos Dev 20 64 20"));
		// All four refusals leave the player at its starting origin.
		assertAt(this.overworld, 0D, 0D, 0D);
	}

	@Test
	void playerMovesTheSourceToTheTargetsLevel() {
		// Other stands in the nether on a floor at y 69, so the source follows it across
		// dimensions to 5.5, 70, 5.5.
		otherPlayer(this.nether, 5, 70, 5);
		ExampleHost.floor(this.nether, 5, 69, 5, 0);
		run("tbteleport player Dev Other");
		assertAt(this.nether, 5.5D, 70D, 5.5D);
	}

	@Test
	void graveMovesAboveTheLastGrave() {
		ExampleHost.floor(this.overworld, 20, 63, 20, 1);
		// The grave block itself sits on the floor at y 63, and the player is placed above it at y
		// 64.
		DeathHandler.INSTANCE.setLastGrave(this.player, new Location(new BlockPos(20, 63, 20), this.overworld));
		run("tbteleport grave");
		assertAt(this.overworld, 20.5D, 64D, 20.5D);
	}

	@Test
	void graveFallsBackToTheFirstGraveKeyOfTheTarget() {
		final ServerPlayer other = otherPlayer(this.overworld, 0, 0, 0);
		// Other has no recorded grave and no key yet, so the lookup fails first.
		assertEquals(List.of("No grave found"), run("tbteleport grave Other"));
		final ItemStack key = new ItemStack(ModItems.grave_key);
		ModDataComponents.setLocation(key, new Location(new BlockPos(-30, 63, 7), this.nether));
		// Slot 9 is the first main-inventory slot after the hotbar, so the key is found outside
		// the hotbar too. The key points to -30, 63, 7 in the nether, so the player lands at -30 +
		// 0.5 = -29.5.
		other.getInventory().setItem(9, key);
		ExampleHost.floor(this.nether, -30, 63, 7, 0);
		run("tbteleport grave Other");
		assertAt(this.nether, -29.5D, 64D, 7.5D);
	}

	@Test
	void deathMovesToTheDeathLocationWithoutPermission() {
		ExampleHost.floor(this.overworld, 30, 63, 30, 0);
		this.player.setLastDeathLocation(Optional.of(GlobalPos.of(Level.OVERWORLD, new BlockPos(30, 64, 30))));
		// Permission 0 still reaches the death subcommand, unlike pos.
		run(0, "tbteleport death");
		assertAt(this.overworld, 30.5D, 64D, 30.5D);
	}

	@Test
	void deathCooldownStartsOnSuccessOnlyAndANegativeCooldownDisablesIt() {
		// The cooldown is 120 and the refusal reads 2h 0min, so the value counts minutes.
		ConfigTombstone.general.cooldownTeleportDeath.set(120);
		this.player.setLastDeathLocation(Optional.of(GlobalPos.of(Level.OVERWORLD, new BlockPos(30, 64, 30))));
		// The first try fails for lack of a floor. The later success shows a failed try does not
		// start the cooldown.
		assertEquals(List.of("No place to spawn"), run("tbteleport death"));
		ExampleHost.floor(this.overworld, 30, 63, 30, 0);
		run("tbteleport death");
		// The player is moved back to the origin so the assert after the refused third run proves
		// it was not moved.
		this.player.setPos(0, 0, 0);
		assertEquals(List.of("This command is in cooldown for 2h 0min"), run("tbteleport death"));
		assertAt(this.overworld, 0D, 0D, 0D);
		// A negative cooldown turns the subcommand off instead of setting a wait.
		ConfigTombstone.general.cooldownTeleportDeath.set(-1);
		assertEquals(List.of("This command is disabled"), run("tbteleport death"));
	}

	@Test
	void homeMovesToTheRespawnPointElseTheWorldSpawn() {
		ExampleHost.floor(this.nether, 40, 63, 40, 0);
		this.player.setRespawnPosition(new ServerPlayer.RespawnConfig(new LevelData.RespawnData(Level.NETHER, new BlockPos(40, 64, 40)), false), false);
		run("tbteleport home");
		assertAt(this.nether, 40.5D, 64D, 40.5D);
		// With no respawn point, home falls back to the world spawn near 0, 0. That spot only
		// becomes usable once the overworld floor is laid.
		this.player.setRespawnPosition(null, false);
		assertEquals(List.of("No place to spawn"), run("tbteleport home"));
		ExampleHost.floor(this.overworld, 0, 63, 0, 0);
		run("tbteleport home");
		assertAt(this.overworld, 0.5D, 64D, 0.5D);
	}

	@Test
	void discoveryMovesInsideTheNearestVillage() {
		ExampleHost.floor(this.overworld, 600, 63, 0, 3);
		// No structure id is given, so a village is searched. The desert village box spans x
		// 590..610 and z -10..10. The player lands at its centre column 600.5, 0.5, on the floor
		// at 64 rather than mid-box.
		this.overworld.structureManager().starts.add(new StructureStart(BuiltInRegistries.STRUCTURE.get(Identifier.withDefaultNamespace("village_desert")).get(), new BoundingBox(590, 60, -10, 610, 80, 10)));
		run("tbteleport discovery Dev");
		assertAt(this.overworld, 600.5D, 64D, 0.5D);
	}

	@Test
	void discoveryFindsAStructureOnceAtTheDepthOfItsKind() {
		ExampleHost.floor(this.overworld, -200, -1, 0, 1);
		// The stronghold box spans y -20..20, but the landing is on the floor at y -1, so y 0,
		// instead of the surface. The centre column is -200 + 0.5 = -199.5.
		this.overworld.structureManager().starts.add(new StructureStart(BuiltInRegistries.STRUCTURE.get(Identifier.withDefaultNamespace("stronghold")).get(), new BoundingBox(-220, -20, -20, -180, 20, 20)));
		run("tbteleport discovery Dev minecraft:stronghold");
		assertAt(this.overworld, -199.5D, 0D, 0.5D);
		// The same stronghold is not offered a second time. An unknown id gives the locate error,
		// which comes back as its translation key.
		assertEquals(List.of("No structure found"), run("tbteleport discovery Dev minecraft:stronghold"));
		assertEquals(List.of("commands.locate.invalid"), run("tbteleport discovery Dev minecraft:nope"));
	}

	@Test
	void biomeMovesToTheNearestBiomeOfTheIdOrTag() {
		ExampleHost.floor(this.overworld, 300, 63, 0, 0);
		// Only 300, 64, 0 is a birch forest. The desert search finds nothing, while the vanilla
		// #minecraft:is_forest tag includes birch_forest.
		this.overworld.biomes.put(new BlockPos(300, 64, 0), BuiltInRegistries.BIOME.get(Identifier.withDefaultNamespace("birch_forest")).get());
		assertEquals(List.of("No biome found"), run("tbteleport biome Dev minecraft:desert"));
		run("tbteleport biome Dev #minecraft:is_forest");
		assertAt(this.overworld, 300.5D, 64D, 0.5D);
	}

	@Test
	void missingArgumentsGiveTheUsageAndOthersNeedPermission() {
		assertEquals(List.of("/tbteleport pos|player|grave|death|home|discovery|biome"), run("tbteleport"));
		assertEquals(List.of("/tbteleport pos <entity> <x y z> [dimension]"), run("tbteleport pos Dev"));
		assertEquals(List.of("/tbteleport biome <entity> <biome|#tag> [dimension]"), run("tbteleport biome Dev"));
		// At permission 0 the pos node is not available, so the dispatcher's own unknown-command
		// error appears instead of the usage line.
		assertTrue(run(0, "tbteleport pos Dev").get(0).startsWith("Unknown or incomplete command"));
	}

	@Test
	void closerValidPosClampsIntoTheBorderAndTheBuildHeight() {
		this.overworld.getWorldBorder().setSize(100D);
		// The point 80, 400, -80 is outside both the border of 100 and the build height. After
		// clamping it must pass isValidPos.
		assertTrue(WorldHelper.isValidPos(this.overworld, WorldHelper.getCloserValidPos(this.overworld, new BlockPos(80, 400, -80))));
	}
}
