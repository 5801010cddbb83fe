// Stand-in for Minecraft's DataFixTypes, written from this mod's calls.
package net.minecraft.util.datafix;

/** What kind of saved data is being read (no upgrading is done here). */
public enum DataFixTypes {
	LEVEL
}
