/*
 * An AbstractArrow that leaves a short particle trail and ends itself after a fixed number of
 * updates; WaterSpiritEntity.m_6504_ creates it through the shooter constructor. The two-argument
 * constructor is the factory for BUBBLE_PROJECTILE_ENTITY, while the shooter constructor also sets
 * pickup to DISALLOWED. m_8119_ records the position before and after super's update and uses
 * their difference for each particle's velocity.
 */
package com.landabex.awakened_evil.entity.projectile;

import com.landabex.awakened_evil.AERegistry;
import com.mojang.logging.LogUtils;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.ItemSupplier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.slf4j.Logger;

public class BubbleProjectile extends AbstractArrow implements ItemSupplier
{
	private static final Logger LOGGER = LogUtils.getLogger();
	public static final EntityType<BubbleProjectile> BUBBLE_PROJECTILE_ENTITY = EntityType.Builder.m_20704_(
			BubbleProjectile::new, MobCategory.MISC).m_20699_(0.65f, 0.65f).m_20702_(4)
			.m_20717_(20)
			.m_20712_(new ResourceLocation("awakened_evil", "bubble_projectile").toString());
	/**
	 * One shared stack is passed to both constructors, whereas m_7846_ builds a fresh stack on
	 * every call.
	 */
	private static final ItemStack DEFAULT_ITEM_STACK = new ItemStack(AERegistry.ITEM_BUBBLE.get());
	
    public BubbleProjectile(EntityType<? extends BubbleProjectile> entitytype, Level world) {
        super(entitytype, world, DEFAULT_ITEM_STACK);
        this.m_36740_(SoundEvents.f_11773_);
    }
    
    @Override
	protected SoundEvent m_7239_() {
		return SoundEvents.f_11777_;
	}
    
    public BubbleProjectile(Level worldIn, LivingEntity shooter) {
        super(BUBBLE_PROJECTILE_ENTITY, shooter, worldIn, DEFAULT_ITEM_STACK);
        // Pickup is set only on this shooter path; instances from the type factory keep whatever
        // super assigned.
        this.f_36705_ = Pickup.DISALLOWED;
    }
    
    @Override
	protected ItemStack m_7941_() {
		return ItemStack.f_41583_;
	}

	@Override
	public ItemStack m_7846_() {
		return new ItemStack(AERegistry.ITEM_BUBBLE.get());
	}
	
	@Override
	public void m_8119_() {
		// Captured before super updates the entity, so it can be compared with newPos afterwards.
		Vec3 pos = this.m_20182_();
		super.m_8119_();
		Vec3 newPos = this.m_20182_();
		if (f_19797_ % 2 == 0) {
			if (this.m_9236_().f_46443_) {
				for (int i = 0; i < 2; ++i) {
					double magnitude = 0.5d;
					// (random - 0.5) times 1.0 puts each offset in the range -0.5 up to 0.5 around
					// the old position.
					double randX = ((Math.random() - 0.5d) * magnitude * 2.0d);
					double randY = ((Math.random() - 0.5d) * magnitude * 2.0d);
					double randZ = ((Math.random() - 0.5d) * magnitude * 2.0d);
					// Old minus new points against this update's motion and is passed as the
					// particle's velocity arguments.
					Vec3 vecToOldPos = pos.m_82546_(newPos);
					this.m_9236_().m_7106_(ParticleTypes.f_123772_, pos.f_82479_ + randX, pos.f_82480_ + randY, pos.f_82481_ + randZ, 
							vecToOldPos.f_82479_, vecToOldPos.f_82480_, vecToOldPos.f_82481_);
				}
			}
		}
		// Compared on every call regardless of f_46443_, so m_146870_ is reached once f_19797_
		// hits 200 whether or not anything was struck.
		if (f_19797_ >= 200) {
			this.m_146870_();
		}
	}
}
