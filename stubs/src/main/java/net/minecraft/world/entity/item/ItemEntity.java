// Stand-in for Minecraft's ItemEntity, written from this mod's calls.
package net.minecraft.world.entity.item;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * A stack lying in the world. It falls and slides to rest; once its pickup delay is over, a
 * player near it takes as much as fits into the inventory. It vanishes after MAX_TICKS.
 */
public class ItemEntity extends Entity {
	/** The type all item entities share. */
	public static final EntityType<ItemEntity> TYPE = new EntityType<>(ItemEntity::new, MobCategory.MISC, new EntityDimensions(0.25F, 0.25F, false), 6, 20, "item");
	/** Ticks after which a lying stack disappears. */
	private static final int MAX_TICKS = 6000;
	/** Ticks after dropping before a stack can be picked up. */
	private static final int PICKUP_DELAY = 5;
	/** Downward motion added per tick. */
	private static final double GRAVITY = 0.04D;
	/** Share of the horizontal motion kept each tick on the ground. */
	private static final double GROUND_DRAG = 0.5D;
	/** Share of the motion kept each tick in the air. */
	private static final double AIR_DRAG = 0.95D;
	/** How far (blocks) around its box a player picks the stack up. */
	private static final double PICKUP_REACH = 1.0D;

	private ItemStack stack = ItemStack.f_41583_;
	private int ticksAlive;
	private int pickupWait;
	@Nullable
	private Entity thrower;

	public ItemEntity(EntityType<? extends ItemEntity> type, Level level) {
		super(type, level);
	}

	public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
		this(TYPE, level);
		this.m_20343_(x, y, z);
		this.stack = stack;
		this.pickupWait = PICKUP_DELAY;
	}

	public ItemStack item() {
		return this.stack;
	}

	public void item(ItemStack stack) {
		this.stack = stack;
	}

	public void pickupWait(int ticks) {
		this.pickupWait = ticks;
	}

	public void thrower(@Nullable Entity entity) {
		this.thrower = entity;
	}

	@Nullable
	public Entity thrower() {
		return this.thrower;
	}

	public int ticksAlive() {
		return this.ticksAlive;
	}

	@Override
	public void m_8119_() {
		if (this.stack.m_41619_()) {
			this.m_146870_();
			return;
		}
		super.m_8119_();
		if (this.pickupWait > 0) {
			--this.pickupWait;
		}
		Vec3 motion = this.m_20184_();
		this.m_20334_(motion.f_82479_, motion.f_82480_ - GRAVITY, motion.f_82481_);
		this.m_6478_(MoverType.SELF, this.m_20184_());
		motion = this.m_20184_();
		if (this.m_20096_()) {
			// Resting on the ground: no bounce, and it slides to a stop.
			this.m_20334_(motion.f_82479_ * GROUND_DRAG, Math.max(0.0D, motion.f_82480_), motion.f_82481_ * GROUND_DRAG);
		} else {
			this.m_20256_(motion.m_82490_(AIR_DRAG));
		}
		if (!this.m_9236_().m_5776_()) {
			if (++this.ticksAlive >= MAX_TICKS) {
				this.m_146870_();
				return;
			}
			if (this.pickupWait == 0) {
				List<Player> players = this.m_9236_().m_45976_(Player.class, this.m_20191_().m_82400_(PICKUP_REACH));
				for (Player player : players) {
					if (this.stack.m_41619_()) {
						break;
					}
					player.m_150109_().m_36054_(this.stack);
				}
				if (this.stack.m_41619_()) {
					this.m_146870_();
				}
			}
		}
	}
}
