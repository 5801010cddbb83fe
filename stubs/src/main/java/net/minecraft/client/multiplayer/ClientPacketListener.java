// Stand-in for Minecraft's ClientPacketListener, written from this mod's calls.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.Connection;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.network.protocol.game.ClientboundBlockUpdatePacket;
import net.minecraft.network.protocol.game.ClientboundContainerSetDataPacket;
import net.minecraft.network.protocol.game.ClientboundContainerSetContentPacket;
import net.minecraft.network.protocol.game.ClientboundContainerSetSlotPacket;
import net.minecraft.network.protocol.game.ClientboundContainerClosePacket;
import net.minecraft.network.protocol.game.ClientboundOpenScreenPacket;
import net.minecraft.network.protocol.game.ClientboundRemoveEntitiesPacket;
import net.minecraft.network.protocol.game.ClientboundSetEntityDataPacket;
import net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket;
import net.minecraft.network.protocol.game.ClientboundTeleportEntityPacket;
import net.minecraft.network.protocol.game.ClientboundUpdateEffectsPacket;
import net.minecraft.network.protocol.game.ServerboundAttackPacket;
import net.minecraft.network.protocol.game.ServerboundContainerClickPacket;
import net.minecraft.network.protocol.game.ServerboundContainerClosePacket;
import net.minecraft.network.protocol.game.ServerboundUseItemOnPacket;
import net.minecraft.network.protocol.game.ServerboundUseItemPacket;
import net.minecraft.network.protocol.game.ServerboundReleaseUsePacket;
import net.minecraft.network.protocol.game.ServerboundSwingPacket;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.BlockHitResult;

/**
 * The client end of the game connection: it applies packets from the server to the client
 * level and the local player, and sends the local player's actions (clicks in a menu, closing
 * it, right-clicks, attacks, releases of a held use) to the server.
 */
public class ClientPacketListener implements ClientGamePacketListener, MultiPlayerGameMode.ServerSide {
	private final Minecraft minecraft;
	private final Connection connection;
	private ClientLevel level;

	public ClientPacketListener(Minecraft minecraft, ClientLevel level, Connection connection) {
		this.minecraft = minecraft;
		this.level = level;
		this.connection = connection;
		if (connection != null) {
			connection.attach(this);
		}
	}

	@Override
	public Connection connectionEnd() {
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

	/**
	 * Sets one slot of the local player's open menu when the ids match; container id -1 sets the
	 * stack carried on the cursor, and container id 0 a slot of the player's own inventory (a
	 * slot already holding an equal stack keeps it).
	 */
	@Override
	public void m_5735_(ClientboundContainerSetSlotPacket packet) {
		LocalPlayer player = this.minecraft.f_91074_;
		if (player == null) {
			return;
		}
		if (packet.getContainerId() == 0) {
			ItemStack held = player.m_150109_().m_8020_(packet.getSlot());
			ItemStack sent = packet.getItem();
			if (held.m_41613_() != sent.m_41613_() || !ItemStack.m_150942_(held, sent)) {
				player.m_150109_().m_6836_(packet.getSlot(), sent);
			}
			return;
		}
		AbstractContainerMenu menu = player.f_36096_;
		if (menu != null && packet.getContainerId() == -1) {
			menu.m_142503_(packet.getItem());
		} else if (menu != null && menu.f_38840_ == packet.getContainerId()) {
			menu.m_182406_(packet.getSlot(), packet.getStateId(), packet.getItem());
		}
	}

	/** Sets one data value of the local player's open menu when the ids match. */
	@Override
	public void onContainerSetData(ClientboundContainerSetDataPacket packet) {
		LocalPlayer player = this.minecraft.f_91074_;
		if (player == null) {
			return;
		}
		AbstractContainerMenu menu = player.f_36096_;
		if (menu != null && menu.f_38840_ == packet.getContainerId()) {
			menu.setData(packet.index(), packet.getValue());
		}
	}

	/** Hands the sent data to the client's block entity at the packet's position. */
	@Override
	public void onBlockEntityData(ClientboundBlockEntityDataPacket packet) {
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
	public void onBlockUpdate(ClientboundBlockUpdatePacket packet) {
		if (this.level != null) {
			this.level.m_7731_(packet.getPos(), packet.getBlockState(), 3);
		}
	}

	/**
	 * The server added an entity: the client level gets a new entity of the same type with the
	 * same id and UUID, position, rotation and motion (and, for something shot or thrown, the
	 * owner the spawn data names). An entity already here with that id (the local player) stays.
	 */
	@Override
	public void onAddEntity(ClientboundAddEntityPacket packet) {
		if (this.level == null || packet.getType() == null || this.level.m_6815_(packet.entityId()) != null) {
			return;
		}
		Entity entity = packet.getType().m_20615_(this.level);
		if (entity == null) {
			return;
		}
		entity.setIdentity(packet.entityId(), packet.uuid());
		entity.m_20343_(packet.x(), packet.y(), packet.z());
		entity.m_146922_(packet.yaw());
		entity.m_146926_(packet.pitch());
		entity.m_146867_();
		entity.m_20334_(packet.getMotionX(), packet.getMotionY(), packet.getMotionZ());
		if (entity instanceof Projectile projectile && packet.getData() != 0) {
			projectile.owner(this.level.m_6815_(packet.getData()));
		}
		this.level.m_7967_(entity);
	}

	/** Unpacks the sent synched values into the entity's client copy. */
	@Override
	public void onSetEntityData(ClientboundSetEntityDataPacket packet) {
		Entity entity = this.level == null ? null : this.level.m_6815_(packet.entityId());
		if (entity != null) {
			entity.m_20088_().unpack(packet.values());
		}
	}

	/** Moves and turns the entity's client copy to where the server has it. */
	@Override
	public void onTeleportEntity(ClientboundTeleportEntityPacket packet) {
		Entity entity = this.level == null ? null : this.level.m_6815_(packet.entityId());
		if (entity != null) {
			entity.m_6034_(packet.x(), packet.y(), packet.z());
			entity.m_146922_(packet.yaw());
			entity.m_146926_(packet.pitch());
		}
	}

	/** Sets the motion of the entity's client copy. */
	@Override
	public void onSetEntityMotion(ClientboundSetEntityMotionPacket packet) {
		Entity entity = this.level == null ? null : this.level.m_6815_(packet.entityId());
		if (entity != null) {
			entity.m_20334_(packet.getMotionX(), packet.getMotionY(), packet.getMotionZ());
		}
	}

	/** Takes the client copies of the listed entities out of the client level. */
	@Override
	public void onRemoveEntities(ClientboundRemoveEntitiesPacket packet) {
		if (this.level == null) {
			return;
		}
		for (int id : packet.entityIds()) {
			Entity entity = this.level.m_6815_(id);
			if (entity != null && entity != this.minecraft.f_91074_) {
				entity.m_142687_(Entity.RemovalReason.DISCARDED);
			}
		}
		this.level.removeRemovedEntities();
	}

	/** Gives the entity's client copy the effects it has on the server, and no others. */
	@Override
	public void onUpdateEffects(ClientboundUpdateEffectsPacket packet) {
		Entity entity = this.level == null ? null : this.level.m_6815_(packet.entityId());
		if (entity instanceof LivingEntity living) {
			living.m_21219_();
			for (MobEffectInstance effect : packet.effects()) {
				living.m_7292_(new MobEffectInstance(effect.m_19544_(), effect.duration(), effect.m_19564_()));
			}
		}
	}

	/** The server opened a menu: opens the client's copy and its screen. */
	@Override
	public void onOpenScreen(ClientboundOpenScreenPacket packet) {
		this.openMenuScreen(packet.getType(), packet.getContainerId(), packet.title());
	}

	/** The server closed the local player's menu: closes its screen and the client's copy. */
	@Override
	public void onCloseContainer(ClientboundContainerClosePacket packet) {
		LocalPlayer player = this.minecraft.f_91074_;
		if (player == null) {
			return;
		}
		AbstractContainerMenu menu = player.f_36096_;
		if (menu == null || menu.f_38840_ != packet.getContainerId()) {
			return;
		}
		if (this.minecraft.f_91080_ != null) {
			this.minecraft.closeScreen();
		}
		if (player.f_36096_ == menu) {
			player.closeMenu();
		}
	}

	/** Sends a packet to the server (nothing without a connection). */
	public void toServer(Packet<?> packet) {
		if (this.connection != null) {
			this.connection.deliver(packet);
		}
	}

	/** Sends a click in the open menu to the server. */
	@Override
	public void onContainerClick(int containerId, int slotId, int button, ClickType clickType) {
		this.toServer(new ServerboundContainerClickPacket(containerId, slotId, button, clickType));
	}

	/** Tells the server the menu's screen was closed. */
	@Override
	public void onContainerClose(int containerId) {
		this.toServer(new ServerboundContainerClosePacket(containerId));
	}

	/** Sends a right-click on a block to the server. */
	@Override
	public void onUseItemOn(InteractionHand hand, BlockHitResult hit) {
		this.toServer(new ServerboundUseItemOnPacket(hand, hit));
	}

	/** Sends a right-click with an item (at no block) to the server. */
	@Override
	public void onUseItem(InteractionHand hand) {
		this.toServer(new ServerboundUseItemPacket(hand));
	}

	/** Tells the server the local player swung the arm of the hand. */
	@Override
	public void onSwing(InteractionHand hand) {
		this.toServer(new ServerboundSwingPacket(hand));
	}

	/** Tells the server the local player let go of its held use. */
	@Override
	public void onReleaseUse() {
		this.toServer(new ServerboundReleaseUsePacket());
	}

	/** Tells the server the local player attacked the entity with that id. */
	@Override
	public void onAttack(int entityId) {
		this.toServer(new ServerboundAttackPacket(entityId));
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
