// Stand-in for Minecraft's UseAnim, written from this mod's calls.
package net.minecraft.world.item;

public class UseAnim {
}
