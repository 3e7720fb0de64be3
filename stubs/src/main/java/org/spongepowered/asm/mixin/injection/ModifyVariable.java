// Stand-in for Mixin's @ModifyVariable: only the members this mod calls.
package org.spongepowered.asm.mixin.injection;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface ModifyVariable {
    String[] method();

    At at();

    int ordinal() default -1;
}
