// Stand-in for Minecraft's ItemSupplier, written from this mod's calls.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.item.ItemStack;

/** Something shown as an item (a thrown item's look). */
public interface ItemSupplier {
	ItemStack m_7846_();
}
