// Stand-in for Minecraft's InteractionResultHolder, written from this mod's calls.
package net.minecraft.world;

public class InteractionResultHolder<T> {
}
