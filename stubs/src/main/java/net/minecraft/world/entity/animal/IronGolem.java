// Stand-in for Minecraft's IronGolem, written from this mod's calls.
package net.minecraft.world.entity.animal;

public class IronGolem {
}
