// Stand-in for Minecraft's Attributes, written from this mod's calls.
package net.minecraft.world.entity.ai.attributes;

public class Attributes {
}
