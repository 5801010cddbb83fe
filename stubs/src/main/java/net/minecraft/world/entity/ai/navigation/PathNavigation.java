// Stand-in for Minecraft's PathNavigation, written from this mod's calls.
package net.minecraft.world.entity.ai.navigation;

public class PathNavigation {
}
