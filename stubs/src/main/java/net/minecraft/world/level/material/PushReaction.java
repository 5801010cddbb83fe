// Stand-in for Minecraft's PushReaction, written from this mod's calls.
package net.minecraft.world.level.material;

public class PushReaction {
}
