// Stand-in for Minecraft's Connection, written from this mod's calls.
package net.minecraft.network;

import net.minecraft.network.protocol.Packet;

/**
 * One end of an in-process connection. A packet sent on one end is handled at once by the
 * listener of the other end.
 */
public class Connection {
	private Connection peer;
	private PacketListener listener;

	/** Two connected ends, e.g. the server's end and the client's end of one player's connection. */
	public static Connection[] pair() {
		Connection a = new Connection();
		Connection b = new Connection();
		a.peer = b;
		b.peer = a;
		return new Connection[] {a, b};
	}

	public Connection getPeer() {
		return this.peer;
	}

	public void attach(PacketListener listener) {
		this.listener = listener;
	}

	/** The listener that receives this end's packets. */
	public PacketListener m_129538_() {
		return this.listener;
	}

	public boolean hasPeer() {
		return this.peer != null;
	}

	/** Sends a packet to the other end, whose listener handles it. */
	@SuppressWarnings({"unchecked", "rawtypes"})
	public void deliver(Packet<?> packet) {
		if (this.peer == null || this.peer.listener == null) {
			return;
		}
		((Packet) packet).m_5797_(this.peer.listener);
	}

	public void close() {
		if (this.peer != null) {
			this.peer.peer = null;
		}
		this.peer = null;
	}
}
