// Stand-in for Mojang's LogUtils, written from this mod's calls.
package com.mojang.logging;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Gives the calling class its slf4j logger. */
public class LogUtils {
	public static Logger getLogger() {
		String caller = StackWalker.getInstance(StackWalker.Option.RETAIN_CLASS_REFERENCE).getCallerClass().getName();
		return LoggerFactory.getLogger(caller);
	}
}
