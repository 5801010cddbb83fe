// Stand-in for Minecraft's ItemStack, written from this mod's calls.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Consumer;

import javax.annotation.Nullable;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.SlotAccess;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.inventory.ClickAction;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * A count of one item with an optional NBT tag. Damage lives in the tag under "Damage". A stack
 * whose count drops to 0 (or whose item is the empty item) is empty; f_41583_ is the shared empty
 * stack.
 */
public final class ItemStack {
	/** The shared empty stack. */
	public static final ItemStack f_41583_ = new ItemStack((ItemLike) null, 0);

	private static final int COMPOUND_TYPE = 10;

	@Nullable
	private final Item heldItem;
	private int amount;
	@Nullable
	private CompoundTag nbt;

	public ItemStack(ItemLike item) {
		this(item, 1);
	}

	/** A stack of the item (for a block: the block's item). */
	public ItemStack(ItemLike item, int amount) {
		this.heldItem = item == null ? null : item.asItem();
		this.amount = amount;
	}

	/** True for the shared empty stack, a stack of the empty item, or a count of 0 or less. */
	public boolean m_41619_() {
		return this == f_41583_ || this.heldItem == null || this.heldItem == Items.f_41852_ || this.amount <= 0;
	}

	/** The item; the empty item for an empty stack. */
	public Item m_41720_() {
		return this.m_41619_() ? Items.f_41852_ : this.heldItem;
	}

	/** Whether this stack is of the given item. */
	public boolean m_150930_(Item item) {
		return this.m_41720_() == item;
	}

	/** Whether the stack's item is in the tag (tag contents come from the item registry's tags). */
	public boolean m_204117_(TagKey<Item> tag) {
		return ForgeRegistries.ITEMS.tags().getTag(tag).contains(this.m_41720_());
	}

	/** Whether the stack's item is the right tool to harvest the block. */
	public boolean m_41735_(BlockState state) {
		return this.m_41720_().isCorrectToolForDrops(this, state);
	}

	/** The count; 0 for an empty stack. */
	public int m_41613_() {
		return this.m_41619_() ? 0 : this.amount;
	}

	public void m_41764_(int amount) {
		this.amount = amount;
	}

	public void m_41769_(int amount) {
		this.m_41764_(this.amount + amount);
	}

	public void m_41774_(int amount) {
		this.m_41764_(this.amount - amount);
	}

	/** The most items this stack may hold. */
	public int m_41741_() {
		return this.m_41619_() ? 64 : this.heldItem.getMaxStackSize(this);
	}

	/**
	 * Takes up to amount items off this stack into a new stack (same item and a copy of the tag);
	 * this stack keeps the rest.
	 */
	public ItemStack m_41620_(int amount) {
		int taken = Math.min(amount, this.m_41613_());
		ItemStack part = this.m_41777_();
		part.m_41764_(taken);
		this.m_41774_(taken);
		return part;
	}

	/** An independent copy (tag copied too); the empty stack for an empty stack. */
	public ItemStack m_41777_() {
		if (this.m_41619_()) {
			return f_41583_;
		}
		ItemStack copy = new ItemStack(this.heldItem, this.amount);
		if (this.nbt != null) {
			copy.nbt = this.nbt.m_6426_();
		}
		return copy;
	}

	/** The tag, or null when the stack has none. */
	@Nullable
	public CompoundTag m_41783_() {
		return this.nbt;
	}

	/** The tag, made (empty) first when the stack has none. */
	public CompoundTag m_41784_() {
		if (this.nbt == null) {
			this.nbt = new CompoundTag();
		}
		return this.nbt;
	}

	/** Replaces the tag (null removes it). */
	public void m_41751_(@Nullable CompoundTag tag) {
		this.nbt = tag;
	}

	/** The tag that goes over the network with the stack. */
	@Nullable
	public CompoundTag getShareTag() {
		return this.m_41783_();
	}

	/** Takes the tag received over the network. */
	public void readShareTag(@Nullable CompoundTag tag) {
		this.m_41751_(tag);
	}

	/** Damage taken so far (0 when none recorded). */
	public int m_41773_() {
		return this.nbt == null ? 0 : this.nbt.m_128451_("Damage");
	}

	/** Sets the damage taken (never below 0). */
	public void m_41721_(int damage) {
		this.m_41784_().m_128405_("Damage", Math.max(0, damage));
	}

	/**
	 * Adds damage to a damageable stack. Creative players cause none. When the damage reaches the
	 * item's damage limit the callback runs, the stack loses one item and the damage starts over.
	 */
	public <T extends LivingEntity> void m_41622_(int amount, T entity, Consumer<T> onBreak) {
		if (this.m_41619_() || !this.heldItem.isDamageable(this) || amount <= 0) {
			return;
		}
		if (entity instanceof Player player && player.m_7500_()) {
			return;
		}
		int damage = this.m_41773_() + amount;
		this.m_41721_(damage);
		if (damage >= this.heldItem.getMaxDamage(this)) {
			onBreak.accept(entity);
			this.m_41774_(1);
			this.m_41721_(0);
		}
	}

	/**
	 * Level of an enchantment on this stack, read from the tag's "Enchantments" list (entries with
	 * an "id" and a "lvl"); 0 when absent.
	 */
	public int getEnchantmentLevel(Enchantment enchantment) {
		if (this.nbt == null || !this.nbt.m_128441_("Enchantments")) {
			return 0;
		}
		ListTag list = this.nbt.m_128437_("Enchantments", COMPOUND_TYPE);
		for (int i = 0; i < list.size(); ++i) {
			CompoundTag entry = list.m_128728_(i);
			if (enchantment.matches(entry.m_128461_("id"))) {
				return entry.m_128451_("lvl");
			}
		}
		return 0;
	}

	/** Whether the stack's item is usable with the enabled features; items here need none. */
	public boolean m_246617_(FeatureFlagSet enabled) {
		return true;
	}

	/**
	 * Lets the item of this (carried) stack handle a click on a slot itself; true means it did.
	 * No item in this stand-in does, so the menu's default handling follows.
	 */
	public boolean m_150926_(Slot slot, ClickAction action, Player player) {
		return false;
	}

	/**
	 * Lets the item of this (slot) stack handle the carried stack being clicked onto it; true
	 * means it did. No item in this stand-in does.
	 */
	public boolean m_150932_(ItemStack carried, Slot slot, ClickAction action, Player player, SlotAccess carriedAccess) {
		return false;
	}

	/** The tooltip: the name, then the lines the item adds. */
	public List<Component> m_41651_(@Nullable Player player, TooltipFlag flag) {
		List<Component> lines = new ArrayList<>();
		lines.add(this.m_41720_().m_7626_(this));
		this.m_41720_().m_7373_(this, player == null ? null : player.m_9236_(), lines, flag);
		return lines;
	}

	/**
	 * Writes the stack into the tag: "id" (the item's registry name), "Count" and, if present,
	 * "tag". Returns the same tag.
	 */
	public CompoundTag m_41739_(CompoundTag tag) {
		ResourceLocation name = BuiltInRegistries.f_257033_.m_7981_(this.m_41720_());
		tag.m_128359_("id", name == null ? "" : name.toString());
		tag.m_128405_("Count", this.m_41613_());
		if (this.nbt != null) {
			tag.m_128365_("tag", this.nbt.m_6426_());
		}
		return tag;
	}

	/** Reads a stack written by m_41739_; an unknown id gives the empty stack. */
	public static ItemStack m_41712_(CompoundTag tag) {
		String id = tag.m_128461_("id");
		int colon = id.indexOf(':');
		if (id.isEmpty()) {
			return f_41583_;
		}
		ResourceLocation name = colon < 0 ? new ResourceLocation("minecraft", id) : new ResourceLocation(id.substring(0, colon), id.substring(colon + 1));
		Item item = ForgeRegistries.ITEMS.getValue(name);
		if (item == null) {
			return f_41583_;
		}
		ItemStack stack = new ItemStack(item, tag.m_128451_("Count"));
		if (tag.m_128441_("tag")) {
			Tag inner = tag.m_128423_("tag");
			if (inner instanceof CompoundTag compound) {
				stack.nbt = compound.m_6426_();
			}
		}
		return stack;
	}

	/** Same item on both stacks (counts and tags aside). */
	public static boolean m_41656_(ItemStack first, ItemStack second) {
		return first.m_150930_(second.m_41720_());
	}

	/** Same item and equal tags (counts aside). Two empty stacks match. */
	public static boolean m_150942_(ItemStack first, ItemStack second) {
		if (!first.m_150930_(second.m_41720_())) {
			return false;
		}
		if (first.m_41619_() && second.m_41619_()) {
			return true;
		}
		return Objects.equals(first.nbt, second.nbt);
	}

	@Override
	public String toString() {
		return this.m_41613_() + " " + this.m_41720_();
	}
}
