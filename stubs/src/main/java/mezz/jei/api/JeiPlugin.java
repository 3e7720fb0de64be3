// Stand-in for JEI's JeiPlugin: only the members this mod calls.
package mezz.jei.api;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** JEI constructs the classes it marks and calls them as plug-ins. */
@Retention(RetentionPolicy.RUNTIME)
public @interface JeiPlugin {
}
