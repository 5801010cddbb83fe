// Stand-in for Minecraft's DamageTypeTags, written from this mod's calls.
package net.minecraft.tags;

public class DamageTypeTags {
}
