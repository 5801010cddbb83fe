// Stand-in for Minecraft's SoundEvent, written from this mod's calls.
package net.minecraft.sounds;

public class SoundEvent {
}
