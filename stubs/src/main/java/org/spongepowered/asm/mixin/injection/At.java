// Stand-in for Mixin's @At: only the members this mod calls.
package org.spongepowered.asm.mixin.injection;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface At {
    String value();

    String target() default "";

    int opcode() default -1;

    Shift shift() default Shift.NONE;

    int ordinal() default -1;

    /**
     * Mixin's Shift also has AFTER and BY.
     */
    enum Shift {
        NONE, BEFORE
    }
}
