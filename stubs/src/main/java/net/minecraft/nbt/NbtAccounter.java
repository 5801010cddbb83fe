// Stand-in for Minecraft's NbtAccounter, written from this mod's calls.
package net.minecraft.nbt;

/** Limits how many bytes a read may take. */
public class NbtAccounter {
	private final long quota;
	private long usage;

	public NbtAccounter(long quota) {
		this.quota = quota;
	}

	/** An accounter without a limit. */
	public static NbtAccounter m_301669_() {
		return new NbtAccounter(Long.MAX_VALUE);
	}

	/** Counts bytes read; fails when over the limit. */
	public void accountBytes(long bytes) {
		this.usage += bytes;
		if (this.usage > this.quota) {
			throw new RuntimeException("NBT read over its limit: " + this.usage + " of " + this.quota + " bytes");
		}
	}
}
