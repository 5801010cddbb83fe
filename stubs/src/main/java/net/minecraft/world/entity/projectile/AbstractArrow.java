// Stand-in for Minecraft's AbstractArrow, written from this mod's calls.
package net.minecraft.world.entity.projectile;

import java.util.List;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * An arrow-like shot. In flight it checks for a hit, moves and falls. An entity hit deals the
 * base damage times the speed (rounded up), pushes by the pushStrength and removes the arrow; a
 * block hit plays the hit sound and leaves it stuck there, where a player may pick it up when
 * pickup allows, until it disappears.
 */
public abstract class AbstractArrow extends Projectile {
	/** Who may pick the stuck arrow up. */
	public Pickup f_36705_ = Pickup.DISALLOWED;
	/** Base damage until m_36781_ sets another. */
	private static final double DEFAULT_DAMAGE = 1.0D;
	/** Ticks an arrow stays stuck in a block before it disappears. */
	private static final int STUCK_LIFETIME = 600;
	/** Downward motion added per tick in flight. */
	private static final double FLIGHT_GRAVITY = 0.04D;
	/** Share of the motion kept each tick in flight. */
	private static final double FLIGHT_DRAG = 0.98D;
	/** Push strength per point of m_36735_. */
	private static final double PUSH_PER_POINT = 0.5D;
	/** Pitch of the block-hit sound. */
	private static final float HIT_SOUND_PITCH = 1.0F;

	private double damageFactor = DEFAULT_DAMAGE;
	private int pushStrength;
	private SoundEvent hitSound;
	private boolean stuck;
	private int stuckTicks;
	private final ItemStack pickupStack;

	protected AbstractArrow(EntityType<? extends AbstractArrow> type, Level level, ItemStack pickupStack) {
		super(type, level);
		this.pickupStack = pickupStack.m_41777_();
		this.hitSound = this.m_7239_();
	}

	protected AbstractArrow(EntityType<? extends AbstractArrow> type, LivingEntity shooter, Level level, ItemStack pickupStack) {
		this(type, level, pickupStack);
		this.m_6034_(shooter.m_20185_(), shooter.m_20188_(), shooter.m_20189_());
		this.owner(shooter);
		if (shooter instanceof Player) {
			this.f_36705_ = Pickup.ALLOWED;
		}
	}

	public void m_36781_(double damage) {
		this.damageFactor = damage;
	}

	public double damageFactor() {
		return this.damageFactor;
	}

	public void m_36735_(int pushStrength) {
		this.pushStrength = pushStrength;
	}

	public void m_36740_(SoundEvent sound) {
		this.hitSound = sound;
	}

	/** Sound for hitting a block, unless one was set with m_36740_. */
	protected SoundEvent m_7239_() {
		return null;
	}

	/** The stack a player gets for picking the arrow up. */
	protected ItemStack m_7941_() {
		return this.pickupStack.m_41777_();
	}

	public boolean stuck() {
		return this.stuck;
	}

	@Override
	public void m_8119_() {
		super.m_8119_();
		if (this.stuck) {
			++this.stuckTicks;
			if (this.stuckTicks >= STUCK_LIFETIME) {
				this.m_146870_();
			} else {
				this.offerToPlayers();
			}
			return;
		}
		HitResult hit = this.nextHit();
		if (hit != null) {
			this.m_6532_(hit);
			if (this.m_213877_() || this.stuck) {
				return;
			}
		}
		Vec3 motion = this.m_20184_();
		this.m_6034_(this.m_20185_() + motion.f_82479_, this.m_20186_() + motion.f_82480_, this.m_20189_() + motion.f_82481_);
		this.faceAlong(motion);
		this.m_20334_(motion.f_82479_ * FLIGHT_DRAG, motion.f_82480_ * FLIGHT_DRAG - FLIGHT_GRAVITY, motion.f_82481_ * FLIGHT_DRAG);
	}

	private void offerToPlayers() {
		if (this.m_9236_().m_5776_() || this.f_36705_ == Pickup.DISALLOWED) {
			return;
		}
		List<Player> players = this.m_9236_().m_45976_(Player.class, this.m_20191_().m_82400_(1.0D));
		for (Player player : players) {
			if (this.f_36705_ == Pickup.ALLOWED || player.m_7500_()) {
				if (this.f_36705_ == Pickup.CREATIVE_ONLY || player.m_150109_().m_36054_(this.m_7941_())) {
					this.m_146870_();
					return;
				}
			}
		}
	}

	@Override
	protected void m_5790_(EntityHitResult hit) {
		Entity target = hit.m_82443_();
		float damage = (float) Math.ceil(this.m_20184_().m_82553_() * this.damageFactor);
		if (target.m_6469_(this.m_269291_().m_269390_(this, this.m_19749_()), damage)) {
			if (this.pushStrength > 0 && target instanceof LivingEntity living) {
				Vec3 push = new Vec3(this.m_20184_().f_82479_, 0.0D, this.m_20184_().f_82481_);
				if (push.m_82556_() > 0.0D) {
					push = push.m_82541_().m_82490_(this.pushStrength * PUSH_PER_POINT);
					living.pushBack(push.m_82553_(), -push.f_82479_, -push.f_82481_);
				}
			}
		}
		this.m_146870_();
	}

	@Override
	protected void blockStruck(BlockHitResult hit) {
		Vec3 at = hit.m_82450_();
		this.m_6034_(at.f_82479_, at.f_82480_ - this.entityHeight() / 2.0D, at.f_82481_);
		this.m_20256_(new Vec3(0.0D, 0.0D, 0.0D));
		this.stuck = true;
		if (this.hitSound != null) {
			this.m_5496_(this.hitSound, 1.0F, HIT_SOUND_PITCH);
		}
	}

	/** Who may pick up an arrow stuck in a block. */
	public static enum Pickup {
		DISALLOWED,
		ALLOWED,
		CREATIVE_ONLY
	}
}
