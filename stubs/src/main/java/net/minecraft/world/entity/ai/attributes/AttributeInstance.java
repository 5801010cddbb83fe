// Stand-in for Minecraft's AttributeInstance, written from this mod's calls.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/** One attribute of one entity: a base value plus added amounts kept by id. */
public class AttributeInstance {
	private final Attribute attribute;
	private double baseValue;
	private final Map<UUID, Double> additions = new LinkedHashMap<>();

	public AttributeInstance(Attribute attribute, double baseValue) {
		this.attribute = attribute;
		this.baseValue = baseValue;
	}

	public Attribute attribute() {
		return this.attribute;
	}

	public double m_22115_() {
		return this.baseValue;
	}

	public void m_22100_(double value) {
		this.baseValue = value;
	}

	/** Adds an amount under an id (replacing one with the same id). */
	public void addAmount(UUID id, double amount) {
		this.additions.put(id, amount);
	}

	public void removeAmount(UUID id) {
		this.additions.remove(id);
	}

	/** Base value plus all added amounts, kept inside the attribute's range. */
	public double m_22135_() {
		double value = this.baseValue;
		for (double amount : this.additions.values()) {
			value += amount;
		}
		return this.attribute.clamp(value);
	}
}
