// Stand-in for Forge's FMLJavaModLoadingContext, written from this mod's calls.
package net.minecraftforge.fml.javafmlmod;

public class FMLJavaModLoadingContext {
}
