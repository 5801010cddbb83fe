// Stand-in for Minecraft's ClickType, written from this mod's calls.
package net.minecraft.world.inventory;

public class ClickType {
}
