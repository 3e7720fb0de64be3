// Stand-in for Mixin's @ModifyConstant: only the members this mod calls.
package org.spongepowered.asm.mixin.injection;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface ModifyConstant {
    String[] method();

    Constant[] constant();

    int require() default -1;
}
