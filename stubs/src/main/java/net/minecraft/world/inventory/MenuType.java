// Stand-in for Minecraft's MenuType, written from this mod's calls.
package net.minecraft.world.inventory;

public class MenuType<T> {
}
