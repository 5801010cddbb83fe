// Stand-in for Forge's IClientItemExtensions, written from this mod's calls.
package net.minecraftforge.client.extensions.common;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.NotNull;

/**
 * Client-side rendering hooks of an item. An item hands its extensions over once, through
 * Item.initializeClient (on the client, while the item is built); of(...) asks for them the first
 * time and keeps them.
 */
public interface IClientItemExtensions {
	/** Extensions that change nothing. */
	IClientItemExtensions DEFAULT = new IClientItemExtensions() {
	};

	/** The renderer for items drawn without a plain model, or null to use the plain one. */
	default BlockEntityWithoutLevelRenderer getCustomRenderer() {
		return null;
	}

	/** The model to draw armour with; the default keeps the original. */
	default @NotNull HumanoidModel<?> getHumanoidArmorModel(LivingEntity livingEntity, ItemStack itemStack, EquipmentSlot equipmentSlot, HumanoidModel<?> original) {
		return original;
	}

	/** The extensions of the stack's item. */
	static IClientItemExtensions of(ItemStack stack) {
		return of(stack.m_41720_());
	}

	/** The extensions of the item (DEFAULT when it gives none). */
	static IClientItemExtensions of(Item item) {
		synchronized (Holder.BY_ITEM) {
			IClientItemExtensions known = Holder.BY_ITEM.get(item);
			if (known == null) {
				IClientItemExtensions[] given = new IClientItemExtensions[1];
				item.initializeClient(ext -> given[0] = ext);
				known = given[0] != null ? given[0] : DEFAULT;
				Holder.BY_ITEM.put(item, known);
			}
			return known;
		}
	}

	/** Keeps the extensions each item gave. */
	final class Holder {
		private static final Map<Item, IClientItemExtensions> BY_ITEM = new WeakHashMap<>();

		private Holder() {
		}
	}
}
