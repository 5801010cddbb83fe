// Stand-in for Minecraft's SoundEvents, written from this mod's calls.
package net.minecraft.sounds;

public class SoundEvents {
}
