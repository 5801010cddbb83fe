// Stand-in for Minecraft's SoundEvents, written from this mod's calls.
package net.minecraft.sounds;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

/** The host's sounds that this mod plays; each is named after its field and registered. */
public class SoundEvents {
	/**
	 * Registers each sound in this stub under its own field name as its location, unlike
	 * Minecraft, whose sounds are registered under their in-game sound ids.
	 */
	public static final SoundEvent f_11664_ = register("f_11664_");
	public static final SoundEvent f_11681_ = register("f_11681_");
	public static final SoundEvent f_11697_ = register("f_11697_");
	public static final SoundEvent f_11744_ = register("f_11744_");
	public static final SoundEvent f_11747_ = register("f_11747_");
	public static final SoundEvent f_11749_ = register("f_11749_");
	public static final SoundEvent f_11769_ = register("f_11769_");
	public static final SoundEvent f_11770_ = register("f_11770_");
	public static final SoundEvent f_11773_ = register("f_11773_");
	public static final SoundEvent f_11777_ = register("f_11777_");
	public static final SoundEvent f_11794_ = register("f_11794_");
	public static final SoundEvent f_11852_ = register("f_11852_");
	public static final SoundEvent f_11860_ = register("f_11860_");
	public static final SoundEvent f_11983_ = register("f_11983_");
	public static final SoundEvent f_12055_ = register("f_12055_");
	public static final SoundEvent f_12323_ = register("f_12323_");
	public static final SoundEvent f_12384_ = register("f_12384_");
	public static final SoundEvent f_12389_ = register("f_12389_");
	public static final SoundEvent f_144048_ = register("f_144048_");
	public static final SoundEvent f_144054_ = register("f_144054_");
	public static final SoundEvent f_215678_ = register("f_215678_");

	private static SoundEvent register(String name) {
		ResourceLocation location = new ResourceLocation(name);
		return BuiltInRegistries.SOUND_EVENTS.register(location, SoundEvent.m_262824_(location));
	}
}
