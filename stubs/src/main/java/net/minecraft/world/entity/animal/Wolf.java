// Stand-in for Minecraft's Wolf, written from this mod's calls.
package net.minecraft.world.entity.animal;

public class Wolf {
}
