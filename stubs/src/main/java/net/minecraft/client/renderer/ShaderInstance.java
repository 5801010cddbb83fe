// Stand-in for Minecraft's ShaderInstance, written from this mod's calls.
package net.minecraft.client.renderer;

/**
 * A named shader program (there is no GPU; only the name is kept).
 */
public class ShaderInstance {
	private final String name;

	public ShaderInstance(String name) {
		this.name = name;
	}

	public String getName() {
		return this.name;
	}

	@Override
	public String toString() {
		return "ShaderInstance[" + this.name + "]";
	}
}
