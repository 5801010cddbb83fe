// Stand-in for Forge's RegistryObject, written from this mod's calls.
package net.minecraftforge.registries;

public class RegistryObject<T> {
}
