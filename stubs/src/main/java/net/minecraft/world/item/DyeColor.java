// Stand-in for Minecraft's DyeColor, written from this mod's calls.
package net.minecraft.world.item;

public class DyeColor {
}
