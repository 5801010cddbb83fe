// Stand-in for GeckoLib's PlayState, written from this mod's calls.
package software.bernie.geckolib.core.object;

/**
 * What an animation handler answers: keep the controller playing, or stop it.
 */
public enum PlayState {
	CONTINUE,
	STOP
}
