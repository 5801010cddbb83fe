// Stand-in for Forge's IEventBus, written from this mod's calls.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
	/**
	 * Registers the {@link SubscribeEvent} methods of a target: its static methods when the
	 * target is a Class, otherwise the instance methods of the object.
	 */
	void register(Object target);

	/**
	 * Adds a consumer for events of the type its parameter names (that type and its subclasses).
	 */
	<T extends Event> void addListener(Consumer<T> consumer);

	/**
	 * Hands the event to every listener whose type it is an instance of, in registration order.
	 * Returns true when the event ended up cancelled.
	 */
	boolean post(Event event);
}
