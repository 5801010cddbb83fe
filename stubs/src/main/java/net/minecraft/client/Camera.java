// Stand-in for Minecraft's Camera, written from this mod's calls.
package net.minecraft.client;

public class Camera {
}
