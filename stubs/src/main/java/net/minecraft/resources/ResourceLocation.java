// Stand-in for Minecraft's ResourceLocation, written from this mod's calls.
package net.minecraft.resources;

public class ResourceLocation {
}
