// Stand-in for Minecraft's PlayerModel, written from this mod's calls.
package net.minecraft.client.model;

public class PlayerModel<T> {
}
