// Stand-in for Minecraft's MapCodec, written from this mod's calls.
package com.mojang.serialization;

public class MapCodec<T> {
}
