// Stand-in for Minecraft's PlayerModel, written from this mod's calls.
package net.minecraft.client.model;

import net.minecraft.world.entity.LivingEntity;

/**
 * The player's body model.
 */
public class PlayerModel<T extends LivingEntity> extends HumanoidModel<T> {
	public PlayerModel() {
	}
}
