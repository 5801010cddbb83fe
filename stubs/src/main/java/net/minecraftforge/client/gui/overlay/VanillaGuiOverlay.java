// Stand-in for Forge's VanillaGuiOverlay, written from this mod's calls.
package net.minecraftforge.client.gui.overlay;

public class VanillaGuiOverlay {
}
