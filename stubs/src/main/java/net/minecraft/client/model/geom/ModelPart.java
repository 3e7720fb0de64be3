// Stand-in for Minecraft's ModelPart: only the members this mod calls.
package net.minecraft.client.model.geom;

public class ModelPart {
    public float x;
    public float z;
    public float xRot;
    public float yRot;
    public float zRot;
}
