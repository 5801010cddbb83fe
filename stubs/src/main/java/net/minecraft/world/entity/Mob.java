// Stand-in for Minecraft's Mob, written from this mod's calls.
package net.minecraft.world.entity;

public class Mob {
}
