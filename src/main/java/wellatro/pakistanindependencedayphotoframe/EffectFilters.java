package wellatro.pakistanindependencedayphotoframe;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.widget.ImageView;

/**
 * The editor's colour effects. Each sets a colour filter on the view, applied when it draws, so
 * the image keeps its pixels and a capture of the view carries the effect.
 */
public class EffectFilters {

    private static void apply(ImageView view, ColorMatrix matrix) {
        view.setColorFilter(new ColorMatrixColorFilter(matrix));
    }

    /** A matrix that scales red, green and blue and adds an offset to each. */
    private static ColorMatrix channels(float r, float g, float b, float offset) {
        return new ColorMatrix(new float[]{
                r, 0, 0, 0, offset,
                0, g, 0, 0, offset,
                0, 0, b, 0, offset,
                0, 0, 0, 1, 0});
    }

    private static ColorMatrix saturation(float saturation) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(saturation);
        return matrix;
    }

    /** Turns the hue by the given degrees. */
    private static ColorMatrix hue(float degrees) {
        float c = (float) Math.cos(Math.toRadians(degrees));
        float s = (float) Math.sin(Math.toRadians(degrees));
        float lr = 0.213f, lg = 0.715f, lb = 0.072f;
        return new ColorMatrix(new float[]{
                lr + c * (1 - lr) + s * -lr, lg + c * -lg + s * -lg, lb + c * -lb + s * (1 - lb), 0, 0,
                lr + c * -lr + s * 0.143f, lg + c * (1 - lg) + s * 0.140f, lb + c * -lb + s * -0.283f, 0, 0,
                lr + c * -lr + s * -(1 - lr), lg + c * -lg + s * lg, lb + c * (1 - lb) + s * lb, 0, 0,
                0, 0, 0, 1, 0});
    }

    /** A grey image tinted by the given scales of red, green and blue. */
    private static ColorMatrix tintedGrey(float r, float g, float b) {
        ColorMatrix matrix = saturation(0);
        matrix.postConcat(channels(r, g, b, 0));
        return matrix;
    }

    /** Sends red, green and blue to the channels given by the rows' sources. */
    private static ColorMatrix swap(int redFrom, int greenFrom, int blueFrom) {
        float[] m = new float[20];
        m[redFrom] = 1;
        m[5 + greenFrom] = 1;
        m[10 + blueFrom] = 1;
        m[18] = 1;
        return new ColorMatrix(m);
    }

    public static void applyOriginal(ImageView view) {
        view.clearColorFilter();
    }

    /** Grey. */
    public static void applyEffect1(ImageView view) {
        apply(view, saturation(0));
    }

    /** Sepia. */
    public static void applyEffect2(ImageView view) {
        apply(view, tintedGrey(1.07f, 0.74f, 0.43f));
    }

    /** Inverted. */
    public static void applyEffect3(ImageView view) {
        apply(view, channels(-1, -1, -1, 255));
    }

    public static void applyEffect4(ImageView view) {
        apply(view, hue(60));
    }

    public static void applyEffect5(ImageView view) {
        apply(view, hue(120));
    }

    public static void applyEffect6(ImageView view) {
        apply(view, hue(180));
    }

    public static void applyEffect7(ImageView view) {
        apply(view, hue(240));
    }

    public static void applyEffect8(ImageView view) {
        apply(view, hue(300));
    }

    /** Vivid. */
    public static void applyEffect9(ImageView view) {
        apply(view, saturation(2));
    }

    /** Faded. */
    public static void applyEffect10(ImageView view) {
        apply(view, saturation(0.4f));
    }

    /** Warm. */
    public static void applyEffect11(ImageView view) {
        apply(view, channels(1.2f, 1.05f, 0.8f, 0));
    }

    /** Cool. */
    public static void applyEffect12(ImageView view) {
        apply(view, channels(0.8f, 1.0f, 1.25f, 0));
    }

    /** Red and blue swapped. */
    public static void applyEffect13(ImageView view) {
        apply(view, swap(2, 1, 0));
    }

    /** Red and green swapped. */
    public static void applyEffect14(ImageView view) {
        apply(view, swap(1, 0, 2));
    }

    /** Green and blue swapped. */
    public static void applyEffect15(ImageView view) {
        apply(view, swap(0, 2, 1));
    }

    /** Brighter. */
    public static void applyEffect16(ImageView view) {
        apply(view, channels(1, 1, 1, 60));
    }

    /** Darker. */
    public static void applyEffect17(ImageView view) {
        apply(view, channels(0.6f, 0.6f, 0.6f, 0));
    }

    /** More contrast. */
    public static void applyEffect18(ImageView view) {
        apply(view, channels(1.5f, 1.5f, 1.5f, -64));
    }

    /** Green tinted grey. */
    public static void applyEffect19(ImageView view) {
        apply(view, tintedGrey(0.6f, 1.1f, 0.6f));
    }

    /** Blue tinted grey. */
    public static void applyEffect20(ImageView view) {
        apply(view, tintedGrey(0.6f, 0.8f, 1.2f));
    }

    /** Red only. */
    public static void applyEffect21(ImageView view) {
        apply(view, channels(1, 0, 0, 0));
    }

    /** Washed out. */
    public static void applyEffect22(ImageView view) {
        apply(view, channels(0.7f, 0.7f, 0.7f, 70));
    }
}
