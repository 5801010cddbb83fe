// Stand-in for Minecraft's ClickAction, written from this mod's calls.
package net.minecraft.world.inventory;

public class ClickAction {
}
