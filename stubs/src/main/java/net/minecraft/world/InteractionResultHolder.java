// Stand-in for Minecraft's InteractionResultHolder, written from this mod's calls.
package net.minecraft.world;

/**
 * A use outcome together with the object (usually the stack left in hand) that results from it.
 */
public class InteractionResultHolder<T> {
	private final InteractionResult outcome;
	private final T value;

	public InteractionResultHolder(InteractionResult outcome, T value) {
		this.outcome = outcome;
		this.value = value;
	}

	/** The action happened and consumed the use; the given object is the result. */
	public static <T> InteractionResultHolder<T> m_19096_(T value) {
		return new InteractionResultHolder<>(InteractionResult.CONSUME, value);
	}

	/** The outcome of the use. */
	public InteractionResult getResult() {
		return this.outcome;
	}

	/** The object the use produced (for an item use: the stack to leave in the hand). */
	public T getObject() {
		return this.value;
	}

	@Override
	public String toString() {
		return this.outcome + "[" + this.value + "]";
	}
}
