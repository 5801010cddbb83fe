// Stand-in for Forge's ForgeRegistries, written from this mod's calls.
package net.minecraftforge.registries;

public class ForgeRegistries {
}
