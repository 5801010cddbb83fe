// Stand-in for Minecraft's RenderSystem, written from this mod's calls.
package com.mojang.blaze3d.systems;

public class RenderSystem {
}
