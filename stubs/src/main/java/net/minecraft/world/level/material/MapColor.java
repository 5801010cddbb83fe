// Stand-in for Minecraft's MapColor, written from this mod's calls.
package net.minecraft.world.level.material;

public class MapColor {
}
