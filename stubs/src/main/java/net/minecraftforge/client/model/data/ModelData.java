// Stand-in for Forge's ModelData, written from this mod's calls.
package net.minecraftforge.client.model.data;

import java.util.Collections;
import java.util.Map;

/**
 * Extra data a block model may use when drawn; EMPTY holds none.
 */
public final class ModelData {
	public static final ModelData EMPTY = new ModelData(Collections.emptyMap());

	private final Map<String, Object> properties;

	private ModelData(Map<String, Object> properties) {
		this.properties = properties;
	}

	public boolean has(String key) {
		return this.properties.containsKey(key);
	}
}
