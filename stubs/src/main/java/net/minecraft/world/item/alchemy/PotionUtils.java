// Stand-in for Minecraft's PotionUtils, written from this mod's calls.
package net.minecraft.world.item.alchemy;

public class PotionUtils {
}
