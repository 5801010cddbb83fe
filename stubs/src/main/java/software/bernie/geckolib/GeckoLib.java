// Stand-in for GeckoLib's GeckoLib, written from this mod's calls.
package software.bernie.geckolib;

import com.mojang.logging.LogUtils;
import org.slf4j.Logger;

/**
 * Entry point a mod calls once while it is constructed.
 */
public final class GeckoLib {
	private static final Logger LOGGER = LogUtils.getLogger();
	private static boolean initialized = false;

	private GeckoLib() {
	}

	/**
	 * Marks the library ready. Calling it again does nothing.
	 */
	public static synchronized void initialize() {
		if (!initialized) {
			initialized = true;
			LOGGER.info("GeckoLib stand-in initialized");
		}
	}

}
