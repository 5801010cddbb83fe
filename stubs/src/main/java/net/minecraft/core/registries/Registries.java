// Stand-in for Minecraft's Registries, written from this mod's calls.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.material.Fluid;

/** Keys of the host's registries. */
public class Registries {
	public static final ResourceKey<Registry<Item>> ITEMS = createRegistryKey("item");
	public static final ResourceKey<Registry<Block>> BLOCKS = createRegistryKey("block");
	public static final ResourceKey<Registry<Fluid>> FLUIDS = createRegistryKey("fluid");
	public static final ResourceKey<Registry<EntityType<?>>> ENTITY_TYPES = createRegistryKey("entity_type");
	public static final ResourceKey<Registry<DamageType>> DAMAGE_TYPES = createRegistryKey("damage_type");
	public static final ResourceKey<Registry<ParticleType<?>>> PARTICLE_TYPES = createRegistryKey("particle_type");
	public static final ResourceKey<Registry<SoundEvent>> SOUND_EVENTS = createRegistryKey("sound_event");
	public static final ResourceKey<Registry<Level>> f_256858_ = createRegistryKey("dimension");
	public static final ResourceKey<Registry<CreativeModeTab>> f_279569_ = createRegistryKey("creative_mode_tab");

	/**
	 * Public here, unlike the real Registries, where this method is private.
	 */
	public static <T> ResourceKey<Registry<T>> createRegistryKey(String name) {
		return ResourceKey.createRegistryKey(new ResourceLocation(name));
	}
}
