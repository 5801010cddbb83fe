// Stand-in for Minecraft's LootParams, written from this mod's calls.
package net.minecraft.world.level.storage.loot;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.storage.loot.parameters.LootContextParam;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSet;

/** The values a loot roll is made with: the level, named parameters and luck. */
public class LootParams {
	private final ServerLevel serverLevel;
	private final Map<LootContextParam<?>, Object> params;
	private final float luckValue;

	private LootParams(ServerLevel level, Map<LootContextParam<?>, Object> params, float luck) {
		this.serverLevel = level;
		this.params = params;
		this.luckValue = luck;
	}

	public ServerLevel level() {
		return this.serverLevel;
	}

	/** The parameter's value, or null when not given. */
	@SuppressWarnings("unchecked")
	@Nullable
	public <T> T param(LootContextParam<T> param) {
		return (T) this.params.get(param);
	}

	public float luck() {
		return this.luckValue;
	}

	/** Collects the values of a roll. */
	public static class Builder {
		private final ServerLevel serverLevel;
		private final Map<LootContextParam<?>, Object> params = new HashMap<>();
		private float luckValue;

		public Builder(ServerLevel level) {
			this.serverLevel = level;
		}

		/** Sets a parameter. */
		public <T> Builder m_287286_(LootContextParam<T> param, T value) {
			this.params.put(param, value);
			return this;
		}

		/** Sets a parameter when value is not null; clears it otherwise. */
		public <T> Builder m_287289_(LootContextParam<T> param, @Nullable T value) {
			if (value == null) {
				this.params.remove(param);
			} else {
				this.params.put(param, value);
			}
			return this;
		}

		public Builder m_287239_(float luck) {
			this.luckValue = luck;
			return this;
		}

		/** The finished values; fails when a parameter the set requires is missing. */
		public LootParams m_287235_(LootContextParamSet set) {
			for (LootContextParam<?> required : set.needed()) {
				if (!this.params.containsKey(required)) {
					throw new IllegalArgumentException("The loot needs a value for " + required);
				}
			}
			return new LootParams(this.serverLevel, new HashMap<>(this.params), this.luckValue);
		}
	}
}
