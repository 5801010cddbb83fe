// Stand-in for Minecraft's ComponentContents, written from this mod's calls.
package net.minecraft.network.chat;

/** What a component's text is made of. */
public interface ComponentContents {
	/** The text these contents show. */
	String text();
}
