// Stand-in for Minecraft's FishingHook: the bobber, where it landed.
package net.minecraft.world.entity.projectile;

/**
 * A fixed point here, not a moving entity as in the game.
 */
public class FishingHook {
    public final double x;
    public final double y;
    public final double z;

    public FishingHook(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double distanceToSqr(double x, double y, double z) {
        return (this.x - x) * (this.x - x) + (this.y - y) * (this.y - y) + (this.z - z) * (this.z - z);
    }
}
