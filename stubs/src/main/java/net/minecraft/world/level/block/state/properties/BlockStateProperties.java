// Stand-in for Minecraft's BlockStateProperties, written from this mod's calls.
package net.minecraft.world.level.block.state.properties;

/** Shared properties that several blocks use. */
public class BlockStateProperties {
	/** Whether the block holds water. */
	public static final BooleanProperty f_61362_ = BooleanProperty.m_61465_("waterlogged");
	/** A growth stage. */
	public static final IntegerProperty f_61405_ = IntegerProperty.of("age", 0, 3);
}
