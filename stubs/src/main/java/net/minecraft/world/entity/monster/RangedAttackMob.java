// Stand-in for Minecraft's RangedAttackMob, written from this mod's calls.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.LivingEntity;

/** A mob that can shoot at a target; the number is how far (0 to 1 of the range) the target is. */
public interface RangedAttackMob {
	void m_6504_(LivingEntity target, float distanceFactor);
}
