// Stand-in for Minecraft's UseOnContext, written from this mod's calls.
package net.minecraft.world.item.context;

public class UseOnContext {
}
