// Stand-in for Minecraft's MethodsReturnNonnullByDefault: only the members this mod calls.
package net.minecraft;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface MethodsReturnNonnullByDefault {
}
