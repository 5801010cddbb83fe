// Stand-in for Minecraft's MenuProvider, written from this mod's calls.
package net.minecraft.world;

public class MenuProvider {
}
