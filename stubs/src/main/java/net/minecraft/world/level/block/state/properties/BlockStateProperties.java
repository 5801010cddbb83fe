// Stand-in for Minecraft's BlockStateProperties, written from this mod's calls.
package net.minecraft.world.level.block.state.properties;

public class BlockStateProperties {
}
