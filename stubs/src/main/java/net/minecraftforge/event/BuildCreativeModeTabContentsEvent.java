// Stand-in for Forge's BuildCreativeModeTabContentsEvent, written from this mod's calls.
package net.minecraftforge.event;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.event.IModBusEvent;

/** Posted on the mod bus once per creative tab while its contents are built; listeners add items. */
public class BuildCreativeModeTabContentsEvent extends Event implements IModBusEvent {
	private final CreativeModeTab tab;
	private final List<ItemStack> entries = new ArrayList<>();

	public BuildCreativeModeTabContentsEvent(CreativeModeTab tab) {
		this.tab = tab;
	}

	public CreativeModeTab getTab() {
		return this.tab;
	}

	/** Adds one of the supplied item to the tab. */
	public void accept(Supplier<? extends Item> item) {
		this.entries.add(new ItemStack(item.get()));
	}

	/** The stacks added so far, in order. */
	public List<ItemStack> getEntries() {
		return Collections.unmodifiableList(this.entries);
	}
}
