// Stand-in for Minecraft's Creeper, written from this mod's calls.
package net.minecraft.world.entity.monster;

public class Creeper {
}
