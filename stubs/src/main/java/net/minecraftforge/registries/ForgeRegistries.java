// Stand-in for Forge's ForgeRegistries, written from this mod's calls.
package net.minecraftforge.registries;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.Registry;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.levelgen.feature.Feature;

/**
 * The game's registries. Those the host has (BuiltInRegistries) are wrapped, so both see the same
 * entries. Every registry made here or looked up by key is kept, so a loader can post one register
 * event per registry and list what each holds.
 */
public class ForgeRegistries {
	private static final Map<ResourceLocation, ForgeRegistry<?>> REGISTRIES = new LinkedHashMap<>();

	public static final IForgeRegistry<Block> BLOCKS = add(new ForgeRegistry<>(BuiltInRegistries.BLOCKS));
	public static final IForgeRegistry<Item> ITEMS = add(new ForgeRegistry<>(BuiltInRegistries.f_257033_));
	public static final IForgeRegistry<EntityType<?>> ENTITY_TYPES = make("entity_type");
	public static final IForgeRegistry<BlockEntityType<?>> BLOCK_ENTITY_TYPES = make("block_entity_type");
	public static final IForgeRegistry<SoundEvent> SOUND_EVENTS = add(new ForgeRegistry<>(BuiltInRegistries.SOUND_EVENTS));
	public static final IForgeRegistry<Feature<?>> FEATURES = make("worldgen/feature");
	public static final IForgeRegistry<MenuType<?>> MENU_TYPES = make("menu");
	public static final IForgeRegistry<ParticleType<?>> PARTICLE_TYPES = add(new ForgeRegistry<>(BuiltInRegistries.PARTICLE_TYPES));
	public static final IForgeRegistry<Attribute> ATTRIBUTES = make("attribute");

	private static <V> ForgeRegistry<V> make(String name) {
		ResourceKey<Registry<V>> key = ResourceKey.createRegistryKey(new ResourceLocation(name));
		return add(new ForgeRegistry<>(new Registry<>(key)));
	}

	private static synchronized <V> ForgeRegistry<V> add(ForgeRegistry<V> registry) {
		REGISTRIES.put(registry.getRegistryName(), registry);
		return registry;
	}

	/** The registry with the given key, made (empty) on first use. */
	@SuppressWarnings("unchecked")
	public static synchronized <V> ForgeRegistry<V> get(ResourceKey<? extends Registry<V>> key) {
		ForgeRegistry<?> registry = REGISTRIES.get(key.m_135782_());
		if (registry == null) {
			registry = add(new ForgeRegistry<>(new Registry<V>(key)));
		}
		return (ForgeRegistry<V>) registry;
	}

	/**
	 * Every registry, in the order their register events are posted: blocks, then items (items
	 * name blocks), then the others in the order they were made.
	 */
	public static synchronized List<ForgeRegistry<?>> getRegistries() {
		return new ArrayList<>(REGISTRIES.values());
	}
}
