// Stand-in for Minecraft's BufferBuilder, written from this mod's calls.
package com.mojang.blaze3d.vertex;

public class BufferBuilder {
}
