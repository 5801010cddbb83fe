/*
 * Runs a redstone-driven drill that, each tick, draws corruption from nearby vessels to stay
 * extended, then either grinds through the block it faces or hurts living entities in the empty
 * space in front of it. The static tick refreshes the vessel list and decides extension from the
 * signal and a successful consume. It then runs a small state machine over extended, drillPending
 * and drillActive, with a three-tick delay between settled states. predicate reads those same
 * fields to pick the GeckoLib animation. Destruction progress is counted per tick on the entity
 * and reset whenever the facing block changes or the face check fails.
 */
package com.landabex.awakened_evil.block_entity;

import com.landabex.awakened_evil.AERegistry;
import com.landabex.awakened_evil.block.CorruptedPistonBlock;
import com.landabex.awakened_evil.block.VesselOfCorruptionBlock;
import com.mojang.logging.LogUtils;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;

import org.slf4j.Logger;

import software.bernie.geckolib.animatable.GeoBlockEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

public class CorruptedPistonBlockEntity extends BlockEntity implements GeoBlockEntity
{
	/**
	 * Single block entity type bound to the corrupted piston block; the constructor passes it to
	 * the superclass for every instance.
	 */
	public static final BlockEntityType<CorruptedPistonBlockEntity> CORRUPTED_PISTON_BLOCK_ENTITY = BlockEntityType.Builder.<CorruptedPistonBlockEntity>m_155273_(CorruptedPistonBlockEntity::new, AERegistry.BLOCK_CORRUPTED_PISTON.get()).m_58966_(null);
	
	/**
	 * Per-instance GeckoLib cache, handed out by getAnimatableInstanceCache.
	 */
	private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

	/**
	 * Target state, recomputed every tick from the signal and whether a vessel consume succeeded.
	 */
	private boolean extended = false;
	/**
	 * True while the drill is moving between contracted and active; predicate plays the extend or
	 * contract animation during this window.
	 */
	private boolean drillPending = false;
	private boolean drillActive = false;
	/**
	 * Counts ticks spent pending; it is restarted at 0 on the tick the transition begins.
	 */
	private int pendingTickCounter = 0;
	/**
	 * Result of the face check on the block in front; a failed check also clears destruction
	 * progress.
	 */
	private boolean drillHasBlockInFront = false;
	/**
	 * The counter reaches 3 on the third tick after pending starts, so a change from contracted to
	 * active settles three ticks after the transition begins.
	 */
	private static final int TOTAL_TICKS_PENDING = 3;
	
	/**
	 * Progress stage on the facing block; the block is broken once this reaches 10 at a stage
	 * step.
	 */
	private int destructionProgress = 0;
	private int tickCounterForOneDestructionProgress = 0;
	/**
	 * Block type seen in front on the previous tick; a different type restarts progress.
	 */
	private Block previousDestructionBlock;
	
	/**
	 * Only used to throttle entity damage to even ticks.
	 */
	private int globalTickCounter = 0;	
	
	private static final int CONSUMPTION_PER_TICK = 1;
	
	/**
	 * Replaced on every tick by scanForVesselsGlobal, so it stays null until the first tick runs.
	 */
	private List<VesselOfCorruptionBlockEntity> nearbyVessels;
	
	/**
	 * Ticks per progress stage are (int)(1.8 * destroySpeed): a speed of 1.5 gives 2 ticks, 50
	 * gives 90, and anything below about 0.56 gives 0, which advances every tick.
	 */
	private static final float DESTROY_SPEED_SLOWDOWN_MULT = 1.8F;
	private static final double NEARBY_VESSEL_DIST = 15;
	/**
	 * 15 squared is 225, passed to the scan as a squared radius.
	 */
	private static final double NEARBY_VESSEL_DIST_SQR = NEARBY_VESSEL_DIST * NEARBY_VESSEL_DIST;
	
	private static final Logger LOGGER = LogUtils.getLogger();
	
	/**
	 * Uses the position-only overload with the squared radius; tick calls this each tick,
	 * overwriting whatever the other scan methods stored.
	 */
	public void scanForVesselsGlobal()
	{
		this.nearbyVessels = VesselOfCorruptionBlock.scanForVessels(this.m_58899_(), NEARBY_VESSEL_DIST_SQR);
	}
	
	public void scanForVesselsIfNullOrEmpty()
	{
		if (this.nearbyVessels == null || this.nearbyVessels.isEmpty())
		{
			this.scanForVessels();
		}
	}
	
	public void scanForVesselsIfNull()
	{
		if (this.nearbyVessels == null)
		{
			this.scanForVessels();
		}
	}
	
	/**
	 * Uses the level-aware overload with arguments 20 and 2, logs each result and stores the list.
	 */
	public void scanForVessels()
	{
		LOGGER.debug("scan for vessels");
		List<VesselOfCorruptionBlockEntity> vessels = VesselOfCorruptionBlock.scanForVessels(this.m_58904_(), this.m_58899_(), 20, 2);
		for (int i = 0; i < vessels.size(); i++)
		{
			LOGGER.debug("got vessel: "+vessels.get(i));
		}
		this.setNearbyVessels(vessels);
	}
	
	@Override
	public void onLoad()
	{
		super.onLoad();
	}
	
	public List<VesselOfCorruptionBlockEntity> getNearbyVessels()
	{
		return this.nearbyVessels;
	}
	
	public void setNearbyVessels(List<VesselOfCorruptionBlockEntity> nearbyVessels)
	{
		this.nearbyVessels = nearbyVessels;
	}
	
	
	public boolean isDrillActive()
	{
		return this.drillActive;
	}
	
	public boolean isDrillPending()
	{
		return this.drillPending;
	}
	
	public boolean isExtended()
	{
		return this.extended;
	}
	
	public void extend()
	{
		this.extended = true;
	}
	
	public void contract()
	{
		this.extended = false;
	}
	
	/**
	 * Order matters: extension is decided first, then the facing block is sampled, then the state
	 * machine advances, and only a settled, extended drill breaks blocks or hurts entities.
	 */
	public static void tick(Level level, BlockPos pos, BlockState state, CorruptedPistonBlockEntity entity)
	{
		entity.globalTickCounter++;
		entity.scanForVesselsGlobal();

		boolean signal = level.m_276867_(pos);
		// Returns a vessel able to supply one unit, or null when none in the list can.
		VesselOfCorruptionBlockEntity vessel = VesselOfCorruptionBlock.vesselCanSupportConsumption(entity.getNearbyVessels(), CONSUMPTION_PER_TICK);
		boolean nearbyVesselHasCorruption = (vessel != null);
		boolean shouldExtend = signal && nearbyVesselHasCorruption;
		// Short-circuiting means consume runs only when powered and a vessel exists; a failed
		// consume contracts the drill just like a missing signal.
		if (shouldExtend && vessel.consume(entity.f_58857_, CONSUMPTION_PER_TICK))
		{
			entity.extend();
		}
		else
		{
			entity.contract();
		}
		
		Direction facingDir = state.m_61143_(CorruptedPistonBlock.f_52588_);
		BlockPos forwardBlockPos = pos.m_121945_(facingDir);
		BlockState facingBlockState = level.m_8055_(forwardBlockPos);
		Block destructionBlock = facingBlockState.m_60734_();
		
		// Seeds the comparison on the first tick so the first drilling tick is not mistaken for a
		// block change.
		if (entity.previousDestructionBlock == null)
		{
			entity.previousDestructionBlock = destructionBlock;
		}
		
		// The face is checked from the side pointing back at the piston.
		if (facingBlockState.m_60783_(level, forwardBlockPos, facingDir.m_122424_()))
		{
			entity.drillHasBlockInFront = true;
		}
		else
		{
			entity.drillHasBlockInFront = false;
			entity.destructionProgress = 0;
			entity.tickCounterForOneDestructionProgress = 0;
		}
		
		// A settled state ends any pending transition.
		if (entity.extended == entity.drillActive)
		{
			entity.drillPending = false;
		}
		// extended differing from drillActive means a transition is due or in progress.
		if ((entity.extended && entity.drillActive == false) || (entity.extended == false && entity.drillActive == true))
		{
			if (entity.drillPending == false)
			{
				// On the first tick of a transition, clears this drill's progress on the block in
				// front and calls m_6801_ with 10 there.
				if (entity.drillHasBlockInFront)
				{
					entity.destructionProgress = 0;
				    level.m_6801_(0, forwardBlockPos, 10);
				    entity.tickCounterForOneDestructionProgress = 0;
				}
			    
				entity.drillPending = true;
				entity.pendingTickCounter = 0;
			}
			else
			{
				entity.pendingTickCounter++;
				if (entity.pendingTickCounter >= TOTAL_TICKS_PENDING)
				{
					// After the delay the settled state copies extended, covering both extending
					// and retracting.
					if (entity.extended)
					{
						entity.drillActive = true;
						entity.drillPending = false;
					}
					else
					{
						entity.drillActive = false;
						entity.drillPending = false;
					}
				}
			}
		}
			
		// Only a fully extended, settled drill does work.
		if (entity.extended && entity.drillActive)
		{
			float volume = 0.6F;
			float pitchRandom = 0.12F;
			// The offset lies in [-0.06, 0.06), so the pitch falls in [0.94, 1.06).
			double pitchVariance = (Math.random() * pitchRandom - pitchRandom/2);
			float pitch = 1F + (float)pitchVariance;
			
			// Drills only while the same block type stays in front; a swap drops to the reset
			// branch below.
			if (entity.drillHasBlockInFront && destructionBlock == entity.previousDestructionBlock)
			{
				entity.tickCounterForOneDestructionProgress++;
				float destroySpeed = facingBlockState.m_60800_(level, forwardBlockPos);
				// Sound and particles are produced only when level.f_46443_ is true, while block
				// breaking below runs only when it is false.
				if (level.f_46443_)
				{
					
					if (destroySpeed > 0)
					{
						level.m_245747_(forwardBlockPos, AERegistry.SOUND_DRILL_SPIN.get(), SoundSource.BLOCKS, volume, pitch, false);
					}
					else
					{
						// A non-positive destroy speed plays a duller spin at volume 0.42 and
						// pitch times 0.9.
						volume *= 0.7F;
						pitch *= 0.9F;
						level.m_245747_(forwardBlockPos, AERegistry.SOUND_DRILL_SPIN.get(), SoundSource.BLOCKS, volume, pitch, false);
					}
					
					// Resolves the particle type through the Forge registry by the key of
					// ParticleTypes.f_123794_; no particles are made if that lookup yields null.
					ParticleType particles = ForgeRegistries.PARTICLE_TYPES.getValue(ForgeRegistries.PARTICLE_TYPES.getKey(ParticleTypes.f_123794_));
					if (particles != null && destroySpeed > 0)
					{
						BlockParticleOption blockParticle = new BlockParticleOption(particles, facingBlockState);
						int particleCount = 15;
						// Fifteen particles per tick, each offset up to 0.175 from the block
						// centre on every axis, with velocity in [-2, 2) per axis.
						for (int i = 0; i < particleCount; i++)
						{
							double rMagnitude = 0.35;
							double randX = Math.random() * rMagnitude - rMagnitude / 2.0;
							double randY = Math.random() * rMagnitude - rMagnitude / 2.0;
							double randZ = Math.random() * rMagnitude - rMagnitude / 2.0;
							double flowMagnitude = 4;
							double flowRandX = Math.random() * flowMagnitude - flowMagnitude / 2.0;
							double flowRandY = Math.random() * flowMagnitude - flowMagnitude / 2.0;
							double flowRandZ = Math.random() * flowMagnitude - flowMagnitude / 2.0;
							level.m_7106_(blockParticle,
									forwardBlockPos.m_123341_() + 0.5 + randX,
									forwardBlockPos.m_123342_() + 0.5 + randY,
									forwardBlockPos.m_123343_() + 0.5 + randZ,
									flowRandX, flowRandY, flowRandZ
									);
						}
					}
					
				}
				
				// Blocks with non-positive destroy speed never gain progress.
				if (destroySpeed > 0)
				{
					//when breaking begins
					if (entity.destructionProgress == 0 && entity.tickCounterForOneDestructionProgress == 0)
					{
					    level.m_6801_(0, forwardBlockPos, entity.destructionProgress);
					}
					
					int ticksForOneDestroyProgress = (int)(DESTROY_SPEED_SLOWDOWN_MULT * destroySpeed);
				    // Trace at speed 1.5: the counter hits 2 every second tick, the stage sent
				    // goes 0 to 10, and on the eleventh step the block breaks, about 22 ticks in
				    // all.
				    if (entity.tickCounterForOneDestructionProgress >= ticksForOneDestroyProgress)
				    {
				    	entity.tickCounterForOneDestructionProgress = 0;
				    	
				    	if (!level.f_46443_)
				    	{
				    		level.m_6801_(0, forwardBlockPos, entity.destructionProgress);
					    	
					    	if (entity.destructionProgress >= 10)
					    	{
					    		level.m_46961_(forwardBlockPos, true);
					    	}
				    	}
				    	
				    	// Incremented whenever f_46443_ is true or false, so progress advances at
				    	// the same rate in both cases.
				    	entity.destructionProgress++;
				    }
				}
			}
			else
			{
				//no block in front or destination block changed, reset progress
				entity.tickCounterForOneDestructionProgress = 0;
				entity.destructionProgress = 0;
				
				//check entities
				if (entity.drillHasBlockInFront == false && entity.globalTickCounter % 2 == 0)
				{
					AABB bounds = AABB.m_82333_(new Vec3(forwardBlockPos.m_123341_(), forwardBlockPos.m_123342_(), forwardBlockPos.m_123343_()));
					List<LivingEntity> toHurt = level.m_45976_(LivingEntity.class, bounds);
					
					// Entities present raise volume to 2.4; an empty space gives 0.33 at pitch
					// times 0.8.
					if (toHurt.isEmpty() == false)
					{
						volume *= 4F;
						level.m_245747_(forwardBlockPos, AERegistry.SOUND_DRILL_SPIN.get(), SoundSource.BLOCKS, volume, pitch, false);
					}
					else
					{
						volume *= 0.55F;
						pitch *= 0.8F;
						level.m_245747_(forwardBlockPos, AERegistry.SOUND_DRILL_SPIN.get(), SoundSource.BLOCKS, volume, pitch, false);
					}
					if (level.f_46443_ == false)
					{
						for (LivingEntity living : toHurt)
						{
							// Only entities passing both m_6084_ and m_6097_ are hit.
							if (living.m_6084_() && living.m_6097_())
							{
								// initialInvulnerableTime and the kbResist base value are saved,
								// overridden for the hit and restored in finally, so an exception
								// from the damage call cannot leave them changed.
								int initialInvulnerableTime = living.f_19802_;
								AttributeInstance kbResist = living.m_21051_(Attributes.f_22278_);
								double kbResistInitial = kbResist.m_22115_();
								try 
								{
									living.f_19802_ = 0;
									kbResist.m_22100_(1.0);
									float beforeHp = living.m_21223_();
									// Players take 1.4 times 0.7, that is 0.98.
									float dmg = 1.4F;
									if (living instanceof Player)
									{
										dmg *= 0.7F;
									}
									living.m_6469_(level.m_269111_().m_269264_(), dmg);
									float afterHp = living.m_21223_();
									float hpDelta = afterHp - beforeHp;
								}
								finally
								{
									living.f_19802_ = initialInvulnerableTime;
									kbResist.m_22100_(kbResistInitial);
								}
							}
						}
					}
				}
			}
			
			
		}
		
		// Recorded on every tick, active or not, for the next tick's comparison.
		entity.previousDestructionBlock = destructionBlock;
	}
	
	public CorruptedPistonBlockEntity(BlockPos pos, BlockState state)
	{
		super(CORRUPTED_PISTON_BLOCK_ENTITY, pos, state);
	}

	/**
	 * Extended plus pending plays extend, or extend_full when nothing is in front; extended plus
	 * active loops drill or plays drill_full once. Not extended plays contract while pending,
	 * otherwise holds idle.
	 */
	private <E extends GeoBlockEntity> PlayState predicate(AnimationState<E> event) {
		if (this.extended)
		{
			if (this.drillPending)
			{
				if (this.drillHasBlockInFront)
				{
					event.setAnimation(RawAnimation.begin().thenPlay("animation.corrupted_piston.extend"));
				}
				else
				{
					event.setAnimation(RawAnimation.begin().thenPlay("animation.corrupted_piston.extend_full"));
				}
			}
			else if (this.drillActive)
			{
				if (this.drillHasBlockInFront)
				{
					event.setAnimation(RawAnimation.begin().thenLoop("animation.corrupted_piston.drill"));
				}
				else
				{
					event.setAnimation(RawAnimation.begin().thenPlay("animation.corrupted_piston.drill_full"));
				}
			}
		}
		else
		{
			if (this.drillPending)
			{
				event.setAnimation(RawAnimation.begin().thenPlay("animation.corrupted_piston.contract"));
			}
			else
			{
				event.setAnimation(RawAnimation.begin().thenPlayAndHold("animation.corrupted_piston.idle"));
			}
		}
		
		return PlayState.CONTINUE;
	}
	
	@Override
	public void registerControllers(AnimatableManager.ControllerRegistrar paramControllerRegistrar) {
		// Single controller with a 1-tick transition, driven by predicate.
		paramControllerRegistrar.add(new AnimationController<>(this, "controller", 1, this::predicate));
	}

	@Override
	public AnimatableInstanceCache getAnimatableInstanceCache() {
		return cache;
	}
	
}
