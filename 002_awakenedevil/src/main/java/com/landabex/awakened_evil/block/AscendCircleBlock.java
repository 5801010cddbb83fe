/*
 * Declares a block with a single boolean state property, valid, that is registered in its state
 * definition and set to false in the default state. The constructor can set it because the state
 * definition is built during the super constructor call.
 */
package com.landabex.awakened_evil.block;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

public class AscendCircleBlock extends Block {
	
	public static BooleanProperty valid = BooleanProperty.m_61465_("valid");
	
	public AscendCircleBlock(Properties properties) {
		super(properties);
		
		BlockState defaultState = this.m_49966_().m_61124_(valid, false);
	      this.m_49959_(defaultState);
	}
	
	@Override
	protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
		// The property has to be added here. Otherwise the default state that the constructor sets
		// has no valid value to change.
		builder.m_61104_(valid);
		super.m_7926_(builder);
	}
	
}
