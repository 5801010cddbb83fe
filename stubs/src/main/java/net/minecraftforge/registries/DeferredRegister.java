// Stand-in for Forge's DeferredRegister, written from this mod's calls.
package net.minecraftforge.registries;

public class DeferredRegister<T> {
}
