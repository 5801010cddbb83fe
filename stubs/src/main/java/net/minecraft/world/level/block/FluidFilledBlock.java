// Stand-in for Minecraft's fluid blocks, written from this mod's calls.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidState;

/** A block that is a body of one fluid (it does not flow here). */
public class FluidFilledBlock extends Block {
	private final Fluid fluid;

	public FluidFilledBlock(Fluid fluid, BlockBehaviour.Properties properties) {
		super(properties);
		this.fluid = fluid;
	}

	@Override
	public FluidState m_5888_(BlockState state) {
		return this.fluid.m_76068_(false);
	}
}
