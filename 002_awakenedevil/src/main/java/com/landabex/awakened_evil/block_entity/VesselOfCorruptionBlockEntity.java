/*
 * Holds a corruption fill level capped by a maximum capacity, saves both to NBT and keeps every
 * loaded vessel in the static allVessels set. addFillLevel, consume and setFillLevel change the
 * value. The first two only change it on the server. Clients get the value from the update tag,
 * the block entity data packet, or a custom packet. The server tick sends that custom packet to
 * all clients every fifth tick when the value has changed.
 */
package com.landabex.awakened_evil.block_entity;

import com.landabex.awakened_evil.AERegistry;
import com.landabex.awakened_evil.AwakenedEvilNetwork;
import com.landabex.awakened_evil.packet.clientbound.ClientboundCorruptionUpdatePacket;
import com.mojang.logging.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.Level;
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
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

public class VesselOfCorruptionBlockEntity extends BlockEntity implements GeoBlockEntity {

	public static final BlockEntityType<VesselOfCorruptionBlockEntity> VESSEL_OF_CORRUPTION_BLOCK_ENTITY = BlockEntityType.Builder.m_155273_(VesselOfCorruptionBlockEntity::new, AERegistry.BLOCK_VESSEL_OF_CORRUPTION.get()).m_58966_(null);
	
	private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
	
	/**
	 * Defaults, 2000 out of 60,000, stay in place until loaded or synced values replace them.
	 */
	private int fillLevel = 2000, maxCapacity = 60_000;
	private static final int TICKS_BETWEEN_CLIENT_UPDATES = 5;
	/**
	 * The -1 start makes the first send interval transmit unless the fill level is itself -1.
	 */
	private int currentServerTickCount = 0, lastFillLevelSentToClients = -1;
	
	/**
	 * A thread-safe set, so adding the same vessel from several callbacks keeps a single entry.
	 */
	public static Set<VesselOfCorruptionBlockEntity> allVessels = ConcurrentHashMap.newKeySet();
	
	public List<BlockPos> multiblockPositions = new ArrayList<>();
	
	private static final Logger LOGGER = LogUtils.getLogger();
	
	/**
	 * Called from the load, update-tag and re-add paths; the set keeps a single entry however
	 * often it runs.
	 */
	public void addToGlobalVesselList() {
		allVessels.add(this);
	}
	
	@Override
	public void m_7651_() {
		super.m_7651_();
		allVessels.remove(this);
	}
	
	@Override
	public void m_6339_() {
		super.m_6339_();
		this.addToGlobalVesselList();
	}
	
	@Override
	public CompoundTag m_5995_() {
        // Both values go into the update tag so a client starts with the server's fill level and
        // capacity; building the tag also registers the vessel.
        CompoundTag nbt = super.m_5995_();
        nbt.m_128405_("FillLevel", this.fillLevel);
        nbt.m_128405_("MaxCapacity", this.maxCapacity);
        this.addToGlobalVesselList();
        return nbt;
    }
	
	@Override
    public void handleUpdateTag(CompoundTag tag) {
        // Reads both keys without checking that they exist, then registers the vessel.
        this.fillLevel = tag.m_128451_("FillLevel");
        this.maxCapacity = tag.m_128451_("MaxCapacity");
        super.handleUpdateTag(tag);
        this.addToGlobalVesselList();
    }
	
	@Override
    public void m_142466_(CompoundTag tag) {
        // Only keys present in the tag overwrite the fields; otherwise the defaults remain.
        super.m_142466_(tag);
        this.addToGlobalVesselList();
        if (tag.m_128441_("FillLevel")) {
	        this.fillLevel = tag.m_128451_("FillLevel");
	        LOGGER.debug("got fill level: " + this.fillLevel);
        }
        if (tag.m_128441_("MaxCapacity")) {
	        this.maxCapacity = tag.m_128451_("MaxCapacity");
        }
    }
	
	public ClientboundBlockEntityDataPacket getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.m_195640_(this);
    }
	
	@Override
    public void onDataPacket(Connection conn, ClientboundBlockEntityDataPacket pkt) {
        CompoundTag tag = pkt.m_131708_();
        if (tag != null) {
	        this.fillLevel = tag.m_128451_("FillLevel");
	        this.maxCapacity = tag.m_128451_("MaxCapacity");
        }
    }
	
	@Override
    protected void m_183515_(CompoundTag tag) {
		LOGGER.debug("save fill level as " + this.fillLevel);
        tag.m_128405_("FillLevel", this.fillLevel);
        tag.m_128405_("MaxCapacity", this.maxCapacity);
    }
	
	/**
	 * The result reflects the state before the add. Example: at 59,950 of 60,000, adding 100
	 * returns true and setFillLevel clamps to 60,000; a second add then returns false. On the
	 * client the value is unchanged but a result is still returned.
	 */
	public boolean addFillLevel(int toAdd) {
		boolean isAlreadyFull = this.getFillLevel() >= this.getMaxCapacity();
		int newFillLevel = this.fillLevel + toAdd;
		if (!this.f_58857_.f_46443_) {
			LOGGER.debug("Adding corruption, from " + this.fillLevel + " to " + newFillLevel);
			this.setFillLevel(newFillLevel);
			this.m_6596_();
		}
		if (isAlreadyFull) {
			return false;
		}
		return true;
	}
	
	/**
	 * Example: with 500 stored, consuming 600 returns false and changes nothing; consuming 300
	 * leaves 200 on the server. The client side returns true without changing its copy.
	 */
	public boolean consume(Level level, int toConsume) {
		//don't allow consuming more than they have at once
		if (toConsume <= this.fillLevel) {
			int oldFillLevel = this.fillLevel;
			if (!level.f_46443_) {
				LOGGER.debug("Level is NOT client side");
				this.fillLevel -= toConsume;
				LOGGER.debug("Consumed " + toConsume + " corruption, from " + oldFillLevel + " to " + this.fillLevel);
				this.m_6596_();
			}
			return true;
		}
		return false;
	}
	
	public void setFillLevel(int newFillLevel) {
		// Only the upper bound is clamped; lower values are stored as given.
		if (newFillLevel > this.maxCapacity) {
			newFillLevel = this.maxCapacity;
		}
		this.fillLevel = newFillLevel;
		this.m_6596_();
	}
	
	public void setMaxCapacity(int newMaxCapacity) {
		this.maxCapacity = newMaxCapacity;
	}
	
	public int getFillLevel() {
		return this.fillLevel;
	}
	
	public int getMaxCapacity() {
		return this.maxCapacity;
	}
	
	public float getFillLevelAsPercent() {
		// Example: 2000 / 60,000 gives about 0.033; with a capacity of 0, float division yields
		// infinity or NaN instead of throwing.
		return (float) this.fillLevel / this.maxCapacity;
	}
	
	public static void tick(Level level, BlockPos pos, BlockState state, VesselOfCorruptionBlockEntity entity) {
		if (!level.f_46443_) {
			entity.currentServerTickCount++;
			
			// With TICKS_BETWEEN_CLIENT_UPDATES at 5, checks happen on server ticks 5, 10, 15 and
			// so on.
			if (entity.currentServerTickCount % TICKS_BETWEEN_CLIENT_UPDATES == 0) {
				if (entity.fillLevel != entity.lastFillLevelSentToClients) {
					//send client updates only when the value has changed, and at some reasonable tick interval
					entity.lastFillLevelSentToClients = entity.fillLevel;
					// Sent to every connected client, carrying this block's position and the new
					// fill level.
					AwakenedEvilNetwork.INSTANCE.send(new ClientboundCorruptionUpdatePacket(entity.m_58899_(), entity.fillLevel), PacketDistributor.ALL.noArg());
				}
			}
		}
	}
	
	public VesselOfCorruptionBlockEntity(BlockPos pos, BlockState state) {
		super(VESSEL_OF_CORRUPTION_BLOCK_ENTITY, pos, state);
	}
	
	private <E extends GeoBlockEntity> PlayState predicate(AnimationState<E> event) {
		// Sets no animation and just keeps the controller running.
		return PlayState.CONTINUE;
	}
	
	@Override
	public void registerControllers(AnimatableManager.ControllerRegistrar registrar) {
		registrar.add(new AnimationController<VesselOfCorruptionBlockEntity>(this, "controller", 1, this::predicate));
	}

	@Override
	public AnimatableInstanceCache getAnimatableInstanceCache() {
		return this.cache;
	}
	
	@Override
	public Packet m_58483_() {
		return this.getUpdatePacket();
	}

}
