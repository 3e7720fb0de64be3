// Stand-in for Blaze3D's Lighting: only the members this mod calls.
package com.mojang.blaze3d.platform;

public class Lighting {
    public void setupFor(Entry entry) {
    }

    public enum Entry {
        ITEMS_FLAT, ITEMS_3D
    }
}
