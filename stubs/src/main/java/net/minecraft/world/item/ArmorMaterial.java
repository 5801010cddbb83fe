// Stand-in for Minecraft's ArmorMaterial, written from this mod's calls.
package net.minecraft.world.item;

/** An armour material. */
public interface ArmorMaterial {
}
