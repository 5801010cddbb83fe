// Stand-in for Minecraft's Window, written from this mod's calls.
package com.mojang.blaze3d.platform;

public class Window {
}
