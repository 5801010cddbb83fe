// Stand-in for Minecraft's ClientLevel, written from this mod's calls.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

/**
 * The client's copy of a level (client side).
 */
public class ClientLevel extends Level {
	private final List<ParticleOptions> particlesShown = new ArrayList<>();

	public ClientLevel(ResourceKey<Level> dimension) {
		super(dimension, true);
	}

	/** Shows a particle on this client: it joins the particles shown (nothing is drawn). */
	@Override
	public void m_7106_(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
		this.particlesShown.add(particle);
	}

	/** The particles shown on this client so far, oldest first. */
	public List<ParticleOptions> shownParticles() {
		return this.particlesShown;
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
