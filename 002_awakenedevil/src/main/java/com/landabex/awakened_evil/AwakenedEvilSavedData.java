package com.landabex.awakened_evil;

import com.landabex.awakened_evil.AwakenedEvil.FairyData;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.phys.Vec3;

/**
 * The mod's data in the overworld's data storage. It holds no state of its own: saving writes the
 * static fairy maps of AwakenedEvil, and AwakenedEvil.load reads them back.
 */
public class AwakenedEvilSavedData extends SavedData {
	
	/**
	 * Writes one "FairyData" compound per player in either map. load reads both UUIDs of every
	 * entry, so a cooldown without a pending revive gets 0 ticks, the origin, and the nil UUID, which
	 * names no fairy, in the overworld.
	 */
	@Override
	public CompoundTag m_7176_(CompoundTag tag) {
		Set<UUID> players = new HashSet<>(AwakenedEvil.fairyTicksRemaining.keySet());
		players.addAll(AwakenedEvil.bottledFairyCooldown.keySet());
		
		ListTag fairyDataList = new ListTag();
		for (UUID uuid : players) {
			FairyData fairyData = AwakenedEvil.fairyTicksRemaining.get(uuid);
			Integer cooldown = AwakenedEvil.bottledFairyCooldown.get(uuid);
			
			int ticks = 0;
			UUID fairyUuid = new UUID(0L, 0L);
			String fairyLevel = Level.f_46428_.m_135782_().toString();
			Vec3 initialPlayerPos = Vec3.f_82478_;
			if (fairyData != null) {
				ticks = fairyData.ticks;
				initialPlayerPos = fairyData.initialPlayerPos;
				// An entry made at revive time holds the fairy itself, one made by load its UUID
				// and level.
				if (fairyData.fairy != null) {
					fairyUuid = fairyData.fairy.m_20148_();
					fairyLevel = fairyData.fairy.m_9236_().m_46472_().m_135782_().toString();
				}
				else {
					fairyUuid = fairyData.fairyUuid;
					fairyLevel = fairyData.fairyLevelKey.m_135782_().toString();
				}
			}
			
			CompoundTag fairyElementTag = new CompoundTag();
			fairyElementTag.m_128362_("PlayerUUID", uuid);
			fairyElementTag.m_128405_("RemainingFairyReviveTicks", ticks);
			fairyElementTag.m_128405_("FairyReviveCooldown", cooldown == null ? 0 : cooldown);
			fairyElementTag.m_128362_("FairyEntityUUID", fairyUuid);
			fairyElementTag.m_128359_("FairyLevel", fairyLevel);
			fairyElementTag.m_128347_("InitialPlayerPosX", initialPlayerPos.f_82479_);
			fairyElementTag.m_128347_("InitialPlayerPosY", initialPlayerPos.f_82480_);
			fairyElementTag.m_128347_("InitialPlayerPosZ", initialPlayerPos.f_82481_);
			fairyDataList.add(fairyElementTag);
		}
		tag.m_128365_("FairyData", fairyDataList);
		return tag;
	}
}
