package ovh.corail.tombstone.example;

import com.mojang.authlib.GameProfile;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.client.event.RegisterSpecialModelRendererEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.fml.config.ConfigTracker;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.network.PayloadChannel;

import ovh.corail.tombstone.ModTombstone;

/**
 * Plays the loader and the integrated server: boots the mod, starts a server with one player,
 * then runs each line of standard input as a command of that player and prints what the player is told.
 */
public final class ExampleHost {
    private ExampleHost() {
    }

    /** The loader's part: constructs the mod, loads its configs, fires the registry events, the attribute event and the common setup. */
    public static void boot(Path gameDir) throws ReflectiveOperationException {
        // Set before anything reads FMLPaths, so the config directory used below resolves under
        // this game directory.
        FMLPaths.setGameDir(gameDir);
        // The mod must be constructed first: its constructor adds the configs that the two
        // loadConfigs calls then find.
        ModLoader.loadMod(ModTombstone.class);
        ConfigTracker.INSTANCE.loadConfigs(ModConfig.Type.COMMON, FMLPaths.CONFIGDIR.get());
        ConfigTracker.INSTANCE.loadConfigs(ModConfig.Type.CLIENT, FMLPaths.CONFIGDIR.get());
        // Fired after construction, because the constructor is what creates the perk registry and
        // registers the channel.
        ModLoader.fireRegistryEvents();
        EntityAttributeCreationEvent.BUS.post(new EntityAttributeCreationEvent());
        FMLCommonSetupEvent.BUS.post(new FMLCommonSetupEvent());
    }

    /** The server's part: an overworld, the server config of the world, one player logged in. */
    public static ServerPlayer startServer(Path gameDir) {
        final MinecraftServer server = new MinecraftServer();
        // The server config belongs to the world, so it is loaded from the world folder, and only
        // once a server exists.
        ConfigTracker.INSTANCE.loadConfigs(ModConfig.Type.SERVER, gameDir.resolve("world").resolve("serverconfig"));
        // A name-based UUID, so the player "Dev" gets the same id on every run.
        final ServerPlayer player = new ServerPlayer(server, server.overworld(), new GameProfile(UUID.nameUUIDFromBytes("Dev".getBytes(StandardCharsets.UTF_8)), "Dev"));
        // the client of the same process joins: its level holds its copy of the player
        final ClientLevel clientLevel = new ClientLevel(Level.OVERWORLD);
        final LocalPlayer localPlayer = new LocalPlayer(clientLevel, player.getGameProfile());
        // The client copy shares the server player's entity id, so anything addressed by id finds
        // it.
        localPlayer.setId(player.getId());
        clientLevel.addFreshEntity(localPlayer);
        Minecraft.getInstance().level = clientLevel;
        Minecraft.getInstance().player = localPlayer;
        PayloadChannel.setClientPlayer(() -> Minecraft.getInstance().player);
        // Both suppliers look the player up on each call, so the server one finds the player only
        // after placeNewPlayer below.
        PayloadChannel.setServerPlayer(() -> server.getPlayerList().getPlayer(player.getUUID()));
        // the client's start: renderers, particle providers and special models are registered, then loaded
        EntityRenderersEvent.RegisterRenderers.BUS.post(new EntityRenderersEvent.RegisterRenderers());
        RegisterParticleProvidersEvent.BUS.post(new RegisterParticleProvidersEvent(Minecraft.getInstance().particleEngine));
        RegisterSpecialModelRendererEvent.BUS.post(new RegisterSpecialModelRendererEvent());
        net.minecraftforge.client.event.RegisterColorHandlersEvent.ItemTintSources.BUS.post(new net.minecraftforge.client.event.RegisterColorHandlersEvent.ItemTintSources());
        // The dispatchers reload after the registration events, so they build from what was just
        // registered.
        Minecraft.getInstance().getEntityRenderDispatcher().onResourceManagerReload();
        Minecraft.getInstance().getBlockEntityRenderDispatcher().onResourceManagerReload();
        net.minecraftforge.client.event.RegisterPictureInPictureRenderersEvent.BUS.post(new net.minecraftforge.client.event.RegisterPictureInPictureRenderersEvent());
        net.minecraftforge.client.event.RegisterClientTooltipComponentFactoriesEvent.BUS.post(new net.minecraftforge.client.event.RegisterClientTooltipComponentFactoriesEvent());
        // the player logs in once its client is up
        server.getPlayerList().placeNewPlayer(player);
        return player;
    }

    public static void main(String[] args) throws Exception {
        // Defaults to "run" under the working directory; made absolute so later paths don't depend
        // on it.
        final Path gameDir = Path.of(args.length > 0 ? args[0] : "run").toAbsolutePath();
        boot(gameDir);
        // Prints, per registry, how many entries are in the mod's namespace; registries with none
        // are skipped.
        BuiltInRegistries.all().forEach(registry -> {
            final long count = registry.keySet().stream().filter(id -> id.getNamespace().equals(ModTombstone.MOD_ID)).count();
            if (count > 0) {
                System.out.println("registered " + count + " in " + registry.key().identifier());
            }
        });
        final ServerPlayer player = startServer(gameDir);
        buildWorld(player.level());
        System.out.println(player.getGameProfile().name() + " joined; type commands (without /), end with Ctrl-D");
        final BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        // Ends at the end of input, when readLine returns null.
        while ((line = readLine(in)) != null) {
            if (line.isBlank()) {
                continue;
            }
            // Remembers how many messages were already there, so only those the command adds are
            // printed.
            final int seen = player.receivedMessages.size();
            // Runs at permission level 4, with surrounding spaces removed.
            player.getServer().getCommands().performPrefixedCommand(new CommandSourceStack(player, 4), line.trim());
            player.receivedMessages.subList(seen, player.receivedMessages.size()).forEach(message -> System.out.println("> " + message.getString()));
        }
    }

    private static String readLine(BufferedReader in) throws IOException {
        return in.readLine();
    }

    /** The example's world: a stone floor around the spawn, a plains village to the east, a desert to the west. */
    private static void buildWorld(ServerLevel level) {
        floor(level, 0, 63, 0, 16);
        floor(level, 800, 63, 0, 24);
        // The village's box, x 776 to 824 and z -24 to 24, matches the floor of radius 24 around
        // (800, 0).
        level.structureManager().starts.add(new StructureStart(BuiltInRegistries.STRUCTURE.get(Identifier.withDefaultNamespace("village_plains")).get(), new BoundingBox(776, 60, -24, 824, 80, 24)));
        floor(level, -600, 63, 300, 8);
        // The biome is set for this one position only.
        level.biomes.put(new BlockPos(-600, 64, 300), BuiltInRegistries.BIOME.get(Identifier.withDefaultNamespace("desert")).get());
    }

    /** A square of stone blocks. */
    public static void floor(ServerLevel level, int x, int y, int z, int radius) {
        // A radius r gives (2r+1)² blocks, e.g. 16 gives 33 × 33 = 1089. Flag 3 updates the
        // neighbours and sends the change to clients.
        BlockPos.betweenClosed(x - radius, y, z - radius, x + radius, y, z + radius).forEach(pos -> level.setBlock(pos, Blocks.STONE.defaultBlockState(), 3));
    }
}
