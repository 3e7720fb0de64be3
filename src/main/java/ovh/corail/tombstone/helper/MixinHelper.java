/*
 * Holds a static flag shared between the two shader mixins.
 */
package ovh.corail.tombstone.helper;

public class MixinHelper {
    public static boolean isParticle = false;
}
