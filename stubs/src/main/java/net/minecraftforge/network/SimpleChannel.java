// Stand-in for Forge's SimpleChannel, written from this mod's calls.
package net.minecraftforge.network;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;

import io.netty.buffer.Unpooled;
import net.minecraft.network.Connection;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.network.CustomPayloadEvent;
import net.minecraftforge.fml.LogicalSide;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A channel of message classes. Each registered class gets the next id (its position in
 * registration order). Sending writes the id and the encoded message into a FriendlyByteBuf;
 * the receiving side reads the id back, decodes the message with that class's decoder and runs
 * its handler with a {@link CustomPayloadEvent.Context} for the connection it came in on.
 */
public class SimpleChannel {
	private static final Logger LOGGER = LoggerFactory.getLogger(SimpleChannel.class);

	/** How messages reach the other side of this process. */
	public static PacketRoutes routes = PacketRoutes.CONNECTIONS;

	private final ResourceLocation name;
	private final List<Registration<?>> byId = new ArrayList<>();
	private final Map<Class<?>, Registration<?>> byType = new HashMap<>();

	/** Every channel made, in order, so a loader can list them. */
	private static final List<SimpleChannel> CHANNELS = new ArrayList<>();

	public SimpleChannel(ResourceLocation name) {
		this.name = name;
		CHANNELS.add(this);
	}

	public static List<SimpleChannel> channels() {
		return new ArrayList<>(CHANNELS);
	}

	public ResourceLocation name() {
		return this.name;
	}

	public <M> MessageBuilder<M> messageBuilder(Class<M> type) {
		return new MessageBuilder<>(this, type);
	}

	/** The registered message classes, by id. */
	public List<Class<?>> getMessageTypes() {
		List<Class<?>> types = new ArrayList<>();
		for (Registration<?> r : this.byId) {
			types.add(r.type);
		}
		return Collections.unmodifiableList(types);
	}

	/**
	 * Sends a message: SERVER from the client to the server, PLAYER from the server to that
	 * player's client, ALL from the server to every player's client.
	 */
	public void send(Object message, PacketDistributor.PacketTarget target) {
		byte[] bytes = this.encode(message);
		PacketDistributor<?> distributor = target.getDistributor();
		if (distributor == PacketDistributor.SERVER) {
			this.deliver(bytes, routes.toServer(), LogicalSide.SERVER, message);
		} else if (distributor == PacketDistributor.PLAYER) {
			ServerPlayer player = (ServerPlayer) target.getArgument();
			if (player == null) {
				throw new IllegalArgumentException("PLAYER target without a player");
			}
			this.deliver(bytes, routes.toClient(player), LogicalSide.CLIENT, message);
		} else if (distributor == PacketDistributor.ALL) {
			for (ServerPlayer player : new ArrayList<>(routes.players())) {
				this.deliver(bytes, routes.toClient(player), LogicalSide.CLIENT, message);
			}
		} else {
			throw new IllegalArgumentException("Unknown target " + target);
		}
	}

	/** Writes the message's id and its encoder's output. */
	public byte[] encode(Object message) {
		Registration<?> registration = this.byType.get(message.getClass());
		if (registration == null) {
			throw new IllegalArgumentException("Unregistered message class " + message.getClass().getName() + " on channel " + this.name);
		}
		FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
		buf.m_130130_(registration.id);
		registration.encodeInto(message, buf);
		byte[] bytes = new byte[buf.readableBytes()];
		buf.readBytes(bytes);
		return bytes;
	}

	private void deliver(byte[] bytes, Connection connection, LogicalSide side, Object message) {
		if (connection == null) {
			LOGGER.debug("No {} side to receive {} on channel {}", side, message.getClass().getSimpleName(), this.name);
			return;
		}
		this.receive(new FriendlyByteBuf(Unpooled.wrappedBuffer(bytes)), connection, side);
	}

	/** Reads one message from the buffer and runs its handler for the given connection. */
	public void receive(FriendlyByteBuf buf, Connection connection, LogicalSide side) {
		int id = buf.m_130242_();
		if (id < 0 || id >= this.byId.size()) {
			throw new IllegalStateException("Unknown message id " + id + " on channel " + this.name);
		}
		CustomPayloadEvent.Context context = new CustomPayloadEvent.Context(connection);
		this.byId.get(id).decodeAndHandle(buf, context);
		if (!context.getPacketHandled()) {
			LOGGER.warn("Handler of {} on channel {} did not mark it handled", this.byId.get(id).type.getSimpleName(), this.name);
		}
		if (buf.readableBytes() > 0) {
			LOGGER.warn("Message {} on channel {} left {} bytes unread", this.byId.get(id).type.getSimpleName(), this.name, buf.readableBytes());
		}
	}

	private <M> void add(MessageBuilder<M> builder) {
		if (this.byType.containsKey(builder.type)) {
			throw new IllegalStateException("Message class " + builder.type.getName() + " already registered on channel " + this.name);
		}
		Registration<M> registration = new Registration<>(this.byId.size(), builder.type, builder.encoder, builder.decoder, builder.consumer);
		this.byId.add(registration);
		this.byType.put(builder.type, registration);
	}

	private static final class Registration<M> {
		final int id;
		final Class<M> type;
		final BiConsumer<M, FriendlyByteBuf> encoder;
		final Function<FriendlyByteBuf, M> decoder;
		final BiConsumer<M, CustomPayloadEvent.Context> consumer;

		Registration(int id, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder, BiConsumer<M, CustomPayloadEvent.Context> consumer) {
			this.id = id;
			this.type = type;
			this.encoder = encoder;
			this.decoder = decoder;
			this.consumer = consumer;
		}

		void encodeInto(Object message, FriendlyByteBuf buf) {
			if (this.encoder != null) {
				this.encoder.accept(this.type.cast(message), buf);
			}
		}

		void decodeAndHandle(FriendlyByteBuf buf, CustomPayloadEvent.Context context) {
			if (this.decoder == null) {
				throw new IllegalStateException("No decoder for " + this.type.getName());
			}
			M message = this.decoder.apply(buf);
			if (this.consumer != null) {
				this.consumer.accept(message, context);
			}
		}
	}

	/** Collects how one message class is encoded, decoded and handled; add() registers it. */
	public static class MessageBuilder<M> {
		private final SimpleChannel channel;
		private final Class<M> type;
		private BiConsumer<M, FriendlyByteBuf> encoder;
		private Function<FriendlyByteBuf, M> decoder;
		private BiConsumer<M, CustomPayloadEvent.Context> consumer;

		MessageBuilder(SimpleChannel channel, Class<M> type) {
			this.channel = channel;
			this.type = type;
		}

		public MessageBuilder<M> encoder(BiConsumer<M, FriendlyByteBuf> encoder) {
			this.encoder = encoder;
			return this;
		}

		public MessageBuilder<M> decoder(Function<FriendlyByteBuf, M> decoder) {
			this.decoder = decoder;
			return this;
		}

		/** The handler, run on the receiving side's main thread. */
		public MessageBuilder<M> consumerMainThread(BiConsumer<M, CustomPayloadEvent.Context> consumer) {
			this.consumer = consumer;
			return this;
		}

		public void add() {
			this.channel.add(this);
		}
	}
}
