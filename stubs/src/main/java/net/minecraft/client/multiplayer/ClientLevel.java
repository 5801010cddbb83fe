// Stand-in for Minecraft's ClientLevel, written from this mod's calls.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

/**
 * The client's copy of a level (client side).
 */
public class ClientLevel extends Level {
	public ClientLevel(ResourceKey<Level> dimension) {
		super(dimension, true);
	}

	/** The entities drawn each frame. */
	public List<Entity> getRenderedEntities() {
		return new ArrayList<>(this.allEntities());
	}

	/** The block entities drawn each frame. */
	public Collection<BlockEntity> getRenderedBlockEntities() {
		return new ArrayList<>(this.allBlockEntities());
	}
}
