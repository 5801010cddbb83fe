// Stand-in for Minecraft's Mirror, written from this mod's calls.
package net.minecraft.world.level.block;

public class Mirror {
}
