// Stand-in for Minecraft's LootContextParamSets, written from this mod's calls.
package net.minecraft.world.level.storage.loot.parameters;

import java.util.Set;

/** The kinds of loot roll this mod makes. */
public class LootContextParamSets {
	/** Breaking a block: needs the block state and the position. */
	public static final LootContextParamSet f_81421_ = new LootContextParamSet(Set.of(LootContextParams.f_81461_, LootContextParams.f_81460_));
}
