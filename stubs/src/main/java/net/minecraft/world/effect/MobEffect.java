// Stand-in for Minecraft's MobEffect, written from this mod's calls.
package net.minecraft.world.effect;

public class MobEffect {
}
