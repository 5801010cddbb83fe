// Stand-in for Minecraft's SimpleContainerData, written from this mod's calls.
package net.minecraft.world.inventory;

/** Menu data values held in an int array, all 0 at first. */
public class SimpleContainerData implements ContainerData {
	private final int[] values;

	public SimpleContainerData(int count) {
		this.values = new int[count];
	}

	@Override
	public int m_6413_(int index) {
		return this.values[index];
	}

	@Override
	public void m_8050_(int index, int value) {
		this.values[index] = value;
	}

	@Override
	public int getCount() {
		return this.values.length;
	}
}
