// Stand-in for Minecraft's Axis, written from this mod's calls.
package com.mojang.math;

public class Axis {
}
