// Stand-in for Forge's ITag, written from this mod's calls.
package net.minecraftforge.registries.tags;

public class ITag<T> {
}
