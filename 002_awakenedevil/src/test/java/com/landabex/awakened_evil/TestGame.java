package com.landabex.awakened_evil;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;

import host.Launcher;

/**
 * Starts the game for tests through the launcher's boot steps: the mod is loaded once per test
 * JVM, and each call starts a fresh integrated server (the previous one stops) with one player
 * logged in on both sides.
 */
public final class TestGame {
	private TestGame() {
	}

	public static void start() {
		Launcher.loadMod();
		if (Launcher.server != null && Launcher.server.isRunning()) {
			Launcher.stop();
		}
		try {
			Launcher.startServer(Files.createTempDirectory("world"));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		Launcher.login();
	}
}
