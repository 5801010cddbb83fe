/*
 * Defines a hostile GeckoLib-animated mob that fights players in melee, teleports when hurt, and
 * sometimes teleports away in strong light. At goal setup it creates `delayedAttack`, and each
 * server tick then calls `triggerAttackDamage` on it, so goal setup must run before the first
 * tick. On the client, `m_21011_` raises `isAttacking`, and `predicate` holds the attack animation
 * until it finishes, then lowers the flag. `m_6710_` stamps `targetChangeTime`, which `m_8024_`
 * reads to wait 600 ticks before a light-driven teleport. All teleports go through the
 * three-argument `teleport`, which snaps the destination down to a solid block.
 */
package com.landabex.awakened_evil.entity;

import com.landabex.awakened_evil.AERegistry;
import com.landabex.awakened_evil.AwakenedEvilClient;
import com.landabex.awakened_evil.ai.util.DelayedMeleeAttackGoal;
import com.mojang.logging.LogUtils;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ThrownPotion;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.pathfinder.BlockPathTypes;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.ForgeEventFactory;
import net.minecraftforge.event.entity.EntityTeleportEvent;

import org.slf4j.Logger;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

public class EnderDemonEntity extends Monster implements GeoEntity
{
	/**
	 * Per-instance GeckoLib animation state, handed out through `getAnimatableInstanceCache`.
	 */
	private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
	private static final Logger LOGGER = LogUtils.getLogger();
	
	/**
	 * Built once when the class loads; the type id string is "awakened_evil:ender_demon".
	 */
	public static final EntityType<EnderDemonEntity> ENDER_DEMON_ENTITY = EntityType.Builder.<EnderDemonEntity>m_20704_(EnderDemonEntity::new, MobCategory.MONSTER)
			.m_20699_(1.3f, 3.0f)
			.m_20702_(10)
			.m_20712_(new ResourceLocation("awakened_evil", "ender_demon").toString());
	/**
	 * Written only on the client side, by `m_21011_`, and cleared by `predicate` once the attack
	 * animation has played out.
	 */
	private boolean isAttacking = false;
	/**
	 * Tick count at the last target change, or 0 when the target was cleared; `m_8024_` compares
	 * against this plus 600.
	 */
	private int targetChangeTime;
	/**
	 * Null until `m_8099_` runs; `m_8119_` dereferences it on every server tick.
	 */
	private DelayedMeleeAttackGoal delayedAttack;
	
	@Override
	@SuppressWarnings("deprecation")
	protected void m_8099_()
	{
		final EnderDemonEntity thisEntity = this;
		
		// Kept in a field as well as added to the selector, so the tick method can call
		// `triggerAttackDamage` on it directly.
		this.delayedAttack = new DelayedMeleeAttackGoal(this, 1.2D, false, 0, 333) {
		};
		this.f_21345_.m_25352_(1, delayedAttack);
		this.f_21345_.m_25352_(4, new LookAtPlayerGoal(this, Player.class, 8.0F));
		this.f_21345_.m_25352_(5, new WaterAvoidingRandomStrollGoal(this, 1.0D));
		this.f_21345_.m_25352_(9, new RandomLookAroundGoal(this));
		// The second selector holds targeting goals: retaliation at priority 1 outranks hunting
		// the nearest player at priority 2.
		this.f_21346_.m_25352_(1, (new HurtByTargetGoal(this)));
		this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
		super.m_8099_();
	}
	
	@Override
	protected float m_6431_(Pose pose, EntityDimensions dimensions) {
	   // Returns a fixed 2.6 for every pose, ignoring `dimensions`.
	   return 2.6F;
	}
	
	@Override
	public void m_8107_() {
		if (this.m_9236_().f_46443_) {
            // Runs exactly once per call, on the client only; x and z velocity fall in [-1, 1) and
            // y velocity in (-1, 0], so each particle drifts downward.
            for(int i = 0; i < 1; ++i)
            {
            	this.m_9236_().m_7106_(ParticleTypes.f_123760_, this.m_20208_(0.5D), this.m_20187_() - 0.25D, this.m_20262_(0.5D), (f_19796_.m_188500_() - 0.5D) * 2.0D, -this.f_19796_.m_188500_(), (this.f_19796_.m_188500_() - 0.5D) * 2.0D);
            }
        }
		
		super.m_8107_();
	}
	
	@Override
	public void m_21011_(InteractionHand pHand, boolean pUpdateSelf) {
		// Only the client flips the flag, because only the client-side animation controller reads
		// it.
		if (this.m_9236_().f_46443_) {
			this.isAttacking = true;
		}
		super.m_21011_(pHand, pUpdateSelf);
	}
	
	@Override
	public void m_8119_() {
		final EnderDemonEntity entity = this;
		if (!entity.m_9236_().f_46443_) {
			this.delayedAttack.triggerAttackDamage();
		}
		super.m_8119_();
	}
	
	public static AttributeSupplier.Builder createAttributes()
	{
		// Starts from the `Monster` defaults and overrides five attributes with this mob's values.
		return Monster.m_33035_()
		        .m_22268_(Attributes.f_22276_, 55D)
		        .m_22268_(Attributes.f_22279_, 0.34F)
		        .m_22268_(Attributes.f_22281_, 8.0D)
		        .m_22268_(Attributes.f_22277_, 20.0D)
		        .m_22268_(Attributes.f_22282_, 3.5D);
	}
	
	protected EnderDemonEntity(EntityType<? extends Monster> type, Level world) {
		super(type, world);
		this.m_274367_(1.0F);
		// A malus of -1 makes water blocks unusable for pathfinding.
		this.m_21441_(BlockPathTypes.WATER, -1.0F);
	}
	
	@Override
	public boolean m_6126_() {
	   return true;
	}
	
	/**
	 * Lets a thrown potion deal damage only if it is `Potions.f_43599_` and carries no effects;
	 * any other potion returns false without applying damage.
	 */
	private boolean hurtWithCleanWater(DamageSource p_32107_, ThrownPotion p_32108_, float p_32109_) {
	   ItemStack itemstack = p_32108_.m_7846_();
	   Potion potion = PotionUtils.m_43579_(itemstack);
	   List<MobEffectInstance> list = PotionUtils.m_43547_(itemstack);
	   boolean flag = potion == Potions.f_43599_ && list.isEmpty();
	   return flag ? super.m_6469_(p_32107_, p_32109_) : false;
	}
	
	public float m_6100_() {
		// Pitch is 1.0 ± 0.2: for example, a random value of 0.75 gives 1 + 0.25 × 0.4 = 1.1.
		return 1.0F + (float)(Math.random() - 0.5D) * 0.4F;
	}
	
	@Override
	protected SoundEvent m_7515_() {
		return AERegistry.SOUND_ENDER_DEMON_AMBIENT.get();
	}
	
	@Override
	protected SoundEvent m_7975_(DamageSource p_32139_) {
		return AERegistry.SOUND_ENDER_DEMON_HURT.get();
	}
	
	@Override
	protected SoundEvent m_5592_() {
		return AERegistry.SOUND_ENDER_DEMON_DEATH.get();
	}
	
	protected float m_6121_() {
		return 0.2F;
	}
	
	@Override
	public boolean m_6469_(DamageSource source, float amount) {
		// Sources that `m_6673_` accepts are ignored entirely.
		if (this.m_6673_(source)) {
			return false;
		} else {
			if (source.m_269014_()) {				
				Entity entity = source.m_7640_();
				boolean flag1;
				// Only a `ThrownPotion` direct entity can deal damage in this branch, and only
				// through the plain-potion check.
				if (entity instanceof ThrownPotion) {
					flag1 = this.hurtWithCleanWater(source, (ThrownPotion)entity, amount);
				} else {
					flag1 = false;
				}
				
				// Up to 64 random teleport attempts; the first success returns true even when the
				// potion check dealt no damage.
				for(int i = 0; i < 64; ++i) {
					if (this.teleport()) {
						return true;
					}
				}
				
				return flag1;
			} else {
				boolean flag = super.m_6469_(source, amount);
				// After normal damage on the server, a source without a living attacker causes a
				// teleport 9 times in 10, since `m_188503_(10)` returns 0 to 9.
				if (!this.m_9236_().m_5776_() && !(source.m_7639_() instanceof LivingEntity) && this.f_19796_.m_188503_(10) != 0) {
					this.teleport();
				}
				
				return flag;
			}
		}
	}
	
	@Override
	public void m_6710_(@Nullable LivingEntity target) {
		this.m_21051_(Attributes.f_22279_);
		if (target == null) {
			// Zero marks "no target", which also lets the 600-tick wait in `m_8024_` pass early.
			this.targetChangeTime = 0;
		} else {
			this.targetChangeTime = this.f_19797_;
		}

		super.m_6710_(target);
	}
	
	@Override
	protected void m_8024_() {
		// The light check waits 600 ticks after the last target change.
		if (this.m_9236_().m_46461_() && this.f_19797_ >= this.targetChangeTime + 600) {
			float f = this.m_213856_();
			// Example: with `f` = 0.9, the threshold is (0.9 − 0.4) × 2 = 1.0, so a random float
			// times 30 must fall under 1, a 1-in-30 chance per check; at 0.5 or below the check
			// never passes.
			if (f > 0.5F && this.m_9236_().m_45527_(this.m_20183_()) && this.f_19796_.m_188501_() * 30.0F < (f - 0.4F) * 2.0F) {
				this.m_6710_((LivingEntity)null);
				this.teleport();
			}
		}
		
		super.m_8024_();
	}

	protected boolean teleport() {
		// Runs only on the server and while alive; x and z move by up to ±32 blocks and y by an
		// integer from −32 to 31.
		if (!this.m_9236_().m_5776_() && this.m_6084_()) {
			double d0 = this.m_20185_() + (this.f_19796_.m_188500_() - 0.5D) * 64.0D;
			double d1 = this.m_20186_() + (double)(this.f_19796_.m_188503_(64) - 32);
			double d2 = this.m_20189_() + (this.f_19796_.m_188500_() - 0.5D) * 64.0D;
			return this.teleport(d0, d1, d2);
		} else {
			return false;
		}
	}
	
	boolean teleportTowards(Entity entity) {
		// Unit vector pointing from the given entity to this mob; subtracting 16 times it moves
		// the destination toward the entity.
		Vec3 vec3 = new Vec3(this.m_20185_() - entity.m_20185_(), this.m_20227_(0.5D) - entity.m_20188_(), this.m_20189_() - entity.m_20189_());
		vec3 = vec3.m_82541_();
		double d0 = 16.0D;
		double d1 = this.m_20185_() + (this.f_19796_.m_188500_() - 0.5D) * 8.0D - vec3.f_82479_ * 16.0D;
		// Horizontal jitter is ±4 blocks and vertical jitter an integer from −8 to 7, added to the
		// 16-block step toward the entity.
		double d2 = this.m_20186_() + (double)(this.f_19796_.m_188503_(16) - 8) - vec3.f_82480_ * 16.0D;
		double d3 = this.m_20189_() + (this.f_19796_.m_188500_() - 0.5D) * 8.0D - vec3.f_82481_ * 16.0D;
		return this.teleport(d1, d2, d3);
	}
	
	private boolean teleport(double p_32544_, double p_32545_, double p_32546_) {
		BlockPos.MutableBlockPos blockpos$mutableblockpos = new BlockPos.MutableBlockPos(p_32544_, p_32545_, p_32546_);
		// Walks down from the requested point until a block passes `m_280555_` or the level's
		// minimum height is reached.
		while(blockpos$mutableblockpos.m_123342_() > this.m_9236_().m_141937_() && !this.m_9236_().m_8055_(blockpos$mutableblockpos).m_280555_()) {
			blockpos$mutableblockpos.m_122173_(Direction.DOWN);
		}
		BlockState blockstate = this.m_9236_().m_8055_(blockpos$mutableblockpos);
		boolean flag = blockstate.m_280555_();
		boolean flag1 = blockstate.m_60819_().m_205070_(FluidTags.f_13131_);
		// The landing block must pass `m_280555_`, and its fluid must not carry the
		// `FluidTags.f_13131_` tag.
		if (flag && !flag1) {
			// The Forge event receives the requested coordinates, not the snapped-down ones; a
			// listener may cancel the teleport or change its target.
			EntityTeleportEvent.EnderEntity event = ForgeEventFactory.onEnderTeleport(this, p_32544_, p_32545_, p_32546_);
			if (event.isCanceled()) {
				return false;
			} else {
				boolean flag2 = this.m_20984_(event.getTargetX(), event.getTargetY(), event.getTargetZ(), true);
				if (flag2 && !this.m_20067_()) {
					// One sound plays at the previous position, stored in `f_19854_`..`f_19856_`,
					// and another at the new one.
					this.m_9236_().m_6263_((Player)null, this.f_19854_, this.f_19855_, this.f_19856_, SoundEvents.f_11852_, this.m_5720_(), 1.0F, 1.0F);
					this.m_5496_(SoundEvents.f_11852_, 1.0F, 1.0F);
				}

				return flag2;
			}
		} else {
			return false;
		}
	}
	
	private <E extends GeoEntity> PlayState predicate(AnimationState<E> event) {
		if (this.isAttacking) {
			// When the flag is up and some other animation is playing, the controller is reset so
			// the attack starts from its first frame; once it finishes, the flag drops.
			if (event.getController().getCurrentAnimation() != null && !"animation.ender_demon.attack".equals(event.getController().getCurrentAnimation().animation().name())) {
				event.getController().forceAnimationReset();
				event.setAnimation(RawAnimation.begin().thenPlay("animation.ender_demon.attack"));
			} else if (AwakenedEvilClient.currentAnimationIsFinished(event)) {
				this.isAttacking = false;
			}
		} else {
			Vec3 delta = this.m_20184_();
			// Only exactly zero horizontal motion counts as idle; any x or z movement, however
			// small, selects the walk loop.
			if (delta.f_82479_ == 0 && delta.f_82481_ == 0) {
				event.setAnimation(RawAnimation.begin().thenLoop("animation.ender_demon.idle"));
			} else {
				event.setAnimation(RawAnimation.begin().thenLoop("animation.ender_demon.walk"));
			}
		}
		
		return PlayState.CONTINUE;
	}
	
	@Override
	public void registerControllers(AnimatableManager.ControllerRegistrar paramControllerRegistrar) {
		// A single controller, with 4 as its transition length, drives all three animations
		// through `predicate`.
		paramControllerRegistrar.add(new AnimationController<EnderDemonEntity>(this, "controller", 4, this::predicate));
	}
	
	@Override
	public AnimatableInstanceCache getAnimatableInstanceCache() {
		return this.cache;
	}
	
}
