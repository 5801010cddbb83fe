// Stand-in for Minecraft's ClientPacketListener, written from this mod's calls.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.Connection;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.network.protocol.game.ClientboundBlockUpdatePacket;
import net.minecraft.network.protocol.game.ClientboundContainerSetDataPacket;
import net.minecraft.network.protocol.game.ClientboundContainerSetContentPacket;
import net.minecraft.network.protocol.game.ClientboundContainerSetSlotPacket;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.level.block.entity.BlockEntity;

/**
 * The client end of the game connection: it applies packets from the server to the client
 * level and the local player.
 */
public class ClientPacketListener implements ClientGamePacketListener {
	private final Minecraft minecraft;
	private final Connection connection;
	private ClientLevel level;

	public ClientPacketListener(Minecraft minecraft, ClientLevel level, Connection connection) {
		this.minecraft = minecraft;
		this.level = level;
		this.connection = connection;
		if (connection != null) {
			connection.setListener(this);
		}
	}

	@Override
	public Connection getConnection() {
		return this.connection;
	}

	/** The client level. */
	public ClientLevel m_105147_() {
		return this.level;
	}

	public void setLevel(ClientLevel level) {
		this.level = level;
	}

	/** Replaces the contents of the local player's open menu when the ids match. */
	@Override
	public void m_6837_(ClientboundContainerSetContentPacket packet) {
		LocalPlayer player = this.minecraft.f_91074_;
		if (player == null) {
			return;
		}
		AbstractContainerMenu menu = player.f_36096_;
		if (menu != null && menu.f_38840_ == packet.getContainerId()) {
			menu.m_182410_(packet.getStateId(), packet.getItems(), packet.getCarriedItem());
		}
	}

	/** Sets one slot of the local player's open menu when the ids match. */
	@Override
	public void m_5735_(ClientboundContainerSetSlotPacket packet) {
		LocalPlayer player = this.minecraft.f_91074_;
		if (player == null) {
			return;
		}
		AbstractContainerMenu menu = player.f_36096_;
		if (menu != null && menu.f_38840_ == packet.getContainerId()) {
			menu.m_182406_(packet.getSlot(), packet.getStateId(), packet.getItem());
		}
	}

	/** Sets one data value of the local player's open menu when the ids match. */
	@Override
	public void handleContainerSetData(ClientboundContainerSetDataPacket packet) {
		LocalPlayer player = this.minecraft.f_91074_;
		if (player == null) {
			return;
		}
		AbstractContainerMenu menu = player.f_36096_;
		if (menu != null && menu.f_38840_ == packet.getContainerId()) {
			menu.setData(packet.getId(), packet.getValue());
		}
	}

	/** Hands the sent data to the client's block entity at the packet's position. */
	@Override
	public void handleBlockEntityData(ClientboundBlockEntityDataPacket packet) {
		if (this.level == null) {
			return;
		}
		BlockEntity blockEntity = this.level.m_7702_(packet.getPos());
		if (blockEntity != null) {
			blockEntity.onDataPacket(this.connection, packet);
		}
	}

	/** Sets the changed block on the client level (flags 3, so a block entity is made too). */
	@Override
	public void handleBlockUpdate(ClientboundBlockUpdatePacket packet) {
		if (this.level != null) {
			this.level.m_7731_(packet.getPos(), packet.getBlockState(), 3);
		}
	}

	/**
	 * The server opened a menu for the local player: builds the client's copy of the menu with
	 * the same id and opens the screen registered for its type. Returns the screen, or null
	 * when no screen is registered.
	 */
	public Screen openMenuScreen(MenuType<?> type, int containerId, Component title) {
		LocalPlayer player = this.minecraft.f_91074_;
		if (player == null || !MenuScreens.hasScreen(type)) {
			return null;
		}
		AbstractContainerMenu menu = type.makeMenu(containerId, player.m_150109_());
		return MenuScreens.open(type, menu, this.minecraft, player.m_150109_(), title);
	}
}
