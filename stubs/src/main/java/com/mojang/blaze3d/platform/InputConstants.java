// Stand-in for Minecraft's InputConstants, written from this mod's calls.
package com.mojang.blaze3d.platform;

public class InputConstants {
}
