// Stand-in for Forge's ForgeHooks, written from this mod's calls.
package net.minecraftforge.common;

public class ForgeHooks {
}
