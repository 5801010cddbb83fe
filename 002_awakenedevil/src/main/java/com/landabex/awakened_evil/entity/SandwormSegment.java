/*
 * A body segment for the enraged sandworm that forwards damage to its parent worm. SandwormEntity
 * creates ten segments, sets parent on each before adding it to the level, and repositions them
 * every server tick. A segment added without a parent discards itself on the server. It does not
 * pass SandwormEntity on to the superclass in m_7324_, and it returns false for worms and segments
 * in m_7337_.
 */
package com.landabex.awakened_evil.entity;

import com.mojang.logging.LogUtils;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

import org.slf4j.Logger;

public class SandwormSegment extends Mob {
	
	/**
	 * Set only by SandwormEntity; while it is null, damage is not forwarded.
	 */
	public SandwormEntity parent;
	
	protected SandwormSegment(EntityType<? extends Mob> entityType, Level level) {
		super(entityType, level);
	}

	private static final Logger LOGGER = LogUtils.getLogger();
	
	public static final EntityType<SandwormSegment> SANDWORM_SEGMENT_ENTITY = EntityType.Builder.<SandwormSegment>m_20704_(SandwormSegment::new, MobCategory.MONSTER)
			.m_20699_(2.3f, 2.3f)
			.m_20702_(10)
			.m_20712_(new ResourceLocation("awakened_evil", "sandworm_segment").toString());
	
	public static AttributeSupplier.Builder createAttributes() {
        return Mob.m_21552_()
        			.m_22268_(Attributes.f_22276_, 500d)
	        		.m_22268_(Attributes.f_22279_, 0.0d)
	        		.m_22268_(Attributes.f_22281_, 0d)
	        		.m_22268_(Attributes.f_22277_, 1d)
	        		.m_22268_(Attributes.f_22284_, 6)
	        		.m_22268_(Attributes.f_22278_, 1d)
	        		.m_22268_(Attributes.f_22282_, 0.0D);
	}
	
	@Override
	protected void m_7324_(Entity other) {
		if (!(other instanceof SandwormEntity)) {
			super.m_7324_(other);
		}
	}
	
	/**
	 * Both SoundEvent hooks return null, and m_6121_ returns 0.
	 */
	protected SoundEvent m_5592_() {
		return null;
	}
	
	protected SoundEvent m_7975_(DamageSource damageSource) {
		return null;
	}
	
	protected float m_6121_() {
		return 0.0f;
	}
	
	public boolean m_20067_() {
		return true;
	}

	@Override
	public boolean m_7337_(Entity entity) {
		// Worms and segments always get false; every other entity is decided by the superclass.
		if (!(entity instanceof SandwormEntity) && !(entity instanceof SandwormSegment)) {
			return super.m_7337_(entity);
		}
		return false;
	}
	
	// Segments only exist while attached to a sandworm
	@Override
	public void onAddedToWorld() {
		super.onAddedToWorld();
		// Only the server side removes the segment; a client copy never has parent set and is
		// kept.
		if (!this.m_9236_().f_46443_ && this.parent == null) {
			this.m_142687_(Entity.RemovalReason.DISCARDED);
		}
	}
	
	// Damage is forwarded to the parent sandworm
	@Override
	public boolean m_6469_(DamageSource source, float amount) {
		// Sources with no m_7640_ value that are outside the tag are forwarded to the parent
		// unless they are one of the two m_269291_ sources, and the segment itself takes 0.
		// Sources that have a value go to the parent and also to the segment at full amount.
		if (source.m_7640_() == null) {
			if (!source.m_269533_(DamageTypeTags.f_268738_)) {
				if (source != this.m_269291_().m_269318_() && source != this.m_269291_().m_268989_() && parent != null) {
					parent.m_6469_(source, amount);
				}
				amount = 0;
			}
		}
		else {
			if (parent != null) {
				parent.m_6469_(source, amount);
			}
		}
		
		return super.m_6469_(source, amount);
	}
	
}
