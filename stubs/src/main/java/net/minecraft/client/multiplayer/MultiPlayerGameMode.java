// Stand-in for Minecraft's MultiPlayerGameMode, written from this mod's calls.
package net.minecraft.client.multiplayer;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.phys.BlockHitResult;

/**
 * The client's side of player actions. A click in a container screen runs the click on the
 * client's copy of the menu, then hands it to the server side (the client's connection, set when
 * the client joins) to run on the server's copy; closing a container screen closes both copies.
 * Right-clicks, attacks, releases of a held use and swings run on the client first, then on the
 * server.
 */
public class MultiPlayerGameMode {
	/** Runs the player's actions on the server: container actions on the server's copy of the menu, right-clicks, swings. */
	public interface ServerSide {
		void onContainerClick(int containerId, int slotId, int button, ClickType clickType);

		void onContainerClose(int containerId);

		/** Runs a right-click on a block on the server. */
		void onUseItemOn(InteractionHand hand, BlockHitResult hit);

		/** Runs a right-click with an item (at no block) on the server. */
		void onUseItem(InteractionHand hand);

		/** Swings the arm of the server's player. */
		void onSwing(InteractionHand hand);

		/** The server's player lets go of its held use. */
		void onReleaseUse();

		/** The server's player attacks the entity with that id. */
		void onAttack(int entityId);
	}

	private ServerSide serverSide;

	public void setServerSide(ServerSide serverSide) {
		this.serverSide = serverSide;
	}

	/** Closes the player's open menu with that id, on the client and then on the server. */
	public void closeMenu(int containerId, Player player) {
		AbstractContainerMenu menu = player.f_36096_;
		if (menu == null || menu.f_38840_ != containerId) {
			return;
		}
		player.closeMenu();
		if (this.serverSide != null) {
			this.serverSide.onContainerClose(containerId);
		}
	}

	/** A click on a slot (or outside, slot -999) of the player's open menu with that id. */
	public void clickSlot(int containerId, int slotId, int button, ClickType clickType, Player player) {
		AbstractContainerMenu menu = player.f_36096_;
		if (menu == null || menu.f_38840_ != containerId) {
			return;
		}
		menu.m_150399_(slotId, button, clickType, player);
		if (this.serverSide != null) {
			this.serverSide.onContainerClick(containerId, slotId, button, clickType);
		}
	}

	/**
	 * A right-click on a block, as the game runs it: first on the client (the block's hook,
	 * then the item's, with the client level), then the same on the server. Returns the client's
	 * result.
	 */
	public InteractionResult useOnBlock(Player player, InteractionHand hand, BlockHitResult hit) {
		InteractionResult result = player.useItemOn(hand, hit);
		if (this.serverSide != null) {
			this.serverSide.onUseItemOn(hand, hit);
		}
		return result;
	}

	/**
	 * A left-click at nothing: the player swings the arm of the hand on the client, then on
	 * the server.
	 */
	public void swing(Player player, InteractionHand hand) {
		player.m_6674_(hand);
		if (this.serverSide != null) {
			this.serverSide.onSwing(hand);
		}
	}

	/** A left-click on the entity the player looks at: the attack runs on the client, then on the server. */
	public void attack(Player player, Entity target) {
		player.attack(target);
		if (this.serverSide != null) {
			this.serverSide.onAttack(target.m_19879_());
		}
	}

	/** The use button is let go: the player releases its held use on the client, then on the server. */
	public void releaseUse(Player player) {
		player.releaseUse();
		if (this.serverSide != null) {
			this.serverSide.onReleaseUse();
		}
	}

	/**
	 * A right-click with the item in the hand at no block: first the item's use on the client
	 * with the client level, then on the server with the server level. Returns the client's
	 * result.
	 */
	public InteractionResult useInHand(Player player, InteractionHand hand) {
		InteractionResult result = player.useItem(hand);
		if (this.serverSide != null) {
			this.serverSide.onUseItem(hand);
		}
		return result;
	}
}
