// Stand-in for Minecraft's SpawnPlacements, written from this mod's calls.
package net.minecraft.world.entity;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.levelgen.Heightmap;

/** Registry of where and under which rule each entity type may spawn naturally. */
public class SpawnPlacements {
	private static final Map<EntityType<?>, Data> DATA_BY_TYPE = new HashMap<>();

	public static <T extends Mob> void m_21754_(EntityType<T> type, Type placement, Heightmap.Types heightmap, SpawnPredicate<T> predicate) {
		if (DATA_BY_TYPE.containsKey(type)) {
			throw new IllegalStateException(type + " has a spawn placement already");
		}
		DATA_BY_TYPE.put(type, new Data(placement, heightmap, predicate));
	}

	/** Runs the registered rule for the type; types without one may always spawn. */
	@SuppressWarnings("unchecked")
	public static <T extends Mob> boolean checkSpawnRules(EntityType<T> type, ServerLevelAccessor level, MobSpawnType spawnType, BlockPos pos, RandomSource random) {
		Data data = DATA_BY_TYPE.get(type);
		return data == null || ((SpawnPredicate<T>) data.predicate).test(type, level, spawnType, pos, random);
	}

	/** The types that have a registered placement. */
	public static Set<EntityType<?>> registeredTypes() {
		return Collections.unmodifiableSet(DATA_BY_TYPE.keySet());
	}

	public static Type placementType(EntityType<?> type) {
		Data data = DATA_BY_TYPE.get(type);
		return data == null ? Type.NO_RESTRICTIONS : data.placement;
	}

	@FunctionalInterface
	public interface SpawnPredicate<T extends Entity> {
		boolean test(EntityType<T> type, ServerLevelAccessor level, MobSpawnType spawnType, BlockPos pos, RandomSource random);
	}

	/** Where a spawn position must be. */
	public static enum Type {
		ON_GROUND,
		NO_RESTRICTIONS
	}

	private record Data(Type placement, Heightmap.Types heightmap, SpawnPredicate<?> predicate) {
	}
}
