package app.animation;

/**
 * The four corners of an element's quad, relative to the sprite's position. Corners 1 to 4 run
 * bottom-left, top-left, top-right, bottom-right of the region, as AnimationLayer draws them.
 */
public class SdkContext {
    public float x1, y1;
    public float x2, y2;
    public float x3, y3;
    public float x4, y4;
}
