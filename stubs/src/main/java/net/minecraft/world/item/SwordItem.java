// Stand-in for Minecraft's SwordItem, written from this mod's calls.
package net.minecraft.world.item;

public class SwordItem {
}
