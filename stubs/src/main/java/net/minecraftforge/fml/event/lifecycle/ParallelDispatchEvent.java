// Stand-in for Forge's ParallelDispatchEvent, written from this mod's calls.
package net.minecraftforge.fml.event.lifecycle;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.event.IModBusEvent;

/**
 * A setup event whose listeners may hand work to the main thread: enqueued work runs, in order,
 * when the loader calls {@link #runEnqueuedWork()} after the event has been posted.
 */
public class ParallelDispatchEvent extends Event implements IModBusEvent {
	private final List<Runnable> work = new ArrayList<>();
	private final List<CompletableFuture<Void>> futures = new ArrayList<>();

	public CompletableFuture<Void> enqueueWork(Runnable runnable) {
		CompletableFuture<Void> future = new CompletableFuture<>();
		this.work.add(runnable);
		this.futures.add(future);
		return future;
	}

	/** Runs the enqueued work in order; a failing piece completes its future exceptionally. */
	public void runEnqueuedWork() {
		for (int i = 0; i < this.work.size(); i++) {
			CompletableFuture<Void> future = this.futures.get(i);
			try {
				this.work.get(i).run();
				future.complete(null);
			} catch (RuntimeException e) {
				future.completeExceptionally(e);
				throw e;
			}
		}
		this.work.clear();
		this.futures.clear();
	}
}
