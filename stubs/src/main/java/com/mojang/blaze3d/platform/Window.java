// Stand-in for Minecraft's Window, written from this mod's calls.
package com.mojang.blaze3d.platform;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The game window without a real native window. It has a handle, a size in pixels, a GUI scale,
 * and the set of keys that are held down; InputConstants reads that set by handle. A launcher
 * or test presses keys through the client's keyboard handler (or directly with setKeyDown).
 */
public class Window {
	private static final AtomicLong NEXT_HANDLE = new AtomicLong(1L);
	private static final Map<Long, Window> BY_HANDLE = new ConcurrentHashMap<>();

	private final long handle;
	private int width;
	private int height;
	private double guiScale;
	private final Set<Integer> keysDown = new HashSet<>();

	public Window(int width, int height, double guiScale) {
		this.handle = NEXT_HANDLE.getAndIncrement();
		this.width = width;
		this.height = height;
		this.guiScale = guiScale;
		BY_HANDLE.put(this.handle, this);
	}

	/** The window with that handle, or null. */
	public static Window byHandle(long handle) {
		return BY_HANDLE.get(handle);
	}

	/** Native handle of this window. */
	public long m_85439_() {
		return this.handle;
	}

	/** Width in GUI units (pixels divided by the GUI scale, rounded up). */
	public int m_85445_() {
		int scaled = (int)(this.width / this.guiScale);
		return this.width / this.guiScale > scaled ? scaled + 1 : scaled;
	}

	/** Height in GUI units (pixels divided by the GUI scale, rounded up). */
	public int m_85446_() {
		int scaled = (int)(this.height / this.guiScale);
		return this.height / this.guiScale > scaled ? scaled + 1 : scaled;
	}

	/** The GUI scale. */
	public double m_85449_() {
		return this.guiScale;
	}

	public void useGuiScale(double guiScale) {
		this.guiScale = guiScale;
	}

	public void setSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public int pixelWidth() {
		return this.width;
	}

	public int pixelHeight() {
		return this.height;
	}

	public void setKeyDown(int key, boolean down) {
		synchronized (this.keysDown) {
			if (down) {
				this.keysDown.add(key);
			}
			else {
				this.keysDown.remove(key);
			}
		}
	}

	public boolean isKeyDown(int key) {
		synchronized (this.keysDown) {
			return this.keysDown.contains(key);
		}
	}

	public void releaseAllKeys() {
		synchronized (this.keysDown) {
			this.keysDown.clear();
		}
	}
}
