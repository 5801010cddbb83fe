// Stand-in for Minecraft's DefaultVertexFormat, written from this mod's calls.
package com.mojang.blaze3d.vertex;

/**
 * The vertex format the mod begins its buffer with (position and colour).
 */
public class DefaultVertexFormat {
	public static final VertexFormat f_85815_ = new VertexFormat("position,color");
}
