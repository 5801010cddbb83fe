// Stand-in for Minecraft's LogUtils, written from this mod's calls.
package com.mojang.logging;

public class LogUtils {
}
