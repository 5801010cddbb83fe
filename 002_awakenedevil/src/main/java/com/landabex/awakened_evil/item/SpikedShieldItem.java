/*
 * Defines a shield item that GeckoLib animates and that shows a cooldown bar after a bash. Three
 * overrides compare the wall clock against the static AwakenedEvil.lastBashTimestamp. Inside the
 * cooldown window they replace the parent's result, and after it they defer to ShieldItem. m_7203_
 * writes "InUse" and "MainHand" flags into the stack's tag, and m_41463_ clears "InUse". The
 * animation predicate reads those flags to choose between the idle, off-hand and main-hand poses,
 * and initializeClient supplies the renderer.
 */
package com.landabex.awakened_evil.item;

import com.landabex.awakened_evil.AwakenedEvil;
import com.landabex.awakened_evil.renderer.SpikedShieldRenderer;
import com.mojang.logging.LogUtils;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ShieldItem;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

import org.slf4j.Logger;

import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.constant.DataTickets;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

public class SpikedShieldItem extends ShieldItem implements GeoItem
{
  /**
   * The animation cache is built from this item when the field is initialised, and
   * getAnimatableInstanceCache returns this same instance on every call.
   */
  private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
  private static final Logger LOGGER = LogUtils.getLogger();
  /**
   * These strings are added to the tooltip in list order; if the list is null, nothing is added.
   */
  private List<String> hoverTooltips;
  public DyeColor color;
  
  public SpikedShieldItem(DyeColor color, Item.Properties props, List<String> hoverTooltips) {
    super(props);
    this.color = color;
    this.hoverTooltips = hoverTooltips;
  }

  /**
   * Returns true while the time since the last bash is at most the cooldown in milliseconds. The
   * timestamp is one static value, so every stack of this item reports the same state at the same
   * moment.
   */
  @Override
  public boolean m_142522_(ItemStack itemStack) {
    long currentTimestamp = System.currentTimeMillis();
    long timestampDiff = currentTimestamp - AwakenedEvil.lastBashTimestamp;
    // Multiplying the cooldown seconds by 1000.0F gives milliseconds as a float, and the long
    // difference is promoted to float for the comparison.
    if (timestampDiff <= AwakenedEvil.BASH_COOLDOWN_SEC * 1000.0F) {
      return true;
    }
    return super.m_142522_(itemStack);
  }
  
  /**
   * Uses the same window test as m_142522_, so both switch back to the parent's result at the same
   * instant.
   */
  @Override
  public int m_142159_(ItemStack itemStack) {
    long currentTimestamp = System.currentTimeMillis();
    long timestampDiff = currentTimestamp - AwakenedEvil.lastBashTimestamp;
    if (timestampDiff <= AwakenedEvil.BASH_COOLDOWN_SEC * 1000.0F) {
      return 255;
    }
    return super.m_142159_(itemStack);
  }

  @Override
  public int m_142158_(ItemStack itemStack) {
    long currentTimestamp = System.currentTimeMillis();
    long timestampDiff = currentTimestamp - AwakenedEvil.lastBashTimestamp;
    
    // bar shrinks as the bash cooldown runs out
    if (timestampDiff <= AwakenedEvil.BASH_COOLDOWN_SEC * 1000.0F) {
      // Halfway through the window, pct is 0.5 and remainingPct is 0.5, so 0.5 * 13 = 6.5
      // truncates to 6. At a difference of 0 the result is 13, and at the exact end of the window
      // it is 0.
      float pct = timestampDiff / (AwakenedEvil.BASH_COOLDOWN_SEC * 1000.0F);
      float remainingPct = 1.0f - pct;
      return (int)(remainingPct * 13.0f);
    }
    return super.m_142158_(itemStack);
  }
  
  /**
   * The anonymous extension creates one SpikedShieldRenderer and returns that same object from
   * every getCustomRenderer call.
   */
  @Override
  public void initializeClient(Consumer<IClientItemExtensions> consumer) {
    super.initializeClient(consumer);
    consumer.accept(new IClientItemExtensions() {
      private final BlockEntityWithoutLevelRenderer renderer = new SpikedShieldRenderer();
      public BlockEntityWithoutLevelRenderer getCustomRenderer() {
        return renderer;
      }
    });
  }
  
  @Override
  public void m_7373_(ItemStack itemStack, Level level, List<Component> components, TooltipFlag tooltipFlag)
  {
    // Keys are added before super runs, so these lines come ahead of anything the parent appends.
    if (this.hoverTooltips != null) {
      for (int i = 0; i < this.hoverTooltips.size(); i++) {
        components.add(Component.m_237115_(this.hoverTooltips.get(i)));
      }
    }
    
    super.m_7373_(itemStack, level, components, tooltipFlag);
  }
    
  /**
   * Clearing "InUse" sends the predicate to the idle animation; the parent's result is returned
   * unchanged.
   */
  @Override
  public boolean m_41463_(ItemStack itemStack) {
    itemStack.m_41784_().m_128379_("InUse", false);
    return super.m_41463_(itemStack);
  }
  
  @Override
  public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand)
  {
    // The flags are written to the stack in the hand that was used, before the parent runs and
    // whatever result it returns.
    ItemStack itemStack = player.m_21120_(hand);
    itemStack.m_41784_().m_128379_("InUse", true);
    // "MainHand" is rewritten on every use, so switching hands changes which using animation the
    // predicate picks.
    if (hand == InteractionHand.MAIN_HAND) {
      itemStack.m_41784_().m_128379_("MainHand", true);
    }
    else {
      itemStack.m_41784_().m_128379_("MainHand", false);
    }
    return super.m_7203_(level, player, hand);
  }
  
  /**
   * An InUse stack with MainHand plays using_mh, an InUse stack without it plays using, and
   * anything else plays idle, each held on its last frame. When the data ticket yields no stack,
   * no animation is set, but CONTINUE is still returned.
   */
  private <E extends GeoItem> PlayState predicate(AnimationState<E> event) {
    ItemStack itemStack = event.<ItemStack>getData(DataTickets.ITEMSTACK);
    
    if (itemStack != null) {
      // If m_41783_ returns null, the stack takes the idle branch instead of reading flags from a
      // missing tag.
      if (itemStack.m_41783_() != null && itemStack.m_41783_().m_128471_("InUse")) {
        if (itemStack.m_41783_().m_128471_("MainHand")) {
          event.setAnimation(RawAnimation.begin().thenPlayAndHold("animation.corrupted_shield.using_mh"));
        }
        else {
          event.setAnimation(RawAnimation.begin().thenPlayAndHold("animation.corrupted_shield.using"));
        }
      }
      else {
        event.setAnimation(RawAnimation.begin().thenPlayAndHold("animation.corrupted_shield.idle"));
      }
    }
    return PlayState.CONTINUE;
  }

  @Override
  public void registerControllers(AnimatableManager.ControllerRegistrar controllerRegistrar) {
    // Registers one controller named "controller", driven by predicate, with 0 as its transition
    // argument.
    controllerRegistrar.add(
        new AnimationController(this, "controller", 
            0, this::predicate));
  }

  @Override
  public AnimatableInstanceCache getAnimatableInstanceCache() {
    return this.cache;
  }
}
