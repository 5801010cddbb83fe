// Stand-in for Minecraft's EntityDataSerializers, written from this mod's calls.
package net.minecraft.network.syncher;

import net.minecraft.network.FriendlyByteBuf;

/** The host's synched value types that this mod uses. */
public class EntityDataSerializers {
	/** Ints, as var-ints. */
	public static final EntityDataSerializer<Integer> f_135028_ = new EntityDataSerializer<>() {
		@Override
		public void write(FriendlyByteBuf buf, Integer value) {
			buf.m_130130_(value);
		}

		@Override
		public Integer read(FriendlyByteBuf buf) {
			return buf.m_130242_();
		}
	};

	/** Booleans. */
	public static final EntityDataSerializer<Boolean> f_135035_ = new EntityDataSerializer<>() {
		@Override
		public void write(FriendlyByteBuf buf, Boolean value) {
			buf.writeBoolean(value);
		}

		@Override
		public Boolean read(FriendlyByteBuf buf) {
			return buf.readBoolean();
		}
	};
}
