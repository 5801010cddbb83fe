// Stand-in for Forge's MinecraftForge, written from this mod's calls.
package net.minecraftforge.common;

public class MinecraftForge {
}
