// Stand-in for Minecraft's SynchedEntityData, written from this mod's calls.
package net.minecraft.network.syncher;

public class SynchedEntityData {
}
