// Stand-in for Minecraft's EntityDataSerializers, written from this mod's calls.
package net.minecraft.network.syncher;

public class EntityDataSerializers {
}
