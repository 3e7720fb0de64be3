package ovh.corail.tombstone.event;

import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.listener.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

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

    @SubscribeEvent
    public static void onServerStopped(ServerStoppedEvent event) {
        TamableType.clear();
        CallbackHandler.flushTasks();
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent.Post event) {
        CallbackHandler.tick();
    }
}
