/*
 * Defines a small flying mob that wanders randomly, stays in a height band near the ground, leaves
 * trail particles on the client, and turns into a bottled-fairy item when a player uses a certain
 * item on it. The constructor swaps in `FloatingMoveControl` and keeps a typed reference, which
 * `m_7023_` uses to reset its operation whenever it forces vertical motion. Gravity is set to 0
 * through attributes, so the vertical velocity chosen in `m_7023_` decides whether it rises, sinks
 * or holds. `checkSpawnRules` allows a spawn only when no other fairy is within 20 blocks on each
 * axis.
 */
package com.landabex.awakened_evil.entity;

import com.landabex.awakened_evil.AERegistry;
import com.landabex.awakened_evil.ai.util.FloatingMoveControl;
import com.landabex.awakened_evil.ai.util.RandomFloatAroundGoal;
import com.mojang.logging.LogUtils;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.navigation.FlyingPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.ForgeMod;

import org.slf4j.Logger;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

public class FairyEntity extends PathfinderMob implements GeoEntity
{
	private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
	private static final Logger LOGGER = LogUtils.getLogger();
	
	/**
	 * Type with a 0.65 by 0.65 box; its id string is "awakened_evil:fairy".
	 */
	public static final EntityType<FairyEntity> FAIRY_ENTITY = EntityType.Builder.<FairyEntity>m_20704_(FairyEntity::new, MobCategory.MONSTER)
			.m_20699_(0.65f, 0.65f)
			.m_20702_(10)
			.m_20712_(new ResourceLocation("awakened_evil", "fairy").toString());
	
	/**
	 * Same object as `f_21342_`, set in the constructor; `m_7023_` relies on it being non-null.
	 */
	private FloatingMoveControl floatingMoveControl;
	
	/**
	 * Flying navigation lets paths leave the ground.
	 */
	protected PathNavigation m_6037_(Level level) {
		return new FlyingPathNavigation(this, level);
	}
	
	@Override
	protected void m_8099_()
	{
		this.f_21345_.m_25352_(4, new LookAtPlayerGoal(this, Player.class, 8.0F));
		this.f_21345_.m_25352_(5, new RandomFloatAroundGoal(this));
		super.m_8099_();
	}
	
	protected int m_5639_(float pFallDistance, float pDamageMultiplier) {
	      // Always 0, so no fall damage is computed.
	      return 0;
	}
	
	@Override
	public void m_8119_() {
		final FairyEntity entity = this;
		super.m_8119_();
	}
	
	protected void m_6138_() {
		
	}
	
	/**
	 * Public and mutable; `checkSpawnRules` reads it on every call, so 0.33 lets about one spawn
	 * check in three pass the random step.
	 */
	public static float FAIRY_SPAWN_CHANCE_MOD = 0.33f;
	
	public static boolean checkSpawnRules(EntityType<? extends Entity> entityType, ServerLevelAccessor level, MobSpawnType spawnType, BlockPos pos, RandomSource random) {
		// A 40-block cube centred on the spawn position, reaching 20 blocks each way.
		AABB spawnAabb = AABB.m_165882_(new Vec3(pos.m_123341_(), pos.m_123342_(), pos.m_123343_()), 40, 40, 40);
		List<FairyEntity> fairies = level.m_6443_(FairyEntity.class, spawnAabb, (x) -> true);
		// The random roll runs first, so the entity search and the base spawn check only run for
		// the roughly one in three calls that pass it.
		return random.m_188501_() < FAIRY_SPAWN_CHANCE_MOD && fairies.size() == 0 && m_217057_((EntityType<? extends Mob>) entityType, level, spawnType, pos, random);
	}
	
	@Override
	protected void m_7324_(Entity pEntity) {
		// While `m_20147_` is true, this mob skips the pushing logic and `m_142242_` shrinks to a
		// 0.01 cube.
		if (this.m_20147_()) {
			return;
		}
		super.m_7324_(pEntity);
	}
	
	@Override
	protected AABB m_142242_() {
		if (this.m_20147_()) {
			return AABB.m_165882_(this.m_20182_(), 0.01D, 0.01D, 0.01D);
		} else {
			return super.m_142242_();
		}
	}
	
    public void createTrailParticle(double x, double y, double z) {
		double horizontalSpread = 0.15D;
		double verticalSpread = 0.10D;
		// Offsets are ±0.075 horizontally and ±0.05 vertically; the particle sits at half the box
		// height and has zero velocity.
		double randX = (Math.random() - 0.5D) * horizontalSpread;
		double randY = (Math.random() - 0.5D) * verticalSpread;
		double randZ = (Math.random() - 0.5D) * horizontalSpread;
		this.m_9236_().m_7106_(ParticleTypes.f_123776_, x + randX, y + (this.m_20191_().m_82376_()/2d) + randY, z + randZ, 0D, 0D, 0D);
    }
	
	@Override
	public void m_7023_(Vec3 pTravelVector) {
		final FairyEntity entity = this;
		
		super.m_7023_(pTravelVector);
		
		// Every sixth tick, on the client, a moving fairy drops one trail particle behind it.
		if (entity.f_19797_ % 6 == 0) {
			if (entity.m_9236_().f_46443_) {
				Vec3 delta = this.m_20184_();
			    if (delta.f_82479_ != 0 || delta.f_82480_ != 0 || delta.f_82481_ != 0) {
			    	// Position minus 18 times the velocity: for example, moving 0.05 along x
			    	// places the particle 0.9 blocks behind.
			    	Vec3 negativeDelta = this.m_20182_().m_82549_(delta.m_82548_().m_82490_(18.0D));
			    	this.createTrailParticle(negativeDelta.f_82479_, negativeDelta.f_82480_, negativeDelta.f_82481_);
			    }
			}
		}
		
		Vec3 delta = this.m_20184_();
		double deltaY = delta.f_82480_;
		
		double groundDist = RandomFloatAroundGoal.distanceFromGround(this, null);
		BlockState belowState = this.m_9236_().m_8055_(this.m_20183_().m_7495_());
		// A non-air block below while `f_19863_` is false pushes the fairy up at 0.02; otherwise,
		// 5 or more blocks of clearance pull it down at 0.02; in between, the current vertical
		// speed is kept.
		if (!belowState.m_60795_() && this.f_19863_ == false) {
			deltaY = 0.02D;
			this.floatingMoveControl.resetOperation();
		} else if (groundDist >= 5D) {
			deltaY = -0.02D;
			this.floatingMoveControl.resetOperation();
		}
		
		// Horizontal velocity passes through unchanged; only y may be overridden.
		this.m_20334_(delta.f_82479_, deltaY, delta.f_82481_);
	}
	
	@Override
	protected InteractionResult m_6071_(Player player, InteractionHand hand) {
		ItemStack itemStack = player.m_21120_(hand);
		// Only a stack of `Items.f_42590_` triggers capture; other items fall through to the
		// default interaction.
		if (itemStack != null && itemStack.m_150930_(Items.f_42590_)) {
			// On the server the fairy is discarded, one item is taken from the stack, and a
			// bottled fairy is given, or dropped at the player when adding it to the inventory
			// fails.
			if (!this.m_9236_().f_46443_) {
				player.m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_11770_, SoundSource.BLOCKS, 1f, 1f);
				this.m_142687_(RemovalReason.DISCARDED);
				itemStack.m_41774_(1);
				ItemStack bottledFairy = new ItemStack(AERegistry.ITEM_BOTTLED_FAIRY.get());
				if (!player.m_36356_(bottledFairy)) {
					player.m_36176_(bottledFairy, false);
				}
			}
			// `CONSUME` is returned on both sides, so the default interaction is skipped.
			return InteractionResult.CONSUME;
		}
		return super.m_6071_(player, hand);
	}

	public static AttributeSupplier.Builder createAttributes()
	{
		// Gravity is set to 0, so any vertical motion comes from the travel override and the move
		// control.
		return Mob.m_21552_()
		        .m_22268_(Attributes.f_22276_, 10D)
		        .m_22268_(Attributes.f_22279_, 0.15D)
		        .m_22268_(Attributes.f_22281_, 1.0D)
		        .m_22268_(Attributes.f_22280_, 0.08D)
        		.m_22268_(ForgeMod.ENTITY_GRAVITY.get(), 0);
    }
	
	protected FairyEntity(EntityType<? extends PathfinderMob> type, Level level) {
		super(type, level);
		// The float controller replaces the default one before any goal runs, and the cast keeps a
		// typed handle to it.
		this.f_21342_ = new FloatingMoveControl(this);
		this.floatingMoveControl = (FloatingMoveControl) this.f_21342_;
	}
	
	private <E extends GeoEntity> PlayState predicate(AnimationState<E> event) {
		// Always loops the idle animation, whatever the fairy is doing.
		event.setAnimation(RawAnimation.begin().thenLoop("animation.fairy.idle"));
		return PlayState.CONTINUE;
	}
	
	@Override
	public void registerControllers(AnimatableManager.ControllerRegistrar paramControllerRegistrar) {
		paramControllerRegistrar.add(new AnimationController<FairyEntity>(this, "controller", 4, this::predicate));
	}
	
	@Override
	public AnimatableInstanceCache getAnimatableInstanceCache() {
		return this.cache;
	}
	
}
