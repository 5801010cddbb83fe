// Stand-in for Forge's ModelData, written from this mod's calls.
package net.minecraftforge.client.model.data;

public class ModelData {
}
