// Stand-in for Minecraft's VertexFormat, written from this mod's calls.
package com.mojang.blaze3d.vertex;

public class VertexFormat {
	public static class Mode {
	}
}
