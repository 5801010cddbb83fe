// Stand-in for Minecraft's InteractionResult, written from this mod's calls.
package net.minecraft.world;

/**
 * Outcome of a use. CONSUME: the action happened; PASS: nothing happened, the caller may try the
 * next handler; FAIL: the action was refused.
 */
public enum InteractionResult {
	CONSUME,
	PASS,
	FAIL
}
