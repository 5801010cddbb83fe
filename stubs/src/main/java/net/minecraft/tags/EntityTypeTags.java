// Stand-in for Minecraft's EntityTypeTags, written from this mod's calls.
package net.minecraft.tags;

public class EntityTypeTags {
}
