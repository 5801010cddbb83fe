// Stand-in for Minecraft's BuiltInRegistries, written from this mod's calls.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

/**
 * The host's registries, filled by whoever registers values (vanilla content and the Forge
 * registries). Items answer unknown names with the empty item ("minecraft:f_41852_"), blocks
 * with "minecraft:f_50016_".
 */
public class BuiltInRegistries {
	public static final Registry<Item> f_257033_ = new Registry<>(Registries.ITEMS, new ResourceLocation("f_41852_"));
	public static final Registry<Block> BLOCKS = new Registry<>(Registries.BLOCKS, new ResourceLocation("f_50016_"));
	public static final Registry<ParticleType<?>> PARTICLE_TYPES = new Registry<>(Registries.PARTICLE_TYPES);
	public static final Registry<SoundEvent> SOUND_EVENTS = new Registry<>(Registries.SOUND_EVENTS);
}
