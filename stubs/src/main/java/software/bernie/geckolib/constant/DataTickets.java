// Stand-in for GeckoLib's DataTickets, written from this mod's calls.
package software.bernie.geckolib.constant;

import net.minecraft.world.item.ItemStack;
import software.bernie.geckolib.core.object.DataTicket;
import software.bernie.geckolib.model.data.EntityModelData;

/**
 * Tickets the renderers put into the AnimationState they hand to the handlers and the model.
 */
public final class DataTickets {
	/** Look angles of a rendered entity (set by GeoEntityRenderer). */
	public static final DataTicket<EntityModelData> ENTITY_MODEL_DATA = new DataTicket<>("entity_model_data", EntityModelData.class);
	/** The stack being rendered (set by GeoItemRenderer). */
	public static final DataTicket<ItemStack> ITEMSTACK = new DataTicket<>("itemstack", ItemStack.class);

	private DataTickets() {
	}
}
