// Stand-in of Minecraft, written for this build; not the game.
package net.minecraft.world.phys;

public class Vec3 {
    public final double f_82479_;
    public final double f_82480_;
    public final double f_82481_;

    public Vec3(double x, double y, double z) {
        this.f_82479_ = x;
        this.f_82480_ = y;
        this.f_82481_ = z;
    }

    public Vec3 m_82546_(Vec3 other) {
        return new Vec3(f_82479_ - other.f_82479_, f_82480_ - other.f_82480_, f_82481_ - other.f_82481_);
    }

    public Vec3 m_82541_() {
        double length = Math.sqrt(f_82479_ * f_82479_ + f_82480_ * f_82480_ + f_82481_ * f_82481_);
        // Minecraft gives zero below length 1.0E-4; here only length zero is kept.
        return length == 0 ? this : new Vec3(f_82479_ / length, f_82480_ / length, f_82481_ / length);
    }
}
