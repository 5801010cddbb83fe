// Stand-in for Minecraft's LiquidBlockContainer, written from this mod's calls.
package net.minecraft.world.level.block;

public interface LiquidBlockContainer {
}
