// Stand-in for Minecraft's Potion, written from this mod's calls.
package net.minecraft.world.item.alchemy;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.world.effect.MobEffectInstance;

/**
 * A kind of potion: an id ("namespace:path") and the givenEffects it gives. Potions are found by id
 * when a stack's "Potion" tag is read.
 */
public class Potion {
	private static final Map<String, Potion> BY_ID = new ConcurrentHashMap<>();

	private final String id;
	private final List<MobEffectInstance> givenEffects;

	public Potion(String id, MobEffectInstance... givenEffects) {
		this.id = id;
		this.givenEffects = List.of(givenEffects);
		BY_ID.put(id, this);
	}

	/** The potion with the id, or null. */
	static Potion byId(String id) {
		return BY_ID.get(id);
	}


	/** The givenEffects this potion gives. */
	List<MobEffectInstance> givenEffects() {
		return this.givenEffects;
	}

	@Override
	public String toString() {
		return this.id;
	}
}
