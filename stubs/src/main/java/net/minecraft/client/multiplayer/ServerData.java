// Stand-in for Minecraft's ServerData, written from this mod's calls.
package net.minecraft.client.multiplayer;

/**
 * A multiplayer server entry: its display name and its address.
 */
public class ServerData {
	public String f_105362_;
	public String f_105363_;

	public ServerData(String name, String address) {
		this.f_105362_ = name;
		this.f_105363_ = address;
	}
}
