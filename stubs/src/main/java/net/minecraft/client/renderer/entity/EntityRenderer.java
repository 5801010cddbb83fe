// Stand-in for Minecraft's EntityRenderer, written from this mod's calls.
package net.minecraft.client.renderer.entity;

public class EntityRenderer {
}
