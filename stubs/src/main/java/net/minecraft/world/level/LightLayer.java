// Stand-in for Minecraft's LightLayer, written from this mod's calls.
package net.minecraft.world.level;

public class LightLayer {
}
