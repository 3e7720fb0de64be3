// Stand-in for Blaze3D's BlendFunction: only the members this mod calls.
package com.mojang.blaze3d.pipeline;

public enum BlendFunction {
    TRANSLUCENT
}
