// Stand-in for Minecraft's Tesselator, written from this mod's calls.
package com.mojang.blaze3d.vertex;

public class Tesselator {
}
