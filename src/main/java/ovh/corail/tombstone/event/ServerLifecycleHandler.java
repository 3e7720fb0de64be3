/*
 * Static handlers on the Forge event bus tie the mod's shared state to the server's life. A
 * starting server sets up TamableType from its overworld. A stopped server clears that state and
 * flushes the tasks that CallbackHandler has been advancing once per tick. At each data reload,
 * the raw trade files are handed to TradeManager.
 */
package ovh.corail.tombstone.event;

import com.google.gson.JsonElement;

import java.util.Map;

import net.minecraft.resources.FileToIdConverter;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.minecraft.util.ExtraCodecs;
import net.minecraft.util.profiling.ProfilerFiller;
import net.minecraftforge.event.AddReloadListenerEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.listener.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import ovh.corail.tombstone.entity.trade.TradeManager;
import ovh.corail.tombstone.helper.TamableType;
import net.minecraftforge.event.TickEvent;
import ovh.corail.tombstone.helper.CallbackHandler;

@Mod.EventBusSubscriber(modid = "tombstone")
public final class ServerLifecycleHandler {
    private ServerLifecycleHandler() {
    }

    @SubscribeEvent
    public static void onServerStarting(ServerStartingEvent event) {
        TamableType.init(event.getServer().overworld());
    }

    /**
     * The JSON trades of the data packs (data/&lt;namespace&gt;/tombstone_trades/*.json) join the grave
     * guardian's tables at each reload.
     */
    @SubscribeEvent
    public static void onAddReloadListener(AddReloadListenerEvent event) {
        // FileToIdConverter.json maps each file under the tombstone_trades folder to an id without
        // the folder or the .json suffix. ExtraCodecs.JSON keeps each file as a raw JSON element,
        // for TradeManager to decode.
        event.addListener(new SimpleJsonResourceReloadListener<>(ExtraCodecs.JSON, FileToIdConverter.json("tombstone_trades")) {
            @Override
            protected void apply(Map<Identifier, JsonElement> entries, ResourceManager resourceManager, ProfilerFiller profiler) {
                // apply runs after every file has been read, so TradeManager gets the whole map of
                // one reload at once.
                TradeManager.apply(entries);
            }
        });
    }

    @SubscribeEvent
    public static void onServerStopped(ServerStoppedEvent event) {
        // Clearing and flushing on stop means a later server in the same process starts without
        // the previous one's state or pending callbacks.
        TamableType.clear();
        CallbackHandler.flushTasks();
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent.Post event) {
        // The Post phase runs after the tick's own work, so queued callbacks advance once per
        // server tick.
        CallbackHandler.tick();
    }
}
