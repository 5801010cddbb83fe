// Stand-in for Forge's FMLEnvironment, written from this mod's calls.
package net.minecraftforge.fml.loading;

public class FMLEnvironment {
}
