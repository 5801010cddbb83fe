// Stand-in for Forge's DeferredRegister, written from this mod's calls.
package net.minecraftforge.registries;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;

/**
 * Collects named suppliers for one registry. Once put on a mod bus, it builds each value and
 * registers it when that registry's {@link RegisterEvent} is posted, and fills the matching
 * {@link RegistryObject}.
 */
public class DeferredRegister<T> {
	private final ForgeRegistry<T> registry;
	private final String modid;
	private final Map<RegistryObject<T>, Supplier<? extends T>> entries = new LinkedHashMap<>();
	private boolean onBus;
	private boolean registered;

	private DeferredRegister(ForgeRegistry<T> registry, String modid) {
		this.registry = registry;
		this.modid = modid;
	}

	public static <T> DeferredRegister<T> create(IForgeRegistry<T> registry, String modid) {
		return new DeferredRegister<>((ForgeRegistry<T>) registry, modid);
	}

	public static <T> DeferredRegister<T> create(ResourceKey<? extends Registry<T>> key, String modid) {
		return new DeferredRegister<>(ForgeRegistries.get(key), modid);
	}

	/** Adds an entry named modid:name; the supplier runs at registration time. */
	@SuppressWarnings("unchecked")
	public <I extends T> RegistryObject<I> register(String name, Supplier<? extends I> supplier) {
		if (this.registered) {
			throw new IllegalStateException("Cannot register new entries to DeferredRegister after its registry's register event");
		}
		ResourceLocation id = new ResourceLocation(this.modid, name);
		for (RegistryObject<T> existing : this.entries.keySet()) {
			if (existing.getId().equals(id)) {
				throw new IllegalArgumentException("Duplicate registration " + name);
			}
		}
		RegistryObject<I> ro = new RegistryObject<>(id);
		this.entries.put((RegistryObject<T>) ro, supplier);
		return ro;
	}

	/** Puts this register on a mod bus, where it waits for its registry's register event. */
	public void register(IEventBus bus) {
		if (this.onBus) {
			throw new IllegalStateException("DeferredRegister for " + this.registry.getRegistryName() + " is already on a bus");
		}
		this.onBus = true;
		bus.addListener((Event event) -> {
			if (event instanceof RegisterEvent re && re.getRegistry() == this.registry) {
				this.addEntries();
			}
		});
	}

	private void addEntries() {
		this.registered = true;
		for (Map.Entry<RegistryObject<T>, Supplier<? extends T>> entry : this.entries.entrySet()) {
			T value = entry.getValue().get();
			this.registry.register(entry.getKey().getId(), value);
			entry.getKey().fill(value);
		}
	}

	/** The registry objects of this register, in the order they were added. */
	public Collection<RegistryObject<T>> getEntries() {
		return Collections.unmodifiableList(new ArrayList<>(this.entries.keySet()));
	}

	public ForgeRegistry<T> getRegistry() {
		return this.registry;
	}
}
