// Stand-in for Minecraft's AttributeInstance, written from this mod's calls.
package net.minecraft.world.entity.ai.attributes;

public class AttributeInstance {
}
