// Stand-in for Minecraft's EntitySelector, written from this mod's calls.
package net.minecraft.world.entity;

public class EntitySelector {
}
