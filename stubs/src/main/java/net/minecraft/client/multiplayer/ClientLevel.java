// Stand-in for Minecraft's ClientLevel, written from this mod's calls.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

/**
 * The client's copy of a level (client side).
 */
public class ClientLevel extends Level {
	private final List<ParticleOptions> particlesShown = new ArrayList<>();
	private final List<SoundEvent> soundsPlayed = new ArrayList<>();

	public ClientLevel(ResourceKey<Level> dimension) {
		super(dimension, true);
	}

	/** Shows a particle on this client: it joins the particles shown (nothing is drawn). */
	@Override
	public void m_7106_(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
		this.particlesShown.add(particle);
	}

	/** Plays a sound at a block on this client: it joins the sounds played (there is no output). */
	@Override
	public void m_245747_(BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch, boolean distanceDelay) {
		this.soundsPlayed.add(sound);
	}

	/** The particles shown on this client so far, oldest first. */
	public List<ParticleOptions> shownParticles() {
		return this.particlesShown;
	}

	/** The sounds played at blocks on this client so far, oldest first. */
	public List<SoundEvent> playedSounds() {
		return this.soundsPlayed;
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
