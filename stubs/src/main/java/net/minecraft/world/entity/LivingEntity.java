// Stand-in for Minecraft's LivingEntity, written from this mod's calls.
package net.minecraft.world.entity;

import java.util.Collection;
import java.util.EnumMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingEvent;

/**
 * An entity with health, attributes, effects, held and worn items. Damage lowers health and
 * posts Forge's LivingDamageEvent; at 0 health it dies, drops its loot and is removed 20 ticks
 * later. Each tick posts LivingTickEvent, runs the AI step and moves by its input and motion.
 */
public class LivingEntity extends Entity {
	private static final double DEFAULT_GRAVITY = 0.08D;
	/** Share of the horizontal motion kept each tick on the ground. */
	private static final float GROUND_DRAG = 0.5F;
	/** Share of the horizontal motion kept each tick in the air. */
	private static final float AIR_DRAG = 0.9F;
	/** Share of the vertical motion kept each tick out of fluids. */
	private static final double VERTICAL_DRAG = 0.95D;
	/** Share of the input speed that still steers in the air or in a fluid. */
	private static final float LOOSE_CONTROL = 0.2F;
	/** Share of the motion kept each tick in water. */
	private static final double WATER_DRAG = 0.8D;
	/** Share of the motion kept each tick in lava. */
	private static final double LAVA_DRAG = 0.5D;
	/** Share of gravity that still pulls in a fluid. */
	private static final double FLUID_GRAVITY_SHARE = 0.25D;
	/** Upward motion added per tick while swimming up. */
	private static final double SWIM_UP = 0.04D;
	/** Motion on an axis smaller than this is set to zero. */
	private static final double MIN_MOTION = 0.005D;
	/** Upward speed of a jump off a plain block. */
	private static final float JUMP_SPEED = 0.5F;
	/** Ticks between two jumps while the jump is held. */
	private static final int JUMP_COOLDOWN = 10;
	/** Share of the speed lost per level of the slowness effect. */
	private static final float SLOW_PER_LEVEL = 0.2F;
	/** Ticks after a hit during which further hits are ignored. */
	private static final int HURT_COOLDOWN = 10;
	/** Strength of the push away from whoever dealt a hit. */
	private static final double HIT_PUSH = 0.4D;
	/** Upward motion a push gives to an entity on the ground. */
	private static final double PUSH_LIFT = 0.3D;

	private final Map<Attribute, AttributeInstance> attributes;
	private final Map<MobEffect, MobEffectInstance> effects = new LinkedHashMap<>();
	private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
	private float health;
	private boolean dead;
	private int deathTicks;
	/** Body rotation in degrees. */
	public float f_20883_;
	private float headYaw;
	/** Set while the arm swing runs. */
	public boolean f_20911_;
	private int swingTicks;
	private InteractionHand swingHand = InteractionHand.MAIN_HAND;
	private boolean jumpWanted;
	private int jumpCooldown;
	private float sideInput;
	private float upInput;
	private float forwardInput;
	private float walkingSpeed;
	private boolean keepSlide;
	private ItemStack itemInUse = ItemStack.f_41583_;
	private int useTicksLeft;
	private InteractionHand useHand = InteractionHand.MAIN_HAND;
	@Nullable
	private LivingEntity lastAttackerMob;
	private int lastAttackTick;
	@Nullable
	private Player lastAttackerPlayer;

	protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
		super(type, level);
		this.attributes = this.startAttributes(type).createInstances();
		this.health = this.m_21233_();
		this.f_20883_ = this.m_146908_();
		this.headYaw = this.m_146908_();
	}

	/** The attributes registered for the type, or the ones every living entity has. */
	protected AttributeSupplier startAttributes(EntityType<?> type) {
		AttributeSupplier supplier = DefaultAttributes.get(type);
		return supplier != null ? supplier : livingAttributes().m_22265_();
	}

	/** The attributes every living entity has. */
	protected static AttributeSupplier.Builder livingAttributes() {
		AttributeSupplier.Builder builder = new AttributeSupplier.Builder()
				.m_22266_(Attributes.f_22276_)
				.m_22266_(Attributes.f_22278_)
				.m_22266_(Attributes.f_22279_)
				.m_22266_(Attributes.f_22284_);
		if (ForgeMod.ENTITY_GRAVITY.isPresent()) {
			builder.m_22266_(ForgeMod.ENTITY_GRAVITY.get());
		}
		return builder;
	}

	// ---- attributes and health ------------------------------------------------------------

	@Nullable
	public AttributeInstance m_21051_(Attribute attribute) {
		return this.attributes.get(attribute);
	}

	/** Current value of the attribute, or its default when this entity does not have it. */
	public double attributeValue(Attribute attribute) {
		AttributeInstance instance = this.attributes.get(attribute);
		return instance == null ? attribute.defaultValue() : instance.m_22135_();
	}

	public float m_21223_() {
		return this.health;
	}

	public void m_21153_(float health) {
		this.health = Math.max(0.0F, Math.min(health, this.m_21233_()));
	}

	public float m_21233_() {
		return (float) this.attributeValue(Attributes.f_22276_);
	}

	public void m_5634_(float amount) {
		if (this.m_21223_() > 0.0F) {
			this.m_21153_(this.m_21223_() + amount);
		}
	}

	public boolean m_21224_() {
		return this.m_21223_() <= 0.0F;
	}

	@Override
	public boolean m_6084_() {
		return !this.m_213877_() && this.m_21223_() > 0.0F;
	}

	/** Whether this entity can be attacked at all. */
	public boolean m_6097_() {
		return true;
	}

	// ---- effects --------------------------------------------------------------------------

	/** Adds the effect, or merges it into one already there. */
	public boolean m_7292_(MobEffectInstance instance) {
		MobEffectInstance existing = this.effects.get(instance.m_19544_());
		if (existing == null) {
			this.effects.put(instance.m_19544_(), instance);
			return true;
		}
		return existing.mergeFrom(instance);
	}

	public boolean m_21195_(MobEffect effect) {
		return this.effects.remove(effect) != null;
	}

	public boolean m_21219_() {
		if (this.effects.isEmpty()) {
			return false;
		}
		this.effects.clear();
		return true;
	}

	public Collection<MobEffectInstance> m_21220_() {
		return this.effects.values();
	}

	@Nullable
	public MobEffectInstance m_21124_(MobEffect effect) {
		return this.effects.get(effect);
	}

	public boolean m_21023_(MobEffect effect) {
		return this.effects.containsKey(effect);
	}

	private void countDownEffects() {
		Iterator<MobEffectInstance> it = this.effects.values().iterator();
		while (it.hasNext()) {
			if (!it.next().tickDown()) {
				it.remove();
			}
		}
	}

	// ---- items ----------------------------------------------------------------------------

	public ItemStack m_6844_(EquipmentSlot slot) {
		return this.equipment.getOrDefault(slot, ItemStack.f_41583_);
	}

	public void putInSlot(EquipmentSlot slot, ItemStack stack) {
		this.equipment.put(slot, stack);
	}

	public ItemStack m_21120_(InteractionHand hand) {
		return this.m_6844_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
	}

	public void m_21008_(InteractionHand hand, ItemStack stack) {
		this.putInSlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack);
	}

	public ItemStack m_21205_() {
		return this.m_21120_(InteractionHand.MAIN_HAND);
	}

	public ItemStack m_21206_() {
		return this.m_21120_(InteractionHand.OFF_HAND);
	}

	/** Starts using the item in the hand for as many ticks as the item asks for. */
	public void m_6672_(InteractionHand hand) {
		ItemStack stack = this.m_21120_(hand);
		if (!stack.m_41619_() && this.itemInUse.m_41619_()) {
			this.itemInUse = stack;
			this.useHand = hand;
			this.useTicksLeft = stack.m_41720_().m_8105_(stack);
		}
	}

	/** The item being used, or the empty stack. */
	public ItemStack m_21211_() {
		return this.itemInUse;
	}

	/**
	 * Lets go of the held use before it finished: the item's release hook runs, then m_41463_,
	 * then the use stops.
	 */
	public void releaseUse() {
		if (!this.itemInUse.m_41619_()) {
			Item item = this.itemInUse.m_41720_();
			item.released(this.itemInUse, this.m_9236_(), this, this.useTicksLeft);
			item.m_41463_(this.itemInUse);
		}
		this.m_5810_();
	}

	/** Stops using the item without finishing. */
	public void m_5810_() {
		this.itemInUse = ItemStack.f_41583_;
		this.useTicksLeft = 0;
	}

	private void tickUsingItem() {
		if (this.itemInUse.m_41619_()) {
			return;
		}
		if (this.m_21120_(this.useHand) != this.itemInUse) {
			this.m_5810_();
			return;
		}
		Item item = this.itemInUse.m_41720_();
		item.m_5929_(this.m_9236_(), this, this.itemInUse, this.useTicksLeft);
		if (--this.useTicksLeft <= 0) {
			ItemStack used = this.itemInUse;
			this.itemInUse = ItemStack.f_41583_;
			ItemStack result = item.m_5922_(used, this.m_9236_(), this);
			if (result != used) {
				this.m_21008_(this.useHand, result);
			}
		}
	}

	/** Swings the arm of the hand, unless the held item's onEntitySwing cancels the swing. */
	public void m_21011_(InteractionHand hand, boolean updateSelf) {
		ItemStack held = this.m_21120_(hand);
		if (!held.m_41619_() && held.m_41720_().onEntitySwing(held, this)) {
			return;
		}
		if (!this.f_20911_ || this.swingTicks >= 3) {
			this.swingTicks = 0;
			this.f_20911_ = true;
			this.swingHand = hand;
		}
	}

	public void m_6674_(InteractionHand hand) {
		this.m_21011_(hand, false);
	}

	// ---- rotation -------------------------------------------------------------------------

	public float m_6080_() {
		return this.headYaw;
	}

	public void turnHead(float rot) {
		this.headYaw = rot;
	}

	public void m_5618_(float rot) {
		this.f_20883_ = rot;
	}

	// ---- movement input -------------------------------------------------------------------

	public void wantJump(boolean jumpWanted) {
		this.jumpWanted = jumpWanted;
	}

	/** Forward, sideways and up input (each -1 to 1) that the next travel step turns into motion. */
	public void setMoveInput(float forward, float strafe, float vertical) {
		this.forwardInput = forward;
		this.sideInput = strafe;
		this.upInput = vertical;
	}

	public void m_7910_(float speed) {
		this.walkingSpeed = speed;
	}

	public float walkingSpeed() {
		return this.walkingSpeed;
	}

	/** Speed at full input: the value set by the AI, or the movement speed attribute. */
	protected float inputSpeed() {
		float speed = this.walkingSpeed > 0.0F ? this.walkingSpeed : (float) this.attributeValue(Attributes.f_22279_);
		MobEffectInstance slow = this.m_21124_(MobEffects.f_19597_);
		if (slow != null) {
			speed *= Math.max(0.0F, 1.0F - SLOW_PER_LEVEL * (slow.m_19564_() + 1));
		}
		return speed;
	}

	/** When set, travel keeps the horizontal motion instead of slowing it. */
	public void m_147244_(boolean discard) {
		this.keepSlide = discard;
	}

	public double gravity() {
		if (ForgeMod.ENTITY_GRAVITY.isPresent()) {
			AttributeInstance instance = this.m_21051_(ForgeMod.ENTITY_GRAVITY.get());
			if (instance != null) {
				return instance.m_22135_();
			}
		}
		return DEFAULT_GRAVITY;
	}

	protected float m_6118_() {
		return JUMP_SPEED * this.m_20098_();
	}

	/** Factor on the jump strength from the block stood on; plain blocks give 1. */
	protected float m_20098_() {
		return 1.0F;
	}

	/** Posts LivingJumpEvent and, unless it was cancelled, jumps off the ground. */
	protected void m_6135_() {
		if (MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingJumpEvent(this))) {
			return;
		}
		Vec3 motion = this.m_20184_();
		this.m_20334_(motion.f_82479_, this.m_6118_(), motion.f_82481_);
	}

	/** Swims up a little in the fluid. */
	protected void m_203347_(TagKey<Fluid> fluid) {
		this.m_20256_(this.m_20184_().m_82520_(0.0D, SWIM_UP, 0.0D));
	}

	/**
	 * One movement step from the input: the input speeds the entity up (fully on the ground,
	 * a share of it in the air or a fluid), it moves, then drag slows it and gravity pulls down.
	 */
	public void m_7023_(Vec3 input) {
		if (!this.m_6109_() && !(this instanceof Player)) {
			return;
		}
		double gravity = this.gravity();
		if (this.m_20069_() || this.m_20077_()) {
			double drag = this.m_20069_() ? WATER_DRAG : LAVA_DRAG;
			this.m_19920_(this.inputSpeed() * LOOSE_CONTROL, input);
			this.m_6478_(MoverType.SELF, this.m_20184_());
			Vec3 motion = this.m_20184_().m_82490_(drag);
			this.m_20334_(motion.f_82479_, motion.f_82480_ - gravity * FLUID_GRAVITY_SHARE, motion.f_82481_);
			return;
		}
		boolean grounded = this.m_20096_();
		this.m_19920_(grounded ? this.inputSpeed() : this.inputSpeed() * LOOSE_CONTROL, input);
		this.m_6478_(MoverType.SELF, this.m_20184_());
		Vec3 motion = this.m_20184_();
		double dy = (motion.f_82480_ - gravity) * VERTICAL_DRAG;
		if (this.keepSlide) {
			this.m_20334_(motion.f_82479_, dy, motion.f_82481_);
		} else {
			float drag = grounded ? GROUND_DRAG : AIR_DRAG;
			this.m_20334_(motion.f_82479_ * drag, dy, motion.f_82481_ * drag);
		}
	}

	/** Hook for the AI of subclasses; runs on the server side before movement. */
	protected void runAi() {
	}

	/** The per-tick life step: AI, jumpWanted, travel, pushing. */
	public void m_8107_() {
		if (this.jumpCooldown > 0) {
			--this.jumpCooldown;
		}
		Vec3 motion = this.m_20184_();
		this.m_20334_(Math.abs(motion.f_82479_) < MIN_MOTION ? 0.0D : motion.f_82479_, Math.abs(motion.f_82480_) < MIN_MOTION ? 0.0D : motion.f_82480_, Math.abs(motion.f_82481_) < MIN_MOTION ? 0.0D : motion.f_82481_);
		if (this.m_21224_()) {
			this.jumpWanted = false;
			this.setMoveInput(0.0F, 0.0F, 0.0F);
		} else if (!this.m_9236_().m_5776_()) {
			this.runAi();
		}
		if (this.jumpWanted) {
			if (this.m_20069_() || this.m_20077_()) {
				this.m_203347_(null);
			} else if (this.m_20096_() && this.jumpCooldown == 0) {
				this.m_6135_();
				this.jumpCooldown = JUMP_COOLDOWN;
			}
		} else {
			this.jumpCooldown = 0;
		}
		this.m_7023_(new Vec3(this.sideInput, this.upInput, this.forwardInput));
		this.m_6138_();
	}

	/** Pushes the pushable entities whose boxes overlap this one. */
	protected void m_6138_() {
		List<Entity> others = this.m_9236_().m_6249_(this, this.m_20191_(), e -> e.m_6094_());
		for (Entity other : others) {
			this.m_7324_(other);
		}
	}

	protected void m_7324_(Entity other) {
		other.m_7334_(this);
	}

	@Override
	public void m_8119_() {
		if (MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(this))) {
			return;
		}
		super.m_8119_();
		if (this.f_19802_ > 0) {
			--this.f_19802_;
		}
		this.countDownEffects();
		this.tickUsingItem();
		if (this.f_20911_) {
			if (++this.swingTicks >= 6) {
				this.swingTicks = 0;
				this.f_20911_ = false;
			}
		}
		this.m_8107_();
		Vec3 motion = this.m_20184_();
		if (motion.f_82479_ * motion.f_82479_ + motion.f_82481_ * motion.f_82481_ > 2.5E-7D) {
			this.f_20883_ = this.m_146908_();
		}
		if (this.m_21224_()) {
			this.deathTimer();
		}
	}

	private void deathTimer() {
		++this.deathTicks;
		if (this.deathTicks >= 20 && !this.m_9236_().m_5776_() && !this.m_213877_()) {
			this.m_142687_(RemovalReason.KILLED);
		}
	}

	// ---- damage ---------------------------------------------------------------------------

	/** True when the source is stopped before it does anything. */
	public boolean m_21275_(DamageSource source) {
		return false;
	}

	/**
	 * Server side only. A hit while the cool-down of the last one runs (f_19802_) is ignored.
	 * The damage goes through LivingDamageEvent (which may cancel or change it), then health,
	 * knockback from the attacker, the hurt sound, and death at 0.
	 */
	@Override
	public boolean m_6469_(DamageSource source, float amount) {
		if (this.m_6673_(source) || this.m_9236_().m_5776_() || this.m_21224_()) {
			return false;
		}
		if (this.m_21275_(source)) {
			return false;
		}
		if (this.f_19802_ > 0) {
			return false;
		}
		this.f_19802_ = HURT_COOLDOWN;
		this.applyDamage(source, amount);
		Entity attacker = source.m_7639_();
		if (attacker instanceof LivingEntity living) {
			this.lastAttackerMob = living;
			this.lastAttackTick = this.f_19797_;
		}
		if (attacker instanceof Player player) {
			this.lastAttackerPlayer = player;
		}
		Entity pusher = source.m_7640_() != null ? source.m_7640_() : attacker;
		if (pusher != null && pusher != this) {
			this.pushBack(HIT_PUSH, pusher.m_20185_() - this.m_20185_(), pusher.m_20189_() - this.m_20189_());
		}
		if (this.m_21224_()) {
			SoundEvent sound = this.m_5592_();
			if (sound != null) {
				this.m_5496_(sound, this.m_6121_(), this.m_6100_());
			}
			this.onDeath(source);
		} else {
			SoundEvent sound = this.m_7975_(source);
			if (sound != null) {
				this.m_5496_(sound, this.m_6121_(), this.m_6100_());
			}
		}
		return true;
	}

	private void applyDamage(DamageSource source, float amount) {
		LivingDamageEvent event = new LivingDamageEvent(this, source, amount);
		if (MinecraftForge.EVENT_BUS.post(event)) {
			return;
		}
		float dealt = event.getAmount();
		if (dealt > 0.0F) {
			this.m_21153_(this.m_21223_() - dealt);
		}
	}

	/**
	 * Sets the horizontal motion to point away from the given direction with the strength (less
	 * by the share this entity resists), with a small lift when on the ground.
	 */
	public void pushBack(double strength, double dx, double dz) {
		strength *= 1.0D - this.attributeValue(Attributes.f_22278_);
		double length = Math.sqrt(dx * dx + dz * dz);
		if (strength <= 0.0D || length == 0.0D) {
			return;
		}
		double kx = dx / length * strength;
		double kz = dz / length * strength;
		this.m_20334_(-kx, this.m_20096_() ? PUSH_LIFT : this.m_20184_().f_82480_, -kz);
	}

	/** Marks death, drops the loot and lets the death timer remove the entity. */
	protected void onDeath(DamageSource source) {
		if (this.dead) {
			return;
		}
		this.dead = true;
		if (!this.m_9236_().m_5776_()) {
			this.m_7625_(source, this.lastAttackerPlayer != null);
		}
	}

	/** Drops on death: one roll of the loot table of the entity's type (host data), on the server. */
	protected void m_7625_(DamageSource source, boolean killedByPlayer) {
		if (!(this.m_9236_() instanceof net.minecraft.server.level.ServerLevel level) || level.m_7654_() == null) {
			return;
		}
		net.minecraft.world.level.storage.loot.LootTable table = level.m_7654_().m_278653_().m_278676_(this.m_6095_().lootTable());
		net.minecraft.world.level.storage.loot.LootParams params = new net.minecraft.world.level.storage.loot.LootParams.Builder(level)
				.m_287286_(net.minecraft.world.level.storage.loot.parameters.LootContextParams.f_81455_, (Entity) this)
				.m_287286_(net.minecraft.world.level.storage.loot.parameters.LootContextParams.f_81460_, this.m_20182_())
				.m_287286_(net.minecraft.world.level.storage.loot.parameters.LootContextParams.f_81457_, source)
				.m_287235_(new net.minecraft.world.level.storage.loot.parameters.LootContextParamSet(java.util.Set.of()));
		for (ItemStack stack : table.m_287195_(params)) {
			this.m_5552_(stack, 0.0F);
		}
	}

	@Nullable
	public LivingEntity lastAttacker() {
		return this.lastAttackerMob;
	}

	public int lastAttackTick() {
		return this.lastAttackTick;
	}

	public void m_6598_(@Nullable Player player) {
		this.lastAttackerPlayer = player;
	}

	@Nullable
	/** Fall damage: the distance beyond 3 blocks (less the level + 1 of f_19603_), times the multiplier, rounded up. */
	protected int m_5639_(float distance, float multiplier) {
		MobEffectInstance effect = this.m_21124_(MobEffects.f_19603_);
		float reduction = effect == null ? 0.0F : effect.m_19564_() + 1;
		return (int) Math.ceil((distance - 3.0F - reduction) * multiplier);
	}

	@Override
	protected void landAfterFall(float distance, float multiplier, DamageSource source) {
		int damage = this.m_5639_(distance, multiplier);
		if (damage > 0) {
			this.m_6469_(source, damage);
		}
	}

	/**
	 * Moves to the point, dropping down to the first block below it; stays put and returns false
	 * when the box would be inside blocks there.
	 */
	public boolean m_20984_(double x, double y, double z, boolean effects) {
		double oldX = this.m_20185_();
		double oldY = this.m_20186_();
		double oldZ = this.m_20189_();
		Level level = this.m_9236_();
		BlockPos pos = BlockPos.m_274561_(x, y, z);
		boolean found = false;
		while (!found && pos.m_123342_() > level.m_141937_()) {
			BlockPos below = pos.m_7495_();
			if (!level.m_8055_(below).m_60795_()) {
				found = true;
			} else {
				y -= 1.0D;
				pos = below;
			}
		}
		if (!found) {
			return false;
		}
		this.m_6021_(x, y, z);
		if (!level.m_45756_(this, this.m_20191_())) {
			this.m_6021_(oldX, oldY, oldZ);
			return false;
		}
		return true;
	}

	/** Sky brightness at the entity as a 0 to 1 value. */
	public float m_213856_() {
		return this.m_9236_().m_45517_(LightLayer.SKY, this.m_20183_()) / 15.0F;
	}

	// ---- sounds ---------------------------------------------------------------------------

	@Nullable
	protected SoundEvent m_7975_(DamageSource source) {
		return null;
	}

	@Nullable
	protected SoundEvent m_5592_() {
		return null;
	}

	protected float m_6121_() {
		return 1.0F;
	}

	public float m_6100_() {
		return 1.0F;
	}

	// ---- NBT ------------------------------------------------------------------------------

	@Override
	protected void m_7380_(net.minecraft.nbt.CompoundTag tag) {
		tag.m_128350_("Health", this.m_21223_());
	}

	@Override
	protected void m_7378_(net.minecraft.nbt.CompoundTag tag) {
		if (tag.m_128441_("Health")) {
			this.m_21153_(tag.m_128457_("Health"));
		}
	}
}
