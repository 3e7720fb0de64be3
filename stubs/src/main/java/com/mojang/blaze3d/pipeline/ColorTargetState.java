// Stand-in for Blaze3D's ColorTargetState: only the members this mod calls.
package com.mojang.blaze3d.pipeline;

public record ColorTargetState(BlendFunction blendFunction) {
}
