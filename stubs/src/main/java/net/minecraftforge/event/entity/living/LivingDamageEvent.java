// Stand-in for Forge's LivingDamageEvent, written from this mod's calls.
package net.minecraftforge.event.entity.living;

public class LivingDamageEvent {
}
