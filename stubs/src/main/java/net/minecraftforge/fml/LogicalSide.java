// Stand-in for Forge's LogicalSide, written from this mod's calls.
package net.minecraftforge.fml;

/** The logical side code runs on: the client, or the (integrated or dedicated) server. */
public enum LogicalSide {
	CLIENT,
	SERVER;

	public boolean isClient() {
		return this == CLIENT;
	}

	public boolean isServer() {
		return this == SERVER;
	}
}
