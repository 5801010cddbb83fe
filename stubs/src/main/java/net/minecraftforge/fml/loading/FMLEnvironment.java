// Stand-in for Forge's FMLEnvironment, written from this mod's calls.
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

public class FMLEnvironment {
	/**
	 * The physical side of this process. The launcher starts a physical client (integrated server
	 * and client in one process); a dedicated-server run sets DEDICATED_SERVER before loading.
	 */
	public static Dist dist = Dist.CLIENT;
}
