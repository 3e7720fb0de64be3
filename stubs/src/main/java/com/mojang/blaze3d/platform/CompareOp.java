// Stand-in for Blaze3D's CompareOp: only the members this mod calls.
package com.mojang.blaze3d.platform;

public enum CompareOp {
    ALWAYS_PASS, GREATER_THAN_OR_EQUAL
}
