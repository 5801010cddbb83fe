// Stand-in for Minecraft's LootContextParams, written from this mod's calls.
package net.minecraft.world.level.storage.loot.parameters;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/** The parameters this mod passes to loot rolls. */
public class LootContextParams {
	/**
	 * Each label here is the field's own name, while Minecraft's parameters carry
	 * resource-location names instead.
	 */
	public static final LootContextParam<Entity> f_81455_ = new LootContextParam<>("f_81455_");
	public static final LootContextParam<Player> f_81456_ = new LootContextParam<>("f_81456_");
	public static final LootContextParam<DamageSource> f_81457_ = new LootContextParam<>("f_81457_");
	public static final LootContextParam<Entity> f_81458_ = new LootContextParam<>("f_81458_");
	public static final LootContextParam<Entity> f_81459_ = new LootContextParam<>("f_81459_");
	public static final LootContextParam<Vec3> f_81460_ = new LootContextParam<>("f_81460_");
	public static final LootContextParam<BlockState> f_81461_ = new LootContextParam<>("f_81461_");
	public static final LootContextParam<ItemStack> f_81463_ = new LootContextParam<>("f_81463_");
}
