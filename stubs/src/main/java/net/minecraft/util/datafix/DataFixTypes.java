// Stand-in for Minecraft's DataFixTypes, written from this mod's calls.
package net.minecraft.util.datafix;

public class DataFixTypes {
}
