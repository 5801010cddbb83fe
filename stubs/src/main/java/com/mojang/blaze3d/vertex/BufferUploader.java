// Stand-in for Minecraft's BufferUploader, written from this mod's calls.
package com.mojang.blaze3d.vertex;

public class BufferUploader {
}
