// Stand-in for Minecraft's PoseStack, written from this mod's calls.
package com.mojang.blaze3d.vertex;

public class PoseStack {
}
