// Stand-in for Minecraft's Player, written from this mod's calls.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.OptionalInt;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.stats.Stat;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickAction;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.PlayerFlyableFallEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;

/**
 * A player: an inventory whose selected hotbar slot is the main hand, abilitySet, the open
 * menu, stats and received messages. Each tick posts Forge's PlayerTickEvent (START before,
 * END after the living tick). A fall while the player may fly posts PlayerFlyableFallEvent
 * instead of hurting.
 */
public class Player extends LivingEntity {
	/** The damage of a sword's sweep hit. */
	private static final float SWEEP_DAMAGE = 1.0F;
	/** The type all players share. */
	public static final EntityType<Player> TYPE = new EntityType<>(null, MobCategory.MISC, new EntityDimensions(0.6F, 1.8F, false), 32, 2, "player");

	private final Inventory inventory = new Inventory(this);
	private final Abilities abilitySet = new Abilities();
	/** The menu the player has open, or null. */
	@Nullable
	public AbstractContainerMenu f_36096_;
	private int menuIdCounter;
	private final Map<Stat<?>, Integer> stats = new HashMap<>();
	private final List<Component> messages = new ArrayList<>();

	public Player(Level level) {
		super(TYPE, level);
	}

	/** Living attributes plus a melee damage of 1. */
	@Override
	protected AttributeSupplier startAttributes(EntityType<?> type) {
		return livingAttributes().m_22268_(Attributes.f_22281_, 1.0D).m_22265_();
	}

	public Inventory m_150109_() {
		return this.inventory;
	}

	public Abilities m_150110_() {
		return this.abilitySet;
	}

	/** Hook run after the abilitySet changed; nothing to do here. */
	public void m_6885_() {
	}

	public boolean m_7500_() {
		return this.abilitySet.f_35937_;
	}

	@Override
	public boolean m_5833_() {
		return false;
	}

	/** Whether this is the player of the local client; only the client's own player says yes. */
	public boolean m_7578_() {
		return false;
	}

	@Override
	public boolean m_6109_() {
		return true;
	}

	// ---- items ----------------------------------------------------------------------------

	@Override
	public ItemStack m_6844_(EquipmentSlot slot) {
		return this.inventory.m_8020_(this.inventory.slotFor(slot));
	}

	@Override
	public void putInSlot(EquipmentSlot slot, ItemStack stack) {
		this.inventory.m_6836_(this.inventory.slotFor(slot), stack);
	}

	/**
	 * Throws the stack from the eyes in the look direction, server side only; with
	 * includeThrower the item remembers who threw it. Returns the new item entity.
	 */
	@Nullable
	public ItemEntity m_36176_(ItemStack stack, boolean includeThrower) {
		if (stack.m_41619_() || this.m_9236_().m_5776_()) {
			return null;
		}
		ItemEntity entity = new ItemEntity(this.m_9236_(), this.m_20185_(), this.m_20188_() - 0.3D, this.m_20189_(), stack);
		entity.pickupWait(40);
		if (includeThrower) {
			entity.thrower(this);
		}
		entity.m_20256_(this.m_20252_(1.0F).m_82490_(0.3D).m_82520_(0.0D, 0.1D, 0.0D));
		this.m_9236_().m_7967_(entity);
		return entity;
	}

	/**
	 * Drops from the selected hotbar slot (one item, or the whole stack) on this player's side:
	 * the item's onDroppedByPlayer may refuse; otherwise the items leave the slot and, on the
	 * server, are thrown as an item entity. True when something was dropped.
	 */
	public boolean dropSelected(boolean wholeStack) {
		ItemStack stack = this.inventory.selectedStack();
		if (stack.m_41619_() || !stack.m_41720_().onDroppedByPlayer(stack, this)) {
			return false;
		}
		ItemStack thrown = this.inventory.m_7407_(this.inventory.hotbarSlot, wholeStack ? stack.m_41613_() : 1);
		this.m_36176_(thrown, true);
		return true;
	}

	/**
	 * Puts the stack into the inventory. True when all of it fit; what does not fit stays in the
	 * stack, for the caller to drop (as the mod's callers do).
	 */
	public boolean m_36356_(ItemStack stack) {
		return this.inventory.m_36054_(stack);
	}

	/** Hook when a stack is clicked onto another in a menu; nothing to do here. */
	public void m_141945_(ItemStack carried, ItemStack inSlot, ClickAction action) {
	}

	// ---- menus ----------------------------------------------------------------------------

	/** Opens the provider's menu with a new container id; empty when no menu was made. */
	public OptionalInt m_5893_(@Nullable MenuProvider provider) {
		if (provider == null || this.m_9236_().m_5776_()) {
			// Menus open on the server; its open reaches the client through the connection.
			return OptionalInt.empty();
		}
		if (this.f_36096_ != null) {
			this.closeMenu();
		}
		this.menuIdCounter = this.menuIdCounter % 100 + 1;
		AbstractContainerMenu menu = provider.m_7208_(this.menuIdCounter, this.inventory, this);
		if (menu == null) {
			return OptionalInt.empty();
		}
		this.f_36096_ = menu;
		return OptionalInt.of(this.menuIdCounter);
	}

	/** Closes the open menu, if any. */
	public void closeMenu() {
		if (this.f_36096_ != null) {
			AbstractContainerMenu menu = this.f_36096_;
			this.f_36096_ = null;
			menu.m_6877_(this);
		}
	}

	// ---- messages and stats ---------------------------------------------------------------

	public void m_213846_(Component message) {
		this.messages.add(message);
	}

	public List<Component> messages() {
		return this.messages;
	}

	public void m_36246_(Stat<?> stat) {
		this.stats.merge(stat, 1, Integer::sum);
	}

	/** Luck (no luck attribute exists here, so none). */
	public float m_36336_() {
		return 0.0F;
	}

	/**
	 * Right-click with the item in the hand, on this player's side: posts Forge's
	 * PlayerInteractEvent (cancelling refuses it), runs the item's use (m_7203_) and puts the
	 * stack it hands back into the hand.
	 */
	public InteractionResult useItem(InteractionHand hand) {
		ItemStack stack = this.m_21120_(hand);
		if (stack.m_41619_()) {
			return InteractionResult.PASS;
		}
		if (MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent(this))) {
			return InteractionResult.FAIL;
		}
		InteractionResultHolder<ItemStack> holder = stack.m_41720_().m_7203_(this.m_9236_(), this, hand);
		ItemStack result = holder.getObject();
		if (result != stack) {
			this.m_21008_(hand, result);
		}
		return holder.getResult();
	}

	/**
	 * Right-click on a block with the item in the hand, on this player's side: posts Forge's
	 * PlayerInteractEvent (cancelling refuses it), runs the block's right-click hook (m_6227_),
	 * and when that did not take the action, the item's hook for a right-click on a block
	 * (m_6225_) with a context made from the hit.
	 */
	public InteractionResult useItemOn(InteractionHand hand, BlockHitResult hit) {
		if (MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent(this))) {
			return InteractionResult.FAIL;
		}
		Level level = this.m_9236_();
		BlockPos pos = hit.m_82425_();
		BlockState state = level.m_8055_(pos);
		InteractionResult result = state.m_60734_().m_6227_(state, level, pos, this, hand, hit);
		if (result == InteractionResult.CONSUME) {
			return result;
		}
		ItemStack stack = this.m_21120_(hand);
		if (stack.m_41619_()) {
			return result;
		}
		return stack.m_41720_().m_6225_(new UseOnContext(this, hand, hit));
	}

	// ---- interaction ----------------------------------------------------------------------

	/** Right-click on an entity with the hand: first at the hit point, then on the entity. */
	public InteractionResult interactOn(Entity entity, InteractionHand hand) {
		Vec3 at = entity.m_20182_().m_82546_(this.m_20182_());
		InteractionResult result = entity.m_7111_(this, at, hand);
		if (result != InteractionResult.PASS) {
			return result;
		}
		return entity.interactBy(this, hand);
	}

	/**
	 * Melee attack with the bare hand or held item: posts AttackEntityEvent (cancelling stops
	 * it), then the main-hand item's onLeftClickEntity (true stops it), then hurts the target by
	 * the attack damage attribute, plus a main-hand sword's damage. A sword also sweeps: every
	 * other living entity in its sweep box takes a sweep hit. True when the target was hurt.
	 */
	public boolean attack(Entity target) {
		if (MinecraftForge.EVENT_BUS.post(new AttackEntityEvent(this, target))) {
			return false;
		}
		ItemStack held = this.m_21205_();
		if (!held.m_41619_() && held.m_41720_().onLeftClickEntity(held, this, target)) {
			return false;
		}
		float damage = (float) this.attributeValue(Attributes.f_22281_);
		if (held.m_41720_() instanceof SwordItem sword) {
			damage += sword.attackDamage();
		}
		boolean hurt = target.m_6469_(this.m_269291_().m_269075_(this), damage);
		if (held.m_41720_() instanceof SwordItem) {
			AABB sweep = held.m_41720_().getSweepHitBox(held, this, target);
			for (LivingEntity other : this.m_9236_().m_6443_(LivingEntity.class, sweep, entity -> entity != this && entity != target)) {
				other.m_6469_(this.m_269291_().m_269075_(this), SWEEP_DAMAGE);
			}
		}
		this.m_6674_(InteractionHand.MAIN_HAND);
		return hurt;
	}

	// ---- life -----------------------------------------------------------------------------

	@Override
	public void m_8119_() {
		MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, this));
		super.m_8119_();
		MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, this));
	}

	/**
	 * The life step, then every inventory stack's per-tick hook (m_6883_), then the worn
	 * stacks' onArmorTick.
	 */
	@Override
	public void m_8107_() {
		super.m_8107_();
		for (int slot = 0; slot < this.inventory.m_6643_(); ++slot) {
			ItemStack stack = this.inventory.m_8020_(slot);
			if (!stack.m_41619_()) {
				stack.m_41720_().m_6883_(stack, this.m_9236_(), this, slot, slot == this.inventory.hotbarSlot);
			}
		}
		for (int slot = Inventory.ARMOR_START; slot < Inventory.OFFHAND_SLOT; ++slot) {
			ItemStack worn = this.inventory.m_8020_(slot);
			if (!worn.m_41619_()) {
				worn.m_41720_().onArmorTick(worn, this.m_9236_(), this);
			}
		}
	}

	@Override
	public boolean m_6469_(DamageSource source, float amount) {
		if (this.abilitySet.noHarm && !source.m_269533_(net.minecraft.tags.DamageTypeTags.f_268738_)) {
			return false;
		}
		return super.m_6469_(source, amount);
	}

	@Override
	protected void landAfterFall(float distance, float multiplier, DamageSource source) {
		if (this.abilitySet.f_35936_) {
			MinecraftForge.EVENT_BUS.post(new PlayerFlyableFallEvent(this, distance, multiplier));
			return;
		}
		super.landAfterFall(distance, multiplier, source);
	}
}
