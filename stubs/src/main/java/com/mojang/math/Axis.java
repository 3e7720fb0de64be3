// Stand-in for Mojang's Axis: only the members this mod calls.
package com.mojang.math;

import org.joml.Quaternionf;

@FunctionalInterface
public interface Axis {
    Axis XP = angle -> new Quaternionf().rotationX(angle);
    Axis YP = angle -> new Quaternionf().rotationY(angle);

    Quaternionf rotation(float radians);

    default Quaternionf rotationDegrees(float degrees) {
        return rotation((float) Math.toRadians(degrees));
    }


    Axis XN = angle -> new Quaternionf().rotationX(-angle);
    Axis YN = angle -> new Quaternionf().rotationY(-angle);
    Axis ZP = angle -> new Quaternionf().rotationZ(angle);
}
