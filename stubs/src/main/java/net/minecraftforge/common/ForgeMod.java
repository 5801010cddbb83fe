// Stand-in for Forge's ForgeMod, written from this mod's calls.
package net.minecraftforge.common;

import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/** Forge's own registrations (mod id "forge"). */
public class ForgeMod {
	private static final DeferredRegister<Attribute> ATTRIBUTES = DeferredRegister.create(ForgeRegistries.ATTRIBUTES, "forge");

	/** Downward acceleration per tick of an entity; players and most mobs keep the default 0.08. */
	public static final RegistryObject<Attribute> ENTITY_GRAVITY = ATTRIBUTES.register("entity_gravity", () -> new Attribute("forge.entity_gravity", 0.08D));

	/**
	 * Puts Forge's registrations on a mod bus; the loader calls it before posting the register
	 * events, as Forge loads itself before other mods.
	 */
	public static void register(IEventBus modEventBus) {
		ATTRIBUTES.register(modEventBus);
	}
}
