// Stand-in for Minecraft's PotionUtils, written from this mod's calls.
package net.minecraft.world.item.alchemy;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.ItemStack;

/**
 * Reads the potion a stack holds from its tag: "Potion" names the potion by id.
 */
public class PotionUtils {
	/** What a stack without a (known) "Potion" entry holds: no potion, no effects. */
	private static final Potion NO_POTION = new Potion("minecraft:empty");

	/** The potion of the stack. */
	public static Potion m_43579_(ItemStack stack) {
		CompoundTag tag = stack.m_41783_();
		if (tag == null || !tag.m_128441_("Potion")) {
			return NO_POTION;
		}
		String id = tag.m_128461_("Potion");
		Potion potion = Potion.byId(id.indexOf(':') < 0 ? "minecraft:" + id : id);
		return potion == null ? NO_POTION : potion;
	}

	/** The effects the stack's potion gives. */
	public static List<MobEffectInstance> m_43547_(ItemStack stack) {
		return new ArrayList<>(m_43579_(stack).givenEffects());
	}
}
