// Stand-in for Minecraft's ItemDisplayContext, written from this mod's calls.
package net.minecraft.world.item;

public class ItemDisplayContext {
}
