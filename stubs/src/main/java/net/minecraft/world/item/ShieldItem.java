// Stand-in for Minecraft's ShieldItem, written from this mod's calls.
package net.minecraft.world.item;

public class ShieldItem {
}
