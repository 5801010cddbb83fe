// Stand-in for Minecraft's DamageType, written from this mod's calls.
package net.minecraft.world.damagesource;

import net.minecraft.tags.TagKey;

/** A kind of damage. Which tags hold it is the tags' data (supplied by the launcher or a test). */
public class DamageType {
	private final String msgId;

	public DamageType(String msgId) {
		this.msgId = msgId;
	}

	public String msgId() {
		return this.msgId;
	}

	public boolean isIn(TagKey<DamageType> tag) {
		return tag.contains(this);
	}

	@Override
	public String toString() {
		return "DamageType[" + this.msgId + "]";
	}
}
