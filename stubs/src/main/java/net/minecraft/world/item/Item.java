// Stand-in for Minecraft's Item, written from this mod's calls.
package net.minecraft.world.item;

import java.util.List;
import java.util.function.Consumer;

import javax.annotation.Nullable;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.minecraftforge.fml.loading.FMLEnvironment;

/**
 * One kind of item. Stacks of it (ItemStack) carry the count, tag and damage; the item holds the
 * settings from its Properties and the behaviour hooks the host calls (use, use on a block, using
 * ticks, finishing a use, inventory ticks, tooltips, damage bar).
 */
public class Item implements ItemLike {
	/** Numbers handed out to items in construction order. */
	private static int nextNumber = 0;

	private final int number;
	private final int stackLimit;
	private final int wearLimit;
	private final boolean fireProof;

	public Item(Item.Properties properties) {
		synchronized (Item.class) {
			this.number = nextNumber++;
		}
		this.stackLimit = properties.stackLimit;
		this.wearLimit = properties.wearLimit;
		this.fireProof = properties.fireProof;
		// On the client, the item hands over its client extensions while it is built.
		if (FMLEnvironment.dist == Dist.CLIENT) {
			IClientItemExtensions.of(this);
		}
	}

	/** The item itself. */
	@Override
	public Item asItem() {
		return this;
	}

	/** A number that tells items apart and orders them (construction order). */
	public static int m_41393_(Item item) {
		return item == null ? 0 : item.number;
	}

	/**
	 * Right-click with the item in hand. By default nothing happens: the held stack is handed back
	 * with PASS.
	 */
	public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
		return new InteractionResultHolder<>(InteractionResult.PASS, player.m_21120_(hand));
	}

	/** Right-click on a block with the item. By default nothing happens (PASS). */
	public InteractionResult m_6225_(UseOnContext context) {
		return InteractionResult.PASS;
	}

	/**
	 * Called when an entity has held the use for m_8105_ ticks. Returns the stack to leave in the
	 * hand; by default the stack itself.
	 */
	public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity entity) {
		return stack;
	}

	/** Called each tick while an entity holds the use; count is the number of ticks left. */
	public void m_5929_(Level level, LivingEntity entity, ItemStack stack, int count) {
	}

	/** How many ticks a use lasts; 0 means the item is not held in use. */
	public int m_8105_(ItemStack stack) {
		return 0;
	}

	/** The arm pose while in use. */
	public UseAnim m_6164_(ItemStack stack) {
		return UseAnim.NONE;
	}

	/** Called when an entity lets go of the use before it finished, with the ticks that were left. */
	public void released(ItemStack stack, Level level, LivingEntity entity, int ticksLeft) {
	}

	/** Called when an entity stops holding the use before it finished; true if it was handled. */
	public boolean m_41463_(ItemStack stack) {
		return false;
	}

	/** Called every tick for each stack of this item in an entity's inventory. */
	public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
	}

	/** Adds lines under the name in the item's tooltip. Nothing by default. */
	public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> lines, TooltipFlag flag) {
	}

	/** Whether the damage bar shows: for a damageable stack, once it is damaged. */
	public boolean m_142522_(ItemStack stack) {
		return this.isDamageable(stack) && stack.m_41773_() > 0;
	}

	/** Damage bar length from 0 to 13: full when undamaged, shrinking with damage. */
	public int m_142158_(ItemStack stack) {
		int max = this.wearLimit;
		if (max <= 0) {
			return 0;
		}
		return Math.round(13.0F - stack.m_41773_() * 13.0F / max);
	}

	/** Damage bar colour (RGB): from green when undamaged to red when worn out. */
	public int m_142159_(ItemStack stack) {
		int max = this.wearLimit;
		float left = max <= 0 ? 1.0F : Math.max(0.0F, (max - (float) stack.m_41773_()) / max);
		int red = Math.round(255 * (1.0F - left));
		int green = Math.round(255 * left);
		return red << 16 | green << 8;
	}

	/** The most items one stack of this item holds. */
	public int m_41459_() {
		return this.stackLimit;
	}

	/** Whether a stack's tag is sent along when stacks go over the network. */
	public boolean m_41468_() {
		return true;
	}

	/** The display name of a stack of this item: its description id, to be translated. */
	public Component m_7626_(ItemStack stack) {
		return Component.m_237115_(this.descriptionKey());
	}

	/** "item.<namespace>.<path>" from the item's registry name. */
	String descriptionKey() {
		ResourceLocation name = BuiltInRegistries.f_257033_.m_7981_(this);
		if (name == null) {
			return "item.unregistered";
		}
		return "item." + name.m_135827_() + "." + name.m_135815_().replace('/', '.');
	}

	/** Largest count of one stack of this item (Forge's per-stack form). */
	public int getMaxStackSize(ItemStack stack) {
		return this.m_41459_();
	}

	/** Whether stacks of this item take damage (the item can wear out). */
	public boolean isDamageable(ItemStack stack) {
		return this.wearLimit > 0;
	}

	/** How much damage a stack takes before it breaks (0: it never wears out). */
	public int getMaxDamage(ItemStack stack) {
		return this.wearLimit;
	}

	/**
	 * Whether this item is the right tool to harvest the block (so it drops and the tool's
	 * bonuses apply). Plain items are no tool for any block; tool items answer for themselves.
	 */
	public boolean isCorrectToolForDrops(ItemStack stack, BlockState state) {
		return false;
	}

	/** Hands the client-side extensions (custom renderer, armour model) to the consumer. */
	public void initializeClient(Consumer<IClientItemExtensions> consumer) {
	}

	/** The box in which a sweep attack with this item hits other entities around the target. */
	public AABB getSweepHitBox(ItemStack stack, Player player, Entity target) {
		return target.m_20191_().m_82377_(1.0D, 0.25D, 1.0D);
	}

	/** Called when a player left-clicks an entity with the item; true cancels the attack. */
	public boolean onLeftClickEntity(ItemStack stack, Player player, Entity entity) {
		return false;
	}

	/** Called when an entity swings the item; true cancels the swing. */
	public boolean onEntitySwing(ItemStack stack, LivingEntity entity) {
		return false;
	}

	/** Called when a player drops the stack; false keeps it from being dropped. */
	public boolean onDroppedByPlayer(ItemStack stack, Player player) {
		return true;
	}

	/** Called each tick for a worn armour stack. */
	public void onArmorTick(ItemStack stack, Level level, Player player) {
	}

	@Override
	public String toString() {
		ResourceLocation name = BuiltInRegistries.f_257033_.m_7981_(this);
		return name == null ? "unregistered_item" : name.m_135815_();
	}

	/**
	 * Settings of a new item. Chained setters return the same Properties.
	 */
	public static class Properties {
		private int stackLimit = 64;
		private int wearLimit = 0;
		private boolean fireProof = false;

		/** Largest stack size. */
		public Item.Properties m_41487_(int limit) {
			this.stackLimit = limit;
			return this;
		}

		/** How much damage the item takes before it breaks; such items stack to 1. */
		public Item.Properties m_41503_(int limit) {
			this.wearLimit = limit;
			this.stackLimit = 1;
			return this;
		}

		/** Makes item entities of it survive fire and lava. */
		public Item.Properties m_41486_() {
			this.fireProof = true;
			return this;
		}
	}
}
