// Stand-in for Minecraft's Minecraft, written from this mod's calls.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.RenderBuffers;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.server.MinecraftServer;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

/**
 * The client. It holds the local player, the client level, the open screen, the options, the
 * window, the font and the renderers. A launcher builds one (which makes it the instance), logs
 * a player in with login, then calls tick and renderFrame; input goes through f_91068_ (keys)
 * and mouse (buttons, movement, wheel).
 */
public class Minecraft {
	private static Minecraft instance;

	/** The local player, or null when not in a level. */
	public LocalPlayer f_91074_;
	/** The client level, or null when not in a level. */
	public ClientLevel f_91073_;
	/** The open screen, or null. */
	public Screen f_91080_;
	public final Font f_91062_;
	public final Options f_91066_;
	public final KeyboardHandler f_91068_;
	public final MouseHandler mouse;
	/** The client's side of player actions (container clicks). */
	public final MultiPlayerGameMode actions = new MultiPlayerGameMode();

	private final Window window;
	private final RenderBuffers renderBuffers;
	private final ItemRenderer itemRenderer;
	private final BlockRenderDispatcher blockRenderer;
	private final EntityRenderDispatcher entityRendererSet;
	private final GameRenderer gameRenderer;
	private ClientPacketListener connection;
	private MinecraftServer integratedServer;
	private ServerData serverEntry;
	private long ticks;

	public Minecraft(Window window) {
		instance = this;
		this.window = window;
		this.f_91062_ = new Font();
		this.f_91066_ = new Options();
		this.f_91068_ = new KeyboardHandler(this);
		this.mouse = new MouseHandler(this);
		this.renderBuffers = new RenderBuffers();
		this.itemRenderer = new ItemRenderer();
		this.blockRenderer = new BlockRenderDispatcher();
		this.entityRendererSet = new EntityRenderDispatcher(this.itemRenderer);
		this.gameRenderer = new GameRenderer(this);
	}

	/** The client instance (the last one built). */
	public static Minecraft m_91087_() {
		return instance;
	}

	public Window m_91268_() {
		return this.window;
	}

	public RenderBuffers m_91269_() {
		return this.renderBuffers;
	}

	public BlockRenderDispatcher m_91289_() {
		return this.blockRenderer;
	}

	public ItemRenderer m_91291_() {
		return this.itemRenderer;
	}

	public EntityRenderDispatcher entityRenderers() {
		return this.entityRendererSet;
	}

	public GameRenderer gameRenderer() {
		return this.gameRenderer;
	}

	/** The integrated server of a single-player game, or null. */
	public MinecraftServer m_91092_() {
		return this.integratedServer;
	}

	/** Sets the integrated server of a single-player game (null when it has stopped). */
	public void setSingleplayerServer(MinecraftServer server) {
		this.integratedServer = server;
	}

	/** True while a single-player game runs its integrated server. */
	public boolean m_91091_() {
		return this.integratedServer != null;
	}

	/** The multiplayer server entry that is connected, or null. */
	public ServerData m_91089_() {
		return this.serverEntry;
	}

	public ClientPacketListener connection() {
		return this.connection;
	}

	/**
	 * The game is paused when a single-player game shows a screen that pauses.
	 */
	public boolean m_91104_() {
		return this.m_91091_() && this.f_91080_ != null && this.f_91080_.m_7043_();
	}

	public long getTickCount() {
		return this.ticks;
	}

	/**
	 * Opens a screen (null closes it). The old screen is told it was removed; the new one is
	 * initialised at the window's GUI size.
	 */
	public void open(Screen screen) {
		Screen old = this.f_91080_;
		this.f_91080_ = screen;
		if (old != null && old != screen) {
			old.onRemoved();
		}
		if (screen != null) {
			screen.setUp(this, this.window.m_85445_(), this.window.m_85446_());
		}
	}

	/** Closes the open screen. */
	public void closeScreen() {
		this.open(null);
	}

	/**
	 * Joins a level: sets the level, the local player (added to the level if it is not in it)
	 * and the connection (which also carries the game mode's actions to the server), then posts Forge's LoggingIn event. server is the integrated server (single player) or null; serverData is the
	 * multiplayer entry or null.
	 */
	public void login(ClientLevel level, LocalPlayer player, ClientPacketListener connection, MinecraftServer server, ServerData serverData) {
		this.f_91073_ = level;
		this.f_91074_ = player;
		if (level != null && player != null && !level.allEntities().contains(player)) {
			level.m_7967_(player);
		}
		this.connection = connection;
		this.actions.setServerSide(connection);
		this.integratedServer = server;
		this.serverEntry = serverData;
		MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingIn(player));
	}

	/**
	 * Leaves the level: closes the screen, posts Forge's LoggingOut event and drops the level,
	 * player and connection. The integrated server is dropped once it has stopped.
	 */
	public void logout() {
		this.closeScreen();
		LocalPlayer player = this.f_91074_;
		MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut(player));
		this.f_91073_ = null;
		this.f_91074_ = null;
		this.connection = null;
		this.actions.setServerSide(null);
		this.serverEntry = null;
	}

	/**
	 * One client tick: Forge's ClientTickEvent START, the screen's tick, then (unless paused) the
	 * client level's tick, the local player's input update and the local player's tick, then END.
	 */
	public void tick() {
		MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
		if (this.f_91080_ != null) {
			this.f_91080_.onTick();
		}
		if (!this.m_91104_() && this.f_91074_ != null && this.f_91073_ != null) {
			this.f_91073_.runTick();
			this.f_91074_.updateInput();
			if (!this.f_91074_.m_213877_()) {
				this.f_91074_.m_8119_();
			}
		}
		this.ticks++;
		MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
	}

	/**
	 * One frame: the level (camera, FOV, level stages, entities, block entities) when a level is
	 * loaded, then the GUI overlays and the open screen. Nothing is drawn; the mod's render hooks
	 * run and the buffers take the vertices.
	 */
	public void renderFrame(float partialTick) {
		this.gameRenderer.drawFrame(partialTick, (int)this.mouse.x(), (int)this.mouse.y());
	}
}
