// Stand-in for Forge's EventBus, written from this mod's calls.
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * The plain bus: listeners are kept in registration order; posting an event calls each listener
 * whose event type the event is an instance of (so a listener for a superclass, e.g. a base event,
 * also gets its nested subclasses). Once a listener cancels the event, later listeners don't see
 * it.
 */
public class EventBus implements IEventBus {
	private final String name;
	private final List<Listener> listeners = new CopyOnWriteArrayList<>();

	public EventBus(String name) {
		this.name = name;
	}

	@Override
	public void register(Object target) {
		boolean isClass = target instanceof Class<?>;
		Class<?> type = isClass ? (Class<?>) target : target.getClass();
		int found = 0;
		for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
			for (Method m : c.getDeclaredMethods()) {
				if (!m.isAnnotationPresent(SubscribeEvent.class)) {
					continue;
				}
				if (Modifier.isStatic(m.getModifiers()) != isClass) {
					continue;
				}
				Class<?>[] params = m.getParameterTypes();
				if (params.length != 1 || !Event.class.isAssignableFrom(params[0])) {
					throw new IllegalArgumentException("@SubscribeEvent method " + m + " must take exactly one Event parameter");
				}
				m.setAccessible(true);
				this.listeners.add(new MethodListener(isClass ? null : target, m, params[0].asSubclass(Event.class)));
				found++;
			}
			if (isClass) {
				break;
			}
		}
		if (found == 0) {
			throw new IllegalArgumentException(type.getName() + " has no @SubscribeEvent " + (isClass ? "static" : "instance") + " methods");
		}
	}

	@Override
	public <T extends Event> void addListener(Consumer<T> consumer) {
		this.listeners.add(new ConsumerListener(consumer));
	}

	/** Adds a consumer for an explicitly given event type. */
	public <T extends Event> void addListener(Class<T> type, Consumer<T> consumer) {
		this.listeners.add(new TypedConsumerListener<>(type, consumer));
	}

	@Override
	public boolean post(Event event) {
		for (Listener listener : this.listeners) {
			if (event.isCancelable() && event.isCanceled()) {
				break;
			}
			listener.offer(event);
		}
		return event.isCancelable() && event.isCanceled();
	}

	@Override
	public String toString() {
		return "EventBus[" + this.name + "]";
	}

	private interface Listener {
		void offer(Event event);
	}

	private static final class MethodListener implements Listener {
		private final Object owner;
		private final Method method;
		private final Class<? extends Event> type;

		MethodListener(Object owner, Method method, Class<? extends Event> type) {
			this.owner = owner;
			this.method = method;
			this.type = type;
		}

		@Override
		public void offer(Event event) {
			if (!this.type.isInstance(event)) {
				return;
			}
			try {
				this.method.invoke(this.owner, event);
			} catch (InvocationTargetException e) {
				Throwable cause = e.getCause();
				if (cause instanceof RuntimeException re) {
					throw re;
				}
				if (cause instanceof Error err) {
					throw err;
				}
				throw new RuntimeException(cause);
			} catch (IllegalAccessException e) {
				throw new RuntimeException(e);
			}
		}
	}

	private static final class TypedConsumerListener<T extends Event> implements Listener {
		private final Class<T> type;
		private final Consumer<T> consumer;

		TypedConsumerListener(Class<T> type, Consumer<T> consumer) {
			this.type = type;
			this.consumer = consumer;
		}

		@Override
		public void offer(Event event) {
			if (this.type.isInstance(event)) {
				this.consumer.accept(this.type.cast(event));
			}
		}
	}

	/**
	 * A consumer added without its type: a method reference or lambda keeps its parameter type
	 * only in the cast its generated accept method does. So each event class is tried once; a
	 * ClassCastException thrown by that cast itself (not from inside the listener's body) means the
	 * listener doesn't take that class, which is remembered.
	 */
	private static final class ConsumerListener implements Listener {
		private final Consumer<Event> consumer;
		private final Set<Class<?>> rejected = ConcurrentHashMap.newKeySet();

		@SuppressWarnings("unchecked")
		ConsumerListener(Consumer<? extends Event> consumer) {
			this.consumer = (Consumer<Event>) consumer;
		}

		@Override
		public void offer(Event event) {
			if (this.rejected.contains(event.getClass())) {
				return;
			}
			try {
				this.consumer.accept(event);
			} catch (ClassCastException e) {
				if (this.thrownByEntryCast(e)) {
					this.rejected.add(event.getClass());
					return;
				}
				throw e;
			}
		}

		private boolean thrownByEntryCast(ClassCastException e) {
			StackTraceElement[] trace = e.getStackTrace();
			if (trace.length == 0) {
				return false;
			}
			String top = trace[0].getClassName();
			// The generated accept frame may be hidden from traces; then the top frame is this
			// class's offer.
			return top.equals(ConsumerListener.class.getName()) || top.startsWith(this.consumer.getClass().getName().split("/")[0]);
		}
	}
}
