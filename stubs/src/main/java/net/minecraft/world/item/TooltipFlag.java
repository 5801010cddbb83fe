// Stand-in for Minecraft's TooltipFlag, written from this mod's calls.
package net.minecraft.world.item;

/**
 * How detailed a tooltip is asked to be. f_256730_ is the ordinary (not advanced) tooltip.
 */
public interface TooltipFlag {
	TooltipFlag f_256730_ = new TooltipFlag() {
		@Override
		public String toString() {
			return "TooltipFlag[normal]";
		}
	};
}
