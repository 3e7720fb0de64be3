// Stand-in for Mixin's CallbackInfoReturnable: only the members this mod calls.
package org.spongepowered.asm.mixin.injection.callback;

import org.jetbrains.annotations.Nullable;

// Holds the target's return value (known at RETURN); setting one cancels the target.
public class CallbackInfoReturnable<R> extends CallbackInfo {
    @Nullable
    private R returnValue;

    public CallbackInfoReturnable(@Nullable R returnValue) {
        this.returnValue = returnValue;
    }

    @Nullable
    public R getReturnValue() {
        return returnValue;
    }

    /**
     * Null unboxing throws here; Mixin returns 0.
     */
    public float getReturnValueF() {
        return (Float) returnValue;
    }

    public void setReturnValue(@Nullable R returnValue) {
        this.returnValue = returnValue;
        cancel();
    }
}
