// Stand-in for Forge's DistExecutor, written from this mod's calls.
package net.minecraftforge.fml;

import java.util.function.Supplier;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.loading.FMLEnvironment;

/** Runs code only on one physical side, as given by {@link FMLEnvironment#dist}. */
public class DistExecutor {
	/**
	 * On the given side, gets the runnable from the supplier and runs it; on the other side the
	 * supplier is never touched, so the classes it names are never loaded.
	 */
	public static void runWhenOn(Dist dist, Supplier<Runnable> toRun) {
		if (FMLEnvironment.dist == dist) {
			toRun.get().run();
		}
	}
}
