// Stand-in for Minecraft's DamageSources, written from this mod's calls.
package net.minecraft.world.damagesource;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

/**
 * A level's damage sources. Sources without an entity are made once, so they can be compared
 * with ==; sources with an entity are made on each call.
 */
public class DamageSources {
	private final DamageType fall = new DamageType("m_268989_");
	private final DamageType kind269047 = new DamageType("m_269047_");
	private final DamageType kind269063 = new DamageType("m_269063_");
	private final DamageType kind269109 = new DamageType("m_269109_");
	private final DamageType kind269233 = new DamageType("m_269233_");
	private final DamageType generic = new DamageType("m_269264_");
	private final DamageType inWall = new DamageType("m_269318_");
	private final DamageType kind269387 = new DamageType("m_269387_");
	private final DamageType flyIntoWall = new DamageType("m_269515_");
	private final DamageType kind269549 = new DamageType("m_269549_");
	private final DamageType mobAttack = new DamageType("m_269333_");
	private final DamageType playerAttack = new DamageType("m_269075_");
	private final DamageType thrown = new DamageType("m_269390_");

	private final DamageSource fallSource = new DamageSource(this.fall);
	private final DamageSource source269047 = new DamageSource(this.kind269047);
	private final DamageSource source269063 = new DamageSource(this.kind269063);
	private final DamageSource source269109 = new DamageSource(this.kind269109);
	private final DamageSource source269233 = new DamageSource(this.kind269233);
	private final DamageSource genericSource = new DamageSource(this.generic);
	private final DamageSource inWallSource = new DamageSource(this.inWall);
	private final DamageSource source269387 = new DamageSource(this.kind269387);
	private final DamageSource flyIntoWallSource = new DamageSource(this.flyIntoWall);
	private final DamageSource source269549 = new DamageSource(this.kind269549);

	/** Landing after a fall. */
	public DamageSource m_268989_() {
		return this.fallSource;
	}

	public DamageSource m_269047_() {
		return this.source269047;
	}

	public DamageSource m_269063_() {
		return this.source269063;
	}

	public DamageSource m_269109_() {
		return this.source269109;
	}

	public DamageSource m_269233_() {
		return this.source269233;
	}

	/** Damage with no particular cause. */
	public DamageSource m_269264_() {
		return this.genericSource;
	}

	/** Being stuck inside blocks. */
	public DamageSource m_269318_() {
		return this.inWallSource;
	}

	public DamageSource m_269387_() {
		return this.source269387;
	}

	/** Flying into a wall. */
	public DamageSource m_269515_() {
		return this.flyIntoWallSource;
	}

	public DamageSource m_269549_() {
		return this.source269549;
	}

	/** A mob's melee hit. */
	public DamageSource m_269333_(LivingEntity mob) {
		return new DamageSource(this.mobAttack, mob);
	}

	/** A player's melee hit; the player may be absent. */
	public DamageSource m_269075_(@Nullable Player player) {
		return new DamageSource(this.playerAttack, player);
	}

	/** A thrown thing's hit, caused by its thrower. */
	public DamageSource m_269390_(Entity projectile, @Nullable Entity thrower) {
		return new DamageSource(this.thrown, projectile, thrower);
	}
}
