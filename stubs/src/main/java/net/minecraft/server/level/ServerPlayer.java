// Stand-in for Minecraft's ServerPlayer, written from this mod's calls.
package net.minecraft.server.level;

import java.util.HashMap;
import java.util.Map;
import java.util.OptionalInt;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundContainerClosePacket;
import net.minecraft.network.protocol.game.ClientboundContainerSetContentPacket;
import net.minecraft.network.protocol.game.ClientboundContainerSetDataPacket;
import net.minecraft.network.protocol.game.ClientboundContainerSetSlotPacket;
import net.minecraft.network.protocol.game.ClientboundOpenScreenPacket;
import net.minecraft.network.protocol.game.ClientboundTeleportEntityPacket;
import net.minecraft.network.protocol.game.ClientboundUpdateEffectsPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerSynchronizer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.BlockEvent;

/**
 * A player on the server side. A menu it opens is opened on its client too (through its
 * connection) and kept in step there each tick by the menu's synchronizer; it breaks blocks for
 * the host's player actions. Each tick the changed slots of its inventory go to its client.
 */
public class ServerPlayer extends Player {
	private final MinecraftServer server;
	/** The player's connection (set when the player logs in). */
	public ServerGamePacketListenerImpl f_8906_;

	public ServerPlayer(MinecraftServer server, ServerLevel level) {
		super(level);
		this.server = server;
	}

	public MinecraftServer getServer() {
		return this.server;
	}

	/** The server level the player is in. */
	public ServerLevel m_284548_() {
		return (ServerLevel) this.m_9236_();
	}

	/** Sends the menu's state to this player's client with the host's container packets. */
	private final ContainerSynchronizer synchronizer = new ContainerSynchronizer() {
		@Override
		public void m_142589_(AbstractContainerMenu menu, NonNullList<ItemStack> items, ItemStack carried, int[] dataValues) {
			send(new ClientboundContainerSetContentPacket(menu.f_38840_, menu.m_182425_(), items, carried));
			for (int i = 0; i < dataValues.length; i++) {
				send(new ClientboundContainerSetDataPacket(menu.f_38840_, i, dataValues[i]));
			}
		}

		@Override
		public void m_142074_(AbstractContainerMenu menu, int slotIndex, ItemStack stack) {
			send(new ClientboundContainerSetSlotPacket(menu.f_38840_, menu.m_182425_(), slotIndex, stack));
		}

		@Override
		public void m_142529_(AbstractContainerMenu menu, ItemStack stack) {
			send(new ClientboundContainerSetSlotPacket(-1, menu.m_182425_(), -1, stack));
		}

		@Override
		public void m_142145_(AbstractContainerMenu menu, int dataIndex, int value) {
			send(new ClientboundContainerSetDataPacket(menu.f_38840_, dataIndex, value));
		}
	};

	/** Sends a packet to this player's client (nothing before it is connected). */
	private void send(Packet<?> packet) {
		if (this.f_8906_ != null) {
			this.f_8906_.m_141995_(packet);
		}
	}

	/** Moves the player at once; its client is sent the new position and moves its local player there. */
	@Override
	public void m_6021_(double x, double y, double z) {
		super.m_6021_(x, y, z);
		send(new ClientboundTeleportEntityPacket(this));
	}

	/**
	 * Opens the provider's menu on the server, then on the client: the client is told the id,
	 * type and title (it builds its copy and opens the screen), and the menu gets this player's
	 * synchronizer, which sends the whole state.
	 */
	@Override
	public OptionalInt m_5893_(@Nullable MenuProvider provider) {
		OptionalInt id = super.m_5893_(provider);
		if (id.isPresent()) {
			AbstractContainerMenu menu = this.f_36096_;
			send(new ClientboundOpenScreenPacket(id.getAsInt(), menu.getType(), provider.m_5446_()));
			menu.m_150416_(this.synchronizer);
		}
		return id;
	}

	/** Closes the open menu on the server and tells the client to close its screen. */
	public void closeMenuAndScreen() {
		AbstractContainerMenu menu = this.f_36096_;
		if (menu != null) {
			this.closeMenu();
			send(new ClientboundContainerClosePacket(menu.f_38840_));
		}
	}

	/** The effects (and their levels) the client was last shown. */
	private Map<MobEffect, Integer> shownEffects = Map.of();

	/** Shows the client the player's effects when an effect or its level changed since last time. */
	private void sendEffectChanges() {
		Map<MobEffect, Integer> now = new HashMap<>();
		for (MobEffectInstance effect : this.m_21220_()) {
			now.put(effect.m_19544_(), effect.m_19564_());
		}
		if (!now.equals(this.shownEffects)) {
			this.shownEffects = now;
			send(new ClientboundUpdateEffectsPacket(this.m_19879_(), this.m_21220_()));
		}
	}

	/**
	 * The player's tick (its effects, when they changed, are shown to its client), then the open
	 * menu: closed on both sides when the player may no longer use it, otherwise its changes go to
	 * the client.
	 */
	@Override
	public void m_8119_() {
		super.m_8119_();
		this.sendEffectChanges();
		AbstractContainerMenu menu = this.f_36096_;
		if (menu != null) {
			if (!menu.m_6875_(this)) {
				this.closeMenuAndScreen();
			} else {
				menu.m_38946_();
			}
		}
		this.sendInventoryChanges();
	}

	/** Copies of the inventory's stacks as this player's client was last sent them (none at login). */
	private final ItemStack[] inventorySent = new ItemStack[Inventory.SIZE];

	/**
	 * Sends the client every inventory slot whose stack (item, count or tag) changed since it was
	 * last sent, as container 0 (the player's own inventory), so the client's copy follows.
	 */
	private void sendInventoryChanges() {
		Inventory inventory = this.m_150109_();
		for (int slot = 0; slot < inventory.m_6643_(); slot++) {
			ItemStack stack = inventory.m_8020_(slot);
			ItemStack sent = this.inventorySent[slot] == null ? ItemStack.f_41583_ : this.inventorySent[slot];
			if (stack.m_41613_() != sent.m_41613_() || !ItemStack.m_150942_(stack, sent)) {
				this.inventorySent[slot] = stack.m_41777_();
				send(new ClientboundContainerSetSlotPacket(0, 0, slot, stack.m_41777_()));
			}
		}
	}

	/**
	 * Breaks the block at pos for this player: posts Forge's BlockEvent.BreakEvent (cancelling it
	 * keeps the block), runs the block's m_5707_ hook, then removes the block with its drops
	 * (none in creative mode). True when the block was broken.
	 */
	public boolean destroyBlock(BlockPos pos) {
		ServerLevel level = this.m_284548_();
		BlockState state = level.m_8055_(pos);
		if (state.m_60795_()) {
			return false;
		}
		if (MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level, pos))) {
			return false;
		}
		state.m_60734_().m_5707_(level, pos, state, this);
		return level.m_46961_(pos, !this.m_7500_());
	}
}
