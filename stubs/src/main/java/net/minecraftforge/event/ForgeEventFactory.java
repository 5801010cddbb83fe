// Stand-in for Forge's ForgeEventFactory, written from this mod's calls.
package net.minecraftforge.event;

public class ForgeEventFactory {
}
