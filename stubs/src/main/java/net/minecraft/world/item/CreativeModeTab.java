// Stand-in for Minecraft's CreativeModeTab, written from this mod's calls.
package net.minecraft.world.item;

import java.util.function.Supplier;

import net.minecraft.network.chat.Component;

/**
 * A creative inventory tab: a title and an icon stack. Its contents are collected by the host's
 * tab contents event.
 */
public class CreativeModeTab {
	private final Component title;
	private final Supplier<ItemStack> iconMaker;

	protected CreativeModeTab(Component title, Supplier<ItemStack> iconMaker) {
		this.title = title;
		this.iconMaker = iconMaker;
	}

	/** The icon stack, made by the tab's icon supplier. */
	public ItemStack icon() {
		return this.iconMaker.get();
	}

	public static CreativeModeTab.Builder builder() {
		return new CreativeModeTab.Builder();
	}

	@Override
	public String toString() {
		return "CreativeModeTab[" + this.title.getString() + "]";
	}

	/** Collects a tab's settings; the build call makes the tab. */
	public static class Builder {
		private Component title = Component.m_237113_("");
		private Supplier<ItemStack> iconMaker = () -> ItemStack.f_41583_;

		/** The icon; the supplier runs only when the icon is needed. */
		public CreativeModeTab.Builder m_257737_(Supplier<ItemStack> iconMaker) {
			this.iconMaker = iconMaker;
			return this;
		}

		public CreativeModeTab.Builder m_257941_(Component title) {
			this.title = title;
			return this;
		}

		public CreativeModeTab m_257652_() {
			return new CreativeModeTab(this.title, this.iconMaker);
		}
	}
}
