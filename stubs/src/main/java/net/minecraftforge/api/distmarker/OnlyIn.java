// Stand-in for Forge's OnlyIn, written from this mod's calls.
package net.minecraftforge.api.distmarker;

public @interface OnlyIn {
}
