/*
 * Periodically purifies corrupted blocks near a purifier block and moves the removed corruption
 * into a nearby vessel. The server-side tick runs one attempt every 25 ticks. Each attempt scans
 * every seedling's corrupted positions within the purify radius, removes one at random, and puts
 * 50 into the least-filled vessel in the deposit radius. After a removal it tells all clients so
 * they can play the purify animation. On the client, the GeckoLib predicate plays that animation
 * once and then returns to the idle loop.
 */
package com.landabex.awakened_evil.block_entity;

import com.landabex.awakened_evil.AERegistry;
import com.landabex.awakened_evil.AwakenedEvilClient;
import com.landabex.awakened_evil.AwakenedEvilNetwork;
import com.landabex.awakened_evil.block.VesselOfCorruptionBlock;
import com.landabex.awakened_evil.packet.clientbound.ClientboundTriggerPurifierBlock;
import com.mojang.logging.LogUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.network.PacketDistributor;

import org.slf4j.Logger;

import software.bernie.geckolib.animatable.GeoBlockEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

public class PurifierBlockEntity extends BlockEntity implements GeoBlockEntity {

  /**
   * Holds GeckoLib animation state for this instance; getAnimatableInstanceCache hands it back.
   */
  private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

  /**
   * The type is built from the constructor reference and bound only to the purifier block from
   * AERegistry, so the super call in the constructor always uses it.
   */
  public static final BlockEntityType<PurifierBlockEntity> PURIFIER_BLOCK_ENTITY = BlockEntityType.Builder
      .m_155273_(PurifierBlockEntity::new, new Block[] { (Block) AERegistry.BLOCK_PURIFIER.get() }).m_58966_(null);
  
  private static final float PURIFY_RADIUS = 10.0F;
  /**
   * Squared, so it can be compared with the squared-distance values below without a square root:
   * 10 squared gives 100.
   */
  private static final float PURIFY_RADIUS_SQR = PURIFY_RADIUS * PURIFY_RADIUS;
  private static final float CORRUPTION_DEPOSIT_RADIUS = 20.0F;
  /**
   * 20 squared gives 400, passed to the vessel scan as its radius bound.
   */
  private static final float CORRUPTION_DEPOSIT_RADIUS_SQR = CORRUPTION_DEPOSIT_RADIUS * CORRUPTION_DEPOSIT_RADIUS;
  
  /**
   * Counts only server ticks for this entity; the modulo in tick turns it into a period.
   */
  private int serverTickCounter = 0;
  private static final int PURIFY_CORRUPTION_TICK_PERIOD = 25;
  /**
   * At 10 or more corrupted positions within the purify radius, the high chance replaces the base
   * chance.
   */
  private static final int CORRUPTED_BLOCKS_HIGH_CHANCE_THRESHOLD = 10;
  private static final float PURIFY_CORRUPTION_CHANCE = 0.15F;
  private static final float PURIFY_CORRUPTION_CHANCE_HIGH = 0.6F;
  
  /**
   * Set outside this class; predicate reads it and clears it so each set starts the purify
   * animation once.
   */
  public boolean clientShouldAnimatePurify = false;

  private static final Logger LOGGER = LogUtils.getLogger();

  public PurifierBlockEntity(BlockPos pPos, BlockState pBlockState) {
    super(PURIFIER_BLOCK_ENTITY, pPos, pBlockState);
  }
  
  /**
   * Counts corrupted positions from all seedlings whose squared distance to pos is at most 100, so
   * a block held by two seedlings counts twice; returns 0 when there is no seedling list.
   */
  private int getNumberOfNearbyCorruptedBlocks(BlockPos pos) {
    int count = 0;
    if (CorruptionSeedlingBlockEntity.allSeedlings != null) {
      {
        int i = 0;
        Iterator<CorruptionSeedlingBlockEntity> it = CorruptionSeedlingBlockEntity.allSeedlings
            .iterator();
        while (i < CorruptionSeedlingBlockEntity.allSeedlings.size()) {
          CorruptionSeedlingBlockEntity seedling = it.next();
          Set<BlockPos> corruptPositions = seedling.getCorruptedBlocks();
          for (BlockPos corruptPos : corruptPositions) {
            double distSqr = corruptPos.m_123331_(pos);
            if (distSqr <= PURIFY_RADIUS_SQR) {
              count++;
            }
          }
          i++;
        }
      }
    }
    return count;
  }

  /**
   * Called on both sides, but the first check limits the work to the server.
   */
  public static void tick(Level level, BlockPos pos, BlockState state, PurifierBlockEntity entity) {
    if (!level.f_46443_) {
      //server logic only
      entity.serverTickCounter++;
      // Attempts happen on ticks 25, 50, 75 and so on, not every tick.
      if ((entity.serverTickCounter % PURIFY_CORRUPTION_TICK_PERIOD) == 0) {
        
        double chanceToPurify = PURIFY_CORRUPTION_CHANCE;
        int nearbyCorruptedCount = entity.getNumberOfNearbyCorruptedBlocks(pos);
        
        // Example: 12 nearby corrupted positions push the chance from 0.15 to 0.6, so a random
        // value of 0.4 succeeds where it would otherwise fail.
        if (nearbyCorruptedCount >= CORRUPTED_BLOCKS_HIGH_CHANCE_THRESHOLD) {
          chanceToPurify = PURIFY_CORRUPTION_CHANCE_HIGH;
        }
        
        float corruptionRandom = (float) Math.random();
        if (corruptionRandom < chanceToPurify) {
          LOGGER.trace("will purify a block");
          
          List<BlockPos> validBlockPositions = new ArrayList<BlockPos>();
          // Kept index-aligned with validBlockPositions, so one random index yields both a
          // position and the seedling that owns it.
          List<CorruptionSeedlingBlockEntity> seedlingsForValidBlockPositions = new ArrayList<CorruptionSeedlingBlockEntity>();
          if (CorruptionSeedlingBlockEntity.allSeedlings != null) {
            LOGGER.trace("Found " + CorruptionSeedlingBlockEntity.allSeedlings.size() + " seedlings");
            {
              int i = 0;
              Iterator<CorruptionSeedlingBlockEntity> it = CorruptionSeedlingBlockEntity.allSeedlings
                  .iterator();
              while (i < CorruptionSeedlingBlockEntity.allSeedlings.size()) {
                CorruptionSeedlingBlockEntity seedling = it.next();
                Set<BlockPos> corruptPositions = seedling.getCorruptedBlocks();
                for (BlockPos corruptPos : corruptPositions) {
                  double distSqr = corruptPos.m_123331_(pos);
                  if (distSqr <= PURIFY_RADIUS_SQR) {
                    validBlockPositions.add(corruptPos);
                    seedlingsForValidBlockPositions.add(seedling);
                  }
                }
                i++;
              }
            }
          }
          else {
            LOGGER.trace("No seedlings found");
          }
          
          if (!validBlockPositions.isEmpty()) {
            double rand = Math.random();
            // Math.random is below 1, so the index stays in range; with 4 positions and rand 0.9,
            // the index is (int) 3.6 = 3.
            int randIdx = (int) (rand * (double) validBlockPositions.size());
            BlockPos chosen = validBlockPositions.get(randIdx);
            
            if (level instanceof ServerLevel serverLevel) {
              // Shows a particle burst centered over the chosen block, 1.1 above its base.
              serverLevel.m_8767_(ParticleTypes.f_123769_, chosen.m_123341_() + 0.5, chosen.m_123342_() + 1.1, chosen.m_123343_() + 0.5, 20, 0.0d, 0.5d, 0.0d, 0.5d);
            }
            
            CorruptionSeedlingBlockEntity seedling = seedlingsForValidBlockPositions.get(randIdx);
            
            LOGGER.trace("got valid block to purify: " + chosen + " for seedling " + entity);
            // Nothing further happens if the seedling no longer reports this position as removed.
            if (seedling.removeCorruptionIfExists(chosen, false)) {
              LOGGER.trace("removed corruption");
              
              //pick the least filled corruption vessel within the deposit radius
              List<VesselOfCorruptionBlockEntity> vessels = VesselOfCorruptionBlock.scanForVessels(pos, CORRUPTION_DEPOSIT_RADIUS_SQR);
              
              VesselOfCorruptionBlockEntity target = null;
              // -1 marks "no vessel seen yet", so the first vessel always becomes the target.
              int lowestFill = -1;
              {
                int i = 0;
                while (i < vessels.size()) {
                  
                  int fillLevel = vessels.get(i).getFillLevel();
                  // Strict less-than keeps the earliest vessel on ties: fills 30, 10, 10 pick the
                  // second vessel.
                  if (lowestFill == -1 || fillLevel < lowestFill) {
                    lowestFill = fillLevel;
                    target = vessels.get(i);
                  }
                  i++;
                }
              }
              
              if (target != null) {
                LOGGER.trace("deposit corruption into vessel (before=" + target.getFillLevel() + ")");
                // The particles above the purifier appear only when the vessel accepts the 50.
                if (target.addFillLevel(50)) {
                  if (level instanceof ServerLevel serverLevel) {
                    LOGGER.trace("successfully added corruption (after=" + target.getFillLevel() + ")");
                    serverLevel.m_8767_(ParticleTypes.f_123769_, pos.m_123341_() + 0.5, pos.m_123342_() + 2.0, pos.m_123343_() + 0.5, 10, 0.0d, 0.5d, 0.0d, 0.5d);
                  }
                }
              }
              else {
                LOGGER.trace("No valid vessel");
              }
              
              // Sent after every successful removal, even when no vessel was found, so clients
              // animate regardless of the deposit.
              AwakenedEvilNetwork.INSTANCE.send(new ClientboundTriggerPurifierBlock(pos), PacketDistributor.ALL.noArg());

            }
          }
          else {
            LOGGER.trace("No valid blocks to purify");
          }
        }
      }
    }
  }

  /**
   * Plays the purify animation once per flag set, with a forced reset so a repeat trigger restarts
   * it, and falls back to the looping idle animation when the current animation has finished.
   */
  private <E extends GeoBlockEntity> PlayState predicate(AnimationState<E> event) {
    if (this.clientShouldAnimatePurify) {
      this.clientShouldAnimatePurify = false;
      //tell animation to play
      event.getController().forceAnimationReset();
      event.setAnimation(RawAnimation.begin().thenPlay("animation.purifier.purify"));
    }
    if (AwakenedEvilClient.currentAnimationIsFinished(event)) {
      event.setAnimation(RawAnimation.begin().thenLoop("animation.purifier.idle"));
    }
    return PlayState.CONTINUE;
  }

  @Override
  public void registerControllers(AnimatableManager.ControllerRegistrar controllerRegistrar) {
    // A single controller named "controller" with a 1-tick transition, driven by predicate.
    controllerRegistrar
        .add(new AnimationController<>(this, "controller", 1, this::predicate));
  }

  @Override
  public AnimatableInstanceCache getAnimatableInstanceCache() {
    return this.cache;
  }
}
