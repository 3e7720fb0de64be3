/*
 * Records in the static flag in MixinHelper whether the shader that the hooked create method is
 * about to build is a particle shader needing the alpha patch. Each call sets the flag one way or
 * the other. The patcher mixin therefore reads the result of the most recent creation.
 */
package ovh.corail.tombstone.mixin;

import com.mojang.blaze3d.vertex.VertexFormat;

import net.coderbot.iris.Iris;
import net.coderbot.iris.gl.blending.AlphaTest;
import net.coderbot.iris.gl.framebuffer.GlFramebuffer;
import net.coderbot.iris.pipeline.newshader.ExtendedShader;
import net.coderbot.iris.pipeline.newshader.FogMode;
import net.coderbot.iris.pipeline.newshader.NewWorldRenderingPipeline;
import net.coderbot.iris.shaderpack.ProgramSource;
import net.coderbot.iris.uniforms.FrameUpdateNotifier;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import ovh.corail.tombstone.ModTombstone;
import ovh.corail.tombstone.helper.MixinHelper;

@Pseudo
@Mixin(targets = {"net.coderbot.iris.pipeline.newshader.NewShaderTests"}, remap = false)
public abstract class NewShaderTestsMixin {
    // flags whether the shader being created is the particle shader of a pack needing the alpha patch
    @Inject(at = @At("HEAD"), method = "create", remap = false)
    private static void methodMakeShader(String name, ProgramSource source, GlFramebuffer writingToBeforeTranslucent, GlFramebuffer writingToAfterTranslucent, GlFramebuffer baseline, AlphaTest fallbackAlpha, VertexFormat vertexFormat, FrameUpdateNotifier updateNotifier, NewWorldRenderingPipeline parent, FogMode fogMode, boolean isIntensity, boolean isFullbright, CallbackInfoReturnable<ExtendedShader> callbackInfoReturnable) {
        if("particles".equals(name)) {
            final String packName = Iris.getCurrentPackName();
            if(!packName.contains("ComplementaryShaders")) {
                // Drops the last four characters of the pack name, e.g. an eight-character name is
                // cut to its first four; Math.max gives an empty string for names shorter than
                // four.
                ModTombstone.LOGGER.info("Enabling Compatibility with Oculus for ShaderPack " + packName.substring(0, Math.max(0, packName.length() - 4)));
                MixinHelper.isParticle = true;
                return;
            } else {
                ModTombstone.LOGGER.info("Skipping Compatibility with Oculus for ShaderPack ComplementaryShaders");
            }
        }
        // Any other shader, and the skipped pack, clear the flag so an earlier particle result
        // does not carry over to it.
        MixinHelper.isParticle = false;
    }
}
