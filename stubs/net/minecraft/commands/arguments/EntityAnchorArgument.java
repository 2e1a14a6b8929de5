// Stand-in for Minecraft's EntityAnchorArgument: the point of the player that looks.
package net.minecraft.commands.arguments;

public class EntityAnchorArgument {
    /**
     * Only EYES; the real enum also has FEET.
     */
    public enum Anchor { EYES }
}
