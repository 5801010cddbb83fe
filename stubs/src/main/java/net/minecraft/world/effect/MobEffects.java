// Stand-in for Minecraft's MobEffects, written from this mod's calls.
package net.minecraft.world.effect;

public class MobEffects {
}
