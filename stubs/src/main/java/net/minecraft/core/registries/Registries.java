// Stand-in for Minecraft's Registries, written from this mod's calls.
package net.minecraft.core.registries;

public class Registries {
}
