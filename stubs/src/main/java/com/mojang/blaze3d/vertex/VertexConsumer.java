// Stand-in for Minecraft's VertexConsumer, written from this mod's calls.
package com.mojang.blaze3d.vertex;

public class VertexConsumer {
}
