// Stand-in for Forge's PacketDistributor, written from this mod's calls.
package net.minecraftforge.network;

import net.minecraft.server.level.ServerPlayer;

/** Where a message goes: a distributor, given its argument, makes a {@link PacketTarget}. */
public final class PacketDistributor<T> {
	/** From the client to the server. */
	public static final PacketDistributor<Void> SERVER = new PacketDistributor<>("SERVER");
	/** From the server to one player's client. */
	public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>("PLAYER");
	/** From the server to every player's client. */
	public static final PacketDistributor<Void> ALL = new PacketDistributor<>("ALL");

	private final String name;

	private PacketDistributor(String name) {
		this.name = name;
	}

	public PacketTarget with(T argument) {
		return new PacketTarget(this, argument);
	}

	public PacketTarget noArg() {
		return new PacketTarget(this, null);
	}

	@Override
	public String toString() {
		return this.name;
	}

	/** A distributor with its argument (the player for PLAYER). */
	public static final class PacketTarget {
		private final PacketDistributor<?> distributor;
		private final Object argument;

		PacketTarget(PacketDistributor<?> distributor, Object argument) {
			this.distributor = distributor;
			this.argument = argument;
		}

		public PacketDistributor<?> getDistributor() {
			return this.distributor;
		}

		public Object getArgument() {
			return this.argument;
		}

		@Override
		public String toString() {
			return this.distributor + (this.argument != null ? "(" + this.argument + ")" : "");
		}
	}
}
