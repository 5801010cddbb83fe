// Stand-in for Minecraft's Mob, written from this mod's calls.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.ai.sensing.Sensing;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.pathfinder.BlockPathTypes;

/**
 * A living entity with AI: goal and target selectors run by priority, a move control, a look
 * control, a nav and a target. The goals are registered (m_8099_) when the mob is made
 * on the server side.
 */
public class Mob extends LivingEntity {
	public final GoalSelector f_21345_ = new GoalSelector();
	public final GoalSelector f_21346_ = new GoalSelector();
	protected MoveControl f_21342_;
	protected LookControl looker;
	protected PathNavigation nav;
	private final Sensing senses;
	@Nullable
	private LivingEntity target;
	private boolean angry;
	private boolean aiOff;
	private final Map<BlockPathTypes, Float> pathCosts = new HashMap<>();
	private int ambientTimer;

	protected Mob(EntityType<? extends Mob> type, Level level) {
		super(type, level);
		this.f_21342_ = new MoveControl(this);
		this.looker = new LookControl(this);
		this.nav = this.m_6037_(level);
		this.senses = new Sensing(this);
		if (level != null && !level.m_5776_()) {
			this.m_8099_();
		}
	}

	/** Attributes every mob has. */
	public static AttributeSupplier.Builder m_21552_() {
		return livingAttributes().m_22266_(Attributes.f_22277_).m_22266_(Attributes.f_22282_);
	}

	/** Plain spawn rule: something solid to stand on below the position. */
	public static boolean m_217057_(EntityType<? extends Mob> type, LevelAccessor level, MobSpawnType spawnType, BlockPos pos, RandomSource random) {
		return spawnType != MobSpawnType.NATURAL || !level.m_8055_(pos.m_7495_()).m_60795_();
	}

	/** Adds the goals; subclasses override. */
	protected void m_8099_() {
	}

	protected PathNavigation m_6037_(Level level) {
		return new GroundPathNavigation(this, level);
	}

	public MoveControl m_21566_() {
		return this.f_21342_;
	}

	public LookControl m_21563_() {
		return this.looker;
	}

	public PathNavigation m_21573_() {
		return this.nav;
	}

	public Sensing m_21574_() {
		return this.senses;
	}

	@Nullable
	public LivingEntity m_5448_() {
		return this.target;
	}

	public void m_6710_(@Nullable LivingEntity target) {
		this.target = target;
	}

	public void m_21561_(boolean angry) {
		this.angry = angry;
	}

	public boolean m_5912_() {
		return this.angry;
	}

	public void m_21557_(boolean aiOff) {
		this.aiOff = aiOff;
	}

	public boolean hasNoAi() {
		return this.aiOff;
	}

	/** Walk at the speed: forward input is full while the speed is above 0. */
	@Override
	public void m_7910_(float speed) {
		super.m_7910_(speed);
		this.setMoveInput(speed > 0.0F ? 1.0F : 0.0F, 0.0F, 0.0F);
	}

	public void m_21441_(BlockPathTypes type, float malus) {
		this.pathCosts.put(type, malus);
	}

	public float pathCosts(BlockPathTypes type) {
		return this.pathCosts.getOrDefault(type, 0.0F);
	}

	/** Extra server-side AI step after the goals; nothing by default. */
	protected void m_8024_() {
	}

	/** Sensing, targets, goals, nav, the subclass step, then move and look controls. */
	@Override
	protected void runAi() {
		if (this.aiOff) {
			this.setMoveInput(0.0F, 0.0F, 0.0F);
			return;
		}
		this.senses.clear();
		this.f_21346_.update();
		this.f_21345_.update();
		this.nav.update();
		this.m_8024_();
		this.f_21342_.m_8126_();
		this.looker.update();
	}

	@Override
	public void m_8119_() {
		super.m_8119_();
		if (!this.m_9236_().m_5776_() && this.m_6084_() && this.f_19796_.m_188503_(1000) < this.ambientTimer++) {
			this.ambientTimer = -80;
			SoundEvent sound = this.m_7515_();
			if (sound != null) {
				this.m_5496_(sound, this.m_6121_(), this.m_6100_());
			}
		}
	}

	@Nullable
	protected SoundEvent m_7515_() {
		return null;
	}

	/** Melee hit on the target: damage from the attack damage attribute, push from the attack knockback attribute. */
	public boolean m_7327_(Entity target) {
		float damage = (float) this.attributeValue(Attributes.f_22281_);
		float push = (float) this.attributeValue(Attributes.f_22282_);
		boolean hurt = target.m_6469_(this.m_269291_().m_269333_(this), damage);
		if (hurt && push > 0.0F && target instanceof LivingEntity living) {
			double yaw = Math.toRadians(this.m_146908_());
			living.pushBack(push * 0.5D, Math.sin(yaw), -Math.cos(yaw));
		}
		return hurt;
	}

	/** Right-click by a player on this mob; nothing by default. */
	protected InteractionResult m_6071_(Player player, InteractionHand hand) {
		return InteractionResult.PASS;
	}

	@Override
	public InteractionResult interactBy(Player player, InteractionHand hand) {
		if (!this.m_6084_()) {
			return InteractionResult.PASS;
		}
		return this.m_6071_(player, hand);
	}

	/** Last step of spawning: returns the group data handed on to the next mob of the group. */
	@Nullable
	public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType spawnType, @Nullable SpawnGroupData spawnData, @Nullable CompoundTag dataTag) {
		return spawnData;
	}

	@Override
	protected void m_7380_(CompoundTag tag) {
		super.m_7380_(tag);
		tag.m_128379_("NoAI", this.aiOff);
	}

	@Override
	protected void m_7378_(CompoundTag tag) {
		super.m_7378_(tag);
		this.aiOff = tag.m_128471_("NoAI");
	}
}
