// Stand-in for Minecraft's CameraType, written from this mod's calls.
package net.minecraft.client;

public class CameraType {
}
