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
 * A stack lying in the world. It falls and slides to rest; once its pickup delay (10 ticks) is
 * over, a player touching it takes as much as fits into the inventory. It vanishes after 6000
 * ticks.
 */
public class ItemEntity extends Entity {
	/** The type all item entities share. */
	public static final EntityType<ItemEntity> TYPE = new EntityType<>(ItemEntity::new, MobCategory.MISC, new EntityDimensions(0.25F, 0.25F, false), 6, 20, "item");
	private static final int MAX_TICKS = 6000;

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
		this.m_146922_(this.f_19796_.m_188501_() * 360.0F);
		this.m_20334_(this.f_19796_.m_188500_() * 0.2D - 0.1D, 0.2D, this.f_19796_.m_188500_() * 0.2D - 0.1D);
		this.stack = stack;
		this.pickupWait = 10;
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
		this.m_20334_(motion.f_82479_, motion.f_82480_ - 0.04D, motion.f_82481_);
		this.m_6478_(MoverType.SELF, this.m_20184_());
		float friction = this.m_20096_() ? 0.6F * 0.98F : 0.98F;
		motion = this.m_20184_();
		this.m_20334_(motion.f_82479_ * friction, motion.f_82480_ * 0.98D, motion.f_82481_ * friction);
		if (this.m_20096_() && motion.f_82480_ < 0.0D) {
			this.m_20334_(this.m_20184_().f_82479_, this.m_20184_().f_82480_ * -0.5D, this.m_20184_().f_82481_);
		}
		if (!this.m_9236_().m_5776_()) {
			if (++this.ticksAlive >= MAX_TICKS) {
				this.m_146870_();
				return;
			}
			if (this.pickupWait == 0) {
				List<Player> players = this.m_9236_().m_45976_(Player.class, this.m_20191_().m_82377_(1.0D, 0.5D, 1.0D));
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
