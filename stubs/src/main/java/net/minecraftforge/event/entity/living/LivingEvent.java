// Stand-in for Forge's LivingEvent, written from this mod's calls.
package net.minecraftforge.event.entity.living;

public class LivingEvent {
	public static class LivingJumpEvent {
	}
	public static class LivingTickEvent {
	}
}
