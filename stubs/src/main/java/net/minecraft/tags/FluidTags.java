// Stand-in for Minecraft's FluidTags, written from this mod's calls.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.material.Fluid;

/** Tags of the fluid registry that this mod checks. */
public class FluidTags {
	/** Fluids an ender teleport refuses to land in. */
	public static final TagKey<Fluid> f_13131_ = create("f_13131_");

	private static TagKey<Fluid> create(String name) {
		return TagKey.create(Registries.FLUIDS, new ResourceLocation(name));
	}
}
