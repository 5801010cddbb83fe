// Stand-in for Minecraft's FlyingPathNavigation, written from this mod's calls.
package net.minecraft.world.entity.ai.navigation;

public class FlyingPathNavigation {
}
