// Stand-in for Minecraft's ParticleTypes, written from this mod's calls.
package net.minecraft.core.particles;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

/** The host's particle types that this mod spawns; each is named after its field and registered. */
public class ParticleTypes {
	/**
	 * Each type is registered under its field's own name in this stub, unlike the real class,
	 * which registers the vanilla particle ids.
	 */
	public static final SimpleParticleType f_123744_ = register("f_123744_", new SimpleParticleType("f_123744_", false));
	public static final SimpleParticleType f_123750_ = register("f_123750_", new SimpleParticleType("f_123750_", false));
	public static final SimpleParticleType f_123753_ = register("f_123753_", new SimpleParticleType("f_123753_", false));
	public static final SimpleParticleType f_123755_ = register("f_123755_", new SimpleParticleType("f_123755_", false));
	public static final SimpleParticleType f_123756_ = register("f_123756_", new SimpleParticleType("f_123756_", false));
	public static final SimpleParticleType f_123760_ = register("f_123760_", new SimpleParticleType("f_123760_", false));
	public static final SimpleParticleType f_123761_ = register("f_123761_", new SimpleParticleType("f_123761_", false));
	public static final SimpleParticleType f_123769_ = register("f_123769_", new SimpleParticleType("f_123769_", false));
	public static final SimpleParticleType f_123772_ = register("f_123772_", new SimpleParticleType("f_123772_", false));
	public static final SimpleParticleType f_123776_ = register("f_123776_", new SimpleParticleType("f_123776_", false));
	public static final SimpleParticleType f_123796_ = register("f_123796_", new SimpleParticleType("f_123796_", false));
	public static final SimpleParticleType f_123815_ = register("f_123815_", new SimpleParticleType("f_123815_", false));
	public static final SimpleParticleType f_175830_ = register("f_175830_", new SimpleParticleType("f_175830_", false));
	public static final SimpleParticleType f_175834_ = register("f_175834_", new SimpleParticleType("f_175834_", false));
	/** Shows a block state. */
	public static final ParticleType<BlockParticleOption> f_123794_ = register("f_123794_", new ParticleType<>("f_123794_", false));

	private static <T extends ParticleType<?>> T register(String name, T type) {
		return BuiltInRegistries.PARTICLE_TYPES.register(new ResourceLocation(name), type);
	}
}
