// Stand-in for Minecraft's integrated server: only the members this mod calls.
package net.minecraft.server;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.commands.Commands;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.WorldGenSettings;
import net.minecraft.world.level.levelgen.WorldOptions;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;

import org.jetbrains.annotations.Nullable;
import net.minecraftforge.server.ServerLifecycleHooks;
import java.util.function.BooleanSupplier;
import net.minecraftforge.event.TickEvent;

public class MinecraftServer {
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList(this);
    private final Commands commands = new Commands();
    /** The data packs of the world, loaded as the server starts. */
    public final ReloadableServerResources resources;

    /** Starts with an overworld, a nether and an end, fires the command registration, then the starting event. */
    public MinecraftServer() {
        levels.put(Level.OVERWORLD, new ServerLevel(this, Level.OVERWORLD));
        levels.put(Level.NETHER, new ServerLevel(this, Level.NETHER));
        levels.put(Level.END, new ServerLevel(this, Level.END));
        ServerLifecycleHooks.setCurrentServer(this);
        resources = new ReloadableServerResources(new net.minecraft.server.packs.resources.ResourceManager(getWorldPath(new net.minecraft.world.level.storage.LevelResource("datapacks"))));
        RegisterCommandsEvent.BUS.post(new RegisterCommandsEvent(commands.getDispatcher()));
        ServerStartingEvent.BUS.post(new ServerStartingEvent(this));
    }

    @Nullable
    public ServerLevel getLevel(ResourceKey<Level> dimension) {
        return levels.get(dimension);
    }

    public ServerLevel overworld() {
        return levels.get(Level.OVERWORLD);
    }

    public Collection<ServerLevel> getAllLevels() {
        return levels.values();
    }

    public PlayerList getPlayerList() {
        return playerList;
    }

    public Commands getCommands() {
        return commands;
    }

    private final WorldGenSettings worldGenSettings = new WorldGenSettings(new WorldOptions(true));

    public WorldGenSettings getWorldGenSettings() {
        return worldGenSettings;
    }

    public void stopServer() {
        ServerStoppedEvent.BUS.post(new ServerStoppedEvent(this));
    }


    /** One server tick: each level ticks its entities and block entities, then Forge's post tick event fires. */
    public void tickServer(BooleanSupplier hasTimeLeft) {
        // This stub ignores hasTimeLeft and fires no Pre event. Forge's server posts both the Pre
        // and the Post tick event.
        levels.values().forEach(level -> {
            level.tick();
            level.tickBlockEntities();
        });
        TickEvent.ServerTickEvent.Post.BUS.post(new TickEvent.ServerTickEvent.Post());
    }


    /** The world's folder is "world" in the game folder. */
    public java.nio.file.Path getWorldPath(net.minecraft.world.level.storage.LevelResource resource) {
        return net.minecraftforge.fml.loading.FMLPaths.GAMEDIR.get().resolve("world").resolve(resource.id());
    }

}
