// Stand-in for Forge's RegisterCommandsEvent: only the members this mod calls.
package net.minecraftforge.event;

import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSourceStack;
import net.minecraftforge.eventbus.api.bus.EventBus;

public final class RegisterCommandsEvent {
    public static final EventBus<RegisterCommandsEvent> BUS = EventBus.create(RegisterCommandsEvent.class);
    private final CommandDispatcher<CommandSourceStack> dispatcher;

    public RegisterCommandsEvent(CommandDispatcher<CommandSourceStack> dispatcher) {
        this.dispatcher = dispatcher;
    }

    public CommandDispatcher<CommandSourceStack> getDispatcher() {
        return dispatcher;
    }

    /**
     * getBuildContext builds a new empty context on each call, unlike Forge, which returns the
     * context the event was posted with.
     */
    public CommandBuildContext getBuildContext() {
        return new CommandBuildContext() {
        };
    }
}
