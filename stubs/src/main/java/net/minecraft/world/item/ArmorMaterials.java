// Stand-in for Minecraft's ArmorMaterials, written from this mod's calls.
package net.minecraft.world.item;

/** The vanilla armour materials the mod names. */
public enum ArmorMaterials implements ArmorMaterial {
	IRON,
	DIAMOND,
	NETHERITE
}
