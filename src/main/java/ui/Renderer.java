package ui;

/**
 * Interpolator of an animation item in AnimationFrames.
 */
public interface Renderer {
}
