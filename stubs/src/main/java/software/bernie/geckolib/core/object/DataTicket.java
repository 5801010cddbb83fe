// Stand-in for GeckoLib's DataTicket, written from this mod's calls.
package software.bernie.geckolib.core.object;

/**
 * Typed key for extra data carried by an AnimationState. Tickets compare by identity.
 */
public final class DataTicket<D> {
	private final String id;
	private final Class<? extends D> objectType;

	public DataTicket(String id, Class<? extends D> objectType) {
		this.id = id;
		this.objectType = objectType;
	}

	public String id() {
		return this.id;
	}

	public Class<? extends D> objectType() {
		return this.objectType;
	}

	@Override
	public String toString() {
		return "DataTicket[" + this.id + "]";
	}
}
