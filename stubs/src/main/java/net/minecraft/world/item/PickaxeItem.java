// Stand-in for Minecraft's PickaxeItem, written from this mod's calls.
package net.minecraft.world.item;

public class PickaxeItem {
}
