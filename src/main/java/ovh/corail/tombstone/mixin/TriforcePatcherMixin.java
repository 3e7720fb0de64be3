/*
 * Replaces the alpha test inserted into a fragment shader with a fixed-threshold discard wrapper
 * when the shared particle flag is set. Otherwise the hooked method runs as usual.
 */
package ovh.corail.tombstone.mixin;

import net.coderbot.iris.gl.blending.AlphaTest;
import net.coderbot.iris.gl.shader.ShaderType;
import net.coderbot.iris.shaderpack.transform.StringTransformations;
import net.coderbot.iris.shaderpack.transform.Transformations;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import ovh.corail.tombstone.helper.MixinHelper;

@Pseudo
@Mixin(targets = {"net.coderbot.iris.pipeline.newshader.TriforcePatcher"}, remap = false)
public abstract class TriforcePatcherMixin {
    // wraps the particle fragment shader's main to discard nearly transparent fragments with a fixed threshold
    @Inject(at = @At("HEAD"), method = "addAlphaTest", remap = false, cancellable = true)
    private static void methodAddAlphaTest(StringTransformations transformations, ShaderType type, AlphaTest alpha, CallbackInfo callbackInfo) {
        // The irisMain check stops a second wrap when the source has already been renamed.
        if(type == ShaderType.FRAGMENT && MixinHelper.isParticle && !transformations.contains("irisMain")) {
            transformations.replaceExact("main", "irisMain");
            // Drops fragments with alpha at most 0.0031, e.g. 0.003 is discarded and 0.004 kept;
            // because the test is negated, NaN alpha is discarded too.
            transformations.injectLine(Transformations.InjectionPoint.END, "void main() {\n    irisMain();\n    if (!(gl_FragData[0].a > 0.0031)) {\n        discard;\n    }\n}\n");
            // Cancelling skips the normal alpha test, so the given AlphaTest is ignored for these
            // shaders.
            callbackInfo.cancel();
        }
    }
}
