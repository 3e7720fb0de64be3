// Stand-in for Mixin's @Slice: only the members this mod calls.
package org.spongepowered.asm.mixin.injection;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

// mixinextras' @WrapOperation names this type, so javac needs it
@Retention(RetentionPolicy.RUNTIME)
public @interface Slice {
}
