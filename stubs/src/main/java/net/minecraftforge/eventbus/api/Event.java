// Stand-in for Forge's Event, written from this mod's calls.
package net.minecraftforge.eventbus.api;

/**
 * Base of every event posted on an {@link IEventBus}. An event class marked {@link Cancelable}
 * (or extending one that is) can be cancelled by a listener.
 */
public class Event {
	private boolean canceled;

	public Event() {
	}

	/** True when this event's class (or a superclass) carries {@link Cancelable}. */
	public boolean isCancelable() {
		for (Class<?> c = this.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
			if (c.isAnnotationPresent(Cancelable.class)) {
				return true;
			}
		}
		return false;
	}

	public boolean isCanceled() {
		return this.canceled;
	}

	public void setCanceled(boolean cancel) {
		if (!this.isCancelable()) {
			throw new UnsupportedOperationException("This event cannot be cancelled: " + this.getClass().getName());
		}
		this.canceled = cancel;
	}
}
