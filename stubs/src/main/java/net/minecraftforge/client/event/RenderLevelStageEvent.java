// Stand-in for Forge's RenderLevelStageEvent, written from this mod's calls.
package net.minecraftforge.client.event;

public class RenderLevelStageEvent {
	public static class Stage {
	}
}
