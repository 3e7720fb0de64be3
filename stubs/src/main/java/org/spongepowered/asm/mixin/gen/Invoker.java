// Stand-in for Mixin's @Invoker: only the members this mod calls.
package org.spongepowered.asm.mixin.gen;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Invoker {
    String value() default "";

    boolean remap() default true;
}
