// Stand-in for Minecraft's ClientboundOpenScreenPacket, written from this mod's calls.
package net.minecraft.network.protocol.game;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * The server opened a menu for the player: the client builds its copy from the menu type with the
 * same container id and opens the screen registered for the type. Written to bytes, the type goes
 * as its registry id and the title as its text.
 */
public class ClientboundOpenScreenPacket implements Packet<ClientGamePacketListener> {
	private final int containerId;
	private final MenuType<?> type;
	private final Component title;

	public ClientboundOpenScreenPacket(int containerId, MenuType<?> type, Component title) {
		this.containerId = containerId;
		this.type = type;
		this.title = title;
	}

	public ClientboundOpenScreenPacket(FriendlyByteBuf buf) {
		this.containerId = buf.m_130242_();
		this.type = ForgeRegistries.MENU_TYPES.getValue(buf.m_130242_());
		this.title = Component.m_237113_(buf.m_130277_());
	}

	@Override
	public void m_5779_(FriendlyByteBuf buf) {
		buf.m_130130_(this.containerId);
		buf.m_130130_(ForgeRegistries.MENU_TYPES.getId(this.type));
		buf.m_130070_(this.title.getString());
	}

	@Override
	public void m_5797_(ClientGamePacketListener listener) {
		listener.onOpenScreen(this);
	}

	public int getContainerId() {
		return this.containerId;
	}

	public MenuType<?> getType() {
		return this.type;
	}

	public Component title() {
		return this.title;
	}
}
