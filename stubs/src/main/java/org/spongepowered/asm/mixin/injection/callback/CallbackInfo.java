// Stand-in for Mixin's CallbackInfo: only the members this mod calls.
package org.spongepowered.asm.mixin.injection.callback;

// Handed to an @Inject handler; the caller reads isCancelled() after the handler returns.
public class CallbackInfo {
    private boolean cancelled;

    /**
     * Mixin throws unless cancellable; this never checks.
     */
    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
