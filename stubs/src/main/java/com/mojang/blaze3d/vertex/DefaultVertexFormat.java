// Stand-in for Minecraft's DefaultVertexFormat, written from this mod's calls.
package com.mojang.blaze3d.vertex;

public class DefaultVertexFormat {
}
