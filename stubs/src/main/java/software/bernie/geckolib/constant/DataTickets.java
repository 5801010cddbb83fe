// Stand-in for GeckoLib's DataTickets, written from this mod's calls.
package software.bernie.geckolib.constant;

public class DataTickets {
}
