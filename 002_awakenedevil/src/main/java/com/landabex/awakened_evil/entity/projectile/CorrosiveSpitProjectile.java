/*
 * An AbstractArrow that leaves a small particle trail, applies a MobEffectInstance to any living
 * entity it hits and ends itself after a fixed number of updates. The two-argument constructor is
 * the factory for CORROSIVE_SPIT_ENTITY, while the shooter constructor also disallows pickup.
 * m_8119_ compares the positions before and after super's update to give each particle a velocity
 * opposite to the motion, and m_5790_ adds the effect before passing the hit on to super.
 */
package com.landabex.awakened_evil.entity.projectile;

import com.landabex.awakened_evil.AERegistry;
import com.mojang.logging.LogUtils;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.ItemSupplier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

import org.slf4j.Logger;

public class CorrosiveSpitProjectile extends AbstractArrow implements ItemSupplier
{
	private static final Logger LOGGER = LogUtils.getLogger();
	public static final EntityType<CorrosiveSpitProjectile> CORROSIVE_SPIT_ENTITY = EntityType.Builder.m_20704_(
			CorrosiveSpitProjectile::new, MobCategory.MISC).m_20699_(0.4f, 0.4f).m_20702_(4)
			.m_20717_(20)
			.m_20712_(new ResourceLocation("awakened_evil", "corrosive_spit").toString());
	/**
	 * One shared stack is used by both constructors; m_7846_ creates a new one on each call.
	 */
	private static final ItemStack DEFAULT_ITEM_STACK = new ItemStack(AERegistry.ITEM_CORROSIVE_SPIT.get());
	
    public CorrosiveSpitProjectile(EntityType<? extends CorrosiveSpitProjectile> entitytype, Level world) {
        super(entitytype, world, DEFAULT_ITEM_STACK);
        this.m_36740_(SoundEvents.f_12384_);
    }

    @Override
	protected SoundEvent m_7239_() {
		return SoundEvents.f_12389_;
	}
    
    public CorrosiveSpitProjectile(Level worldIn, LivingEntity shooter) {
        super(CORROSIVE_SPIT_ENTITY, shooter, worldIn, DEFAULT_ITEM_STACK);
        // Only this shooter path sets pickup to DISALLOWED; factory-built instances keep super's
        // value.
        this.f_36705_ = Pickup.DISALLOWED;
    }
    
    @Override
	protected ItemStack m_7941_() {
		return ItemStack.f_41583_;
	}

	@Override
	public ItemStack m_7846_() {
		return new ItemStack(AERegistry.ITEM_CORROSIVE_SPIT.get());
	}
	
	@Override
	public void m_8119_() {
		// Position before super's update, paired with newPos to derive the trail direction.
		Vec3 pos = this.m_20182_();
		super.m_8119_();
		Vec3 newPos = this.m_20182_();
		if (f_19797_ % 2 == 0) {
			if (this.m_9236_().f_46443_) {
				for (int i = 0; i < 2; ++i) {
					double magnitude = 0.2d;
					// With magnitude 0.2 each offset falls between -0.2 and 0.2, a tighter spread
					// than the bubble's 0.5.
					double randX = ((Math.random() - 0.5d) * magnitude * 2.0d);
					double randY = ((Math.random() - 0.5d) * magnitude * 2.0d);
					double randZ = ((Math.random() - 0.5d) * magnitude * 2.0d);
					// Old minus new points opposite to this update's motion and becomes the
					// particle's velocity arguments.
					Vec3 vecToOldPos = pos.m_82546_(newPos);
					this.m_9236_().m_7106_(ParticleTypes.f_123753_, pos.f_82479_ + randX, pos.f_82480_ + randY, pos.f_82481_ + randZ, 
							vecToOldPos.f_82479_, vecToOldPos.f_82480_, vecToOldPos.f_82481_);
				}
			}
		}
		// Checked on every call with no f_46443_ test, so m_146870_ runs once f_19797_ reaches 200
		// even without a hit.
		if (f_19797_ >= 200) {
			this.m_146870_();
		}
	}
	
	@Override
	protected void m_5790_(EntityHitResult hitResult)
    {
		// The effect is added only when f_46443_ is false, and only to a LivingEntity; any other
		// entity goes straight to super.
		if (!this.m_9236_().f_46443_) {
			Entity e = hitResult.m_82443_();
			if (e instanceof LivingEntity) {
				LivingEntity living = (LivingEntity) e;
				// Duration 30 ticks at amplifier 1, which is the effect's second level.
				living.m_7292_(new MobEffectInstance(MobEffects.f_19614_, 30, 1));
			}
		}
        // super is called after the effect on every path, so the base arrow hit handling runs
        // whether or not an effect was added.
        super.m_5790_(hitResult);
    }
}
