// Stand-in for GeckoLib's AnimationController, written from this mod's calls.
package software.bernie.geckolib.core.animation;

import java.util.ArrayDeque;
import java.util.Queue;
import java.util.function.Function;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.object.PlayState;

/**
 * Plays the animations its handler chooses. Each time the animatable is animated, the controller
 * first advances by the ticks passed since the last time (times its speed), then runs the handler.
 * A newly chosen animation first transitions for the controller's transition ticks, then runs its
 * stages in order; a looping stage runs until replaced, the last non-looping stage ends the run
 * (state STOPPED, the animation stays current).
 */
public class AnimationController<T extends GeoAnimatable> {
	private final T animatable;
	private final String name;
	private final int transitionLength;
	private final AnimationStateHandler<T> stateHandler;

	private State animationState = State.STOPPED;
	private RawAnimation currentRawAnimation = null;
	private boolean needsAnimationReset = false;
	private boolean pendingStart = false;
	/** How the running process looks animations up by name; null outside process. */
	private Function<String, Animation> animationLookup = null;
	private final Queue<AnimationProcessor.QueuedAnimation> animationQueue = new ArrayDeque<>();
	private AnimationProcessor.QueuedAnimation currentAnimation = null;
	private double animationSpeed = 1;
	private double lastTick = Double.NaN;
	/** Ticks spent in the current transition or in the current stage. */
	private double phaseTime = 0;

	public AnimationController(T animatable, String name, int transitionTickTime, AnimationStateHandler<T> animationHandler) {
		this.animatable = animatable;
		this.name = name;
		this.transitionLength = transitionTickTime;
		this.stateHandler = animationHandler;
	}

	public T getAnimatable() {
		return this.animatable;
	}

	public String getName() {
		return this.name;
	}

	public State getAnimationState() {
		return this.animationState;
	}

	/**
	 * The stage being played (or that played last), or null when nothing was set or the controller
	 * was stopped.
	 */
	public AnimationProcessor.QueuedAnimation getCurrentAnimation() {
		return this.currentAnimation;
	}

	public RawAnimation getCurrentRawAnimation() {
		return this.currentRawAnimation;
	}

	/**
	 * Makes the next setAnimation start its animation over even if it is the current one.
	 */
	public void forceAnimationReset() {
		this.needsAnimationReset = true;
	}

	public void setAnimationSpeed(double speed) {
		this.animationSpeed = speed;
	}

	/**
	 * Chooses the animation to play. The same chain as the current one keeps playing where it is,
	 * unless a reset was forced; a different one starts at once (when called from the handler) or
	 * on the next process. Null stops the controller.
	 */
	public void setAnimation(RawAnimation rawAnimation) {
		if (rawAnimation == null || rawAnimation.getAnimationStages().isEmpty()) {
			stop();
			return;
		}
		if (this.needsAnimationReset || !rawAnimation.equals(this.currentRawAnimation)) {
			this.currentRawAnimation = rawAnimation;
			this.needsAnimationReset = false;
			this.pendingStart = true;
			if (this.animationLookup != null) {
				start();
			}
		}
	}

	/**
	 * Stops playing: nothing is current any more.
	 */
	public void stop() {
		this.animationState = State.STOPPED;
		this.currentRawAnimation = null;
		this.currentAnimation = null;
		this.animationQueue.clear();
		this.pendingStart = false;
	}

	/**
	 * One animation step at the given tick: advance, then run the handler with this controller in
	 * the state; an animation the handler chooses starts right away, its stages looked up by name
	 * through the lookup.
	 */
	public void process(AnimationState<T> state, double tick, Function<String, Animation> animationLookup) {
		double passed = Double.isNaN(this.lastTick) ? 0 : Math.max(0, tick - this.lastTick);
		this.lastTick = tick;
		advance(passed * this.animationSpeed);

		state.withController(this);
		this.animationLookup = animationLookup;
		PlayState result;
		try {
			if (this.pendingStart) {
				start();
			}
			result = this.stateHandler.handle(state);
		}
		finally {
			this.animationLookup = null;
		}
		if (result == PlayState.STOP) {
			stop();
		}
	}

	/**
	 * Starts the chosen chain from its first stage, with a transition first when the controller has
	 * transition ticks.
	 */
	private void start() {
		this.pendingStart = false;
		this.animationQueue.clear();
		for (RawAnimation.Stage stage : this.currentRawAnimation.getAnimationStages()) {
			this.animationQueue.add(new AnimationProcessor.QueuedAnimation(this.animationLookup.apply(stage.animationName()), stage.loopType()));
		}
		this.currentAnimation = this.animationQueue.poll();
		this.phaseTime = 0;
		this.animationState = this.transitionLength > 0 ? State.TRANSITIONING : State.RUNNING;
	}

	private void advance(double ticks) {
		if (this.currentAnimation == null || this.animationState == State.STOPPED) {
			return;
		}
		this.phaseTime += ticks;
		if (this.animationState == State.TRANSITIONING) {
			if (this.phaseTime < this.transitionLength) {
				return;
			}
			this.phaseTime -= this.transitionLength;
			this.animationState = State.RUNNING;
		}
		while (this.phaseTime >= this.currentAnimation.animation().length()) {
			double length = this.currentAnimation.animation().length();
			if (this.currentAnimation.loopType() == Animation.LoopType.LOOP) {
				if (length <= 0) {
					this.phaseTime = 0;
					return;
				}
				this.phaseTime -= length;
				continue;
			}
			AnimationProcessor.QueuedAnimation next = this.animationQueue.poll();
			if (next == null) {
				this.phaseTime = length;
				this.animationState = State.STOPPED;
				return;
			}
			this.phaseTime -= length;
			this.currentAnimation = next;
		}
	}

	public enum State {
		RUNNING,
		TRANSITIONING,
		STOPPED
	}

	/**
	 * The handler a controller runs every animation step; it picks animations through the state.
	 */
	@FunctionalInterface
	public interface AnimationStateHandler<A extends GeoAnimatable> {
		PlayState handle(AnimationState<A> state);
	}
}
