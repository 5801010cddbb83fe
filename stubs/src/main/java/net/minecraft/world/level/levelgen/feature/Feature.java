// Stand-in for Minecraft's Feature, written from this mod's calls.
package net.minecraft.world.level.levelgen.feature;

/** Something world generation places, configured by C; nothing is generated here. */
public class Feature<C> {
}
