// Stand-in for Blaze3D's VertexConsumer: only the members this mod calls.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix3x2f;
import org.joml.Matrix4f;
import org.joml.Vector2f;
import org.joml.Vector3f;

/** Keeps the vertices it was given: their transformed position and colour (ARGB). */
public class VertexConsumer {
    public final List<Vector3f> positions = new ArrayList<>();
    public final List<Integer> colors = new ArrayList<>();

    public VertexConsumer addVertex(Matrix4f pose, float x, float y, float z) {
        positions.add(pose.transformPosition(x, y, z, new Vector3f()));
        return this;
    }

    public VertexConsumer addVertexWith2DPose(Matrix3x2f pose, float x, float y) {
        final Vector2f at = pose.transformPosition(x, y, new Vector2f());
        positions.add(new Vector3f(at.x, at.y, 0F));
        return this;
    }

    public VertexConsumer setColor(float red, float green, float blue, float alpha) {
        return setColor(net.minecraft.util.ARGB.colorFromFloat(alpha, red, green, blue));
    }

    public VertexConsumer setColor(int color) {
        colors.add(color);
        return this;
    }

    /**
     * UV, overlay, light and normal are dropped here; real consumers write them to the buffer.
     */
    public VertexConsumer setUv(float u, float v) {
        return this;
    }

    public VertexConsumer setOverlay(int overlay) {
        return this;
    }

    public VertexConsumer setLight(int light) {
        return this;
    }

    public VertexConsumer setNormal(float x, float y, float z) {
        return this;
    }


    public VertexConsumer setColor(int red, int green, int blue, int alpha) {
        return setColor(alpha << 24 | red << 16 | green << 8 | blue);
    }
}
