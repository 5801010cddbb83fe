// Stand-in for Minecraft's Monster, written from this mod's calls.
package net.minecraft.world.entity.monster;

public class Monster {
}
