// Stand-in for Minecraft's SoundEvents: the sounds the mod names.
package net.minecraft.sounds;

public final class SoundEvents {
    public static final SoundEvent FISHING_BOBBER_SPLASH = new SoundEvent("fishing_bobber_splash");
    public static final SoundEvent EXPERIENCE_ORB_PICKUP = new SoundEvent("experience_orb_pickup");
}
