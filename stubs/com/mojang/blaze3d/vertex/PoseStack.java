// Stand-in of Minecraft, written for this build; not the game.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * A stack of poses, each a translation and a scale on three axes: {tx, ty, tz, sx, sy, sz}.
 */
public class PoseStack {
    private final Deque<double[]> poses = new ArrayDeque<>();

    public PoseStack() {
        poses.push(new double[] {0, 0, 0, 1, 1, 1});
    }

    public void m_85836_() {
        poses.push(poses.peek().clone());
    }

    public void m_85837_(double x, double y, double z) {
        double[] pose = poses.peek();
        pose[0] += x * pose[3];
        pose[1] += y * pose[4];
        pose[2] += z * pose[5];
    }

    public void m_85841_(float x, float y, float z) {
        double[] pose = poses.peek();
        pose[3] *= x;
        pose[4] *= y;
        pose[5] *= z;
    }

    public void m_85849_() {
        if (poses.size() == 1) throw new IllegalStateException("pop without a push");
        poses.pop();
    }

    public double[] pose() {
        return poses.peek().clone();
    }

    public int depth() {
        return poses.size();
    }
}
