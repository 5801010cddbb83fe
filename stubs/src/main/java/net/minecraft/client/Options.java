// Stand-in for Minecraft's Options, written from this mod's calls.
package net.minecraft.client;

import org.lwjgl.glfw.GLFW;

/**
 * Client settings that the mod reads or sets: camera type, the inventory key, field of view.
 */
public class Options {
	/** The key that opens and closes the inventory (E by default). */
	public KeyMapping f_92093_ = new KeyMapping("key.inventory", GLFW.GLFW_KEY_E, "key.categories.inventory");
	/** Field of view in degrees before the Forge FOV event changes it. */
	public int fov = 70;
	private CameraType cameraType = CameraType.FIRST_PERSON;

	public CameraType m_92176_() {
		return this.cameraType;
	}

	public void m_92157_(CameraType cameraType) {
		this.cameraType = cameraType;
	}
}
