// Stand-in for Forge's CustomPayloadEvent, written from this mod's calls.
package net.minecraftforge.event.network;

import java.util.concurrent.CompletableFuture;

import net.minecraft.network.Connection;
import net.minecraftforge.eventbus.api.Event;

/** A custom-channel payload that arrived over a connection; {@link Context} is what its handler gets. */
public class CustomPayloadEvent extends Event {
	/** What a message handler knows about the message it handles. */
	public static class Context {
		private final Connection connection;
		private boolean packetHandled;

		public Context(Connection connection) {
			this.connection = connection;
		}

		/**
		 * The connection the message came in on; its packet listener is the receiving side's
		 * (the sender's ServerGamePacketListenerImpl on the server, the ClientPacketListener on
		 * the client).
		 */
		public Connection getConnection() {
			return this.connection;
		}

		/**
		 * Runs work on the receiving side's main thread. Both sides run on the one thread here
		 * and the handler already runs on it, so the work runs at once.
		 */
		public CompletableFuture<Void> enqueueWork(Runnable runnable) {
			runnable.run();
			return CompletableFuture.completedFuture(null);
		}

		public void setPacketHandled(boolean packetHandled) {
			this.packetHandled = packetHandled;
		}

		public boolean getPacketHandled() {
			return this.packetHandled;
		}
	}
}
