// Stand-in for Mojang's MapCodec, written from this mod's calls.
package com.mojang.serialization;

import java.util.function.Function;

/** Describes how a value is made; here it keeps the function that builds the value from its settings. */
public class MapCodec<A> {
	private final Function<Object, ? extends A> maker;

	protected MapCodec(Function<Object, ? extends A> maker) {
		this.maker = maker;
	}

	/** A codec that builds its values from settings of type P with the given function. */
	@SuppressWarnings("unchecked")
	public static <P, A> MapCodec<A> of(Function<P, ? extends A> maker) {
		return new MapCodec<>(settings -> maker.apply((P) settings));
	}

	/** Builds a value from the given settings. */
	public A make(Object settings) {
		return this.maker.apply(settings);
	}
}
