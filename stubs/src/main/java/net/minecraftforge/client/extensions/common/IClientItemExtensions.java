// Stand-in for Forge's IClientItemExtensions, written from this mod's calls.
package net.minecraftforge.client.extensions.common;

public class IClientItemExtensions {
}
