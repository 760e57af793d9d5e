/*
 * Builds one Android ColorFilter from hue, saturation and tone settings. Each adjustment becomes
 * its own 5x5 ColorMatrix and is post-concatenated onto a running matrix, in the order hue, then
 * tone, then saturation. Any adjustment whose value works out to zero is skipped. The final matrix
 * is wrapped in a ColorMatrixColorFilter.
 */
package app.download.ui;

import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;

public class ColorFilterFactory {

    /**
     * hue is in degrees, saturation is a factor around 1, and tone is a fraction that becomes a
     * per-channel offset. Inputs of hue 0, tone 0 and saturation 1 give an identity filter.
     */
    public static ColorFilter createFilter(float hue, float saturation, float tone) {

        ColorMatrix colorMatrix = new ColorMatrix();

        ColorMatrix tmpColorMatrix;

        // hue
        {
            // Only filled in when hue is non-zero. For hue 0, or for any multiple of 360, the
            // remainder is 0 and the rotation is skipped.
            tmpColorMatrix = new ColorMatrix();
            // The remainder keeps its sign; 90 gives π/2, and 270 gives 3π/2, the same turn as -90.
            hue = hue % 360f / 180f * (float) Math.PI;
            if (hue != 0) {
                float cosVal = (float) Math.cos(hue);
                float sinVal = (float) Math.sin(hue);
                // These luminance weights make the matrix turn colours around the grey axis while
                // keeping their weighted brightness, so greys stay grey.
                float lumR = 0.213f;
                float lumG = 0.715f;
                float lumB = 0.072f;
                float[] mat = new float[]
                        {
                                lumR + cosVal * (1 - lumR) + sinVal * (-lumR), lumG + cosVal * (-lumG) + sinVal * (-lumG), lumB + cosVal * (-lumB) + sinVal * (1 - lumB), 0, 0,
                                lumR + cosVal * (-lumR) + sinVal * (0.143f), lumG + cosVal * (1 - lumG) + sinVal * (0.14f), lumB + cosVal * (-lumB) + sinVal * (-0.283f), 0, 0,
                                lumR + cosVal * (-lumR) + sinVal * (-(1 - lumR)), lumG + cosVal * (-lumG) + sinVal * (lumG), lumB + cosVal * (1 - lumB) + sinVal * (lumB), 0, 0,
                                0f, 0f, 0f, 1f, 0f,
                                0f, 0f, 0f, 0f, 1f
                        };
                tmpColorMatrix.set(mat);
                // postConcat applies this matrix after the ones already in colorMatrix, so
                // adjustments take effect in the order the blocks appear.
                colorMatrix.postConcat(tmpColorMatrix);
            }
        }

        // tone
        {
            // Tone is scaled to an offset between -100 and 100 that is added to R, G and B. 0.5
            // becomes +50, and 2 becomes 200, which is clamped to 100.
            tone = clamp(tone * 100f, 100f);
            if (tone != 0) {
                float v = tone;

                float[] mat = new float[]
                        {
                                1, 0, 0, 0, v,
                                0, 1, 0, 0, v,
                                0, 0, 1, 0, v,
                                0f, 0f, 0f, 1f, 0f,
                                0f, 0f, 0f, 0f, 1f
                        };

                tmpColorMatrix = new ColorMatrix();
                tmpColorMatrix.set(mat);
                colorMatrix.postConcat(tmpColorMatrix);
            }
        }

        // saturation
        {
            if (saturation != 1) {
                // The input is shifted so that 1.3 maps to 0, which adds no matrix. For example, 2
                // becomes 70, giving v = 3*70/100 + 1 = 3.1. An input of 0.5 becomes -80, giving v
                // = 0.2. An input of 0 becomes -130, is clamped to -100, and gives v = 0, which is
                // full grayscale.
                saturation = clamp(saturation * 100 - 130, 100);
                if (saturation != 0) {
                    float v;
                    if (saturation > 0) {
                        // Positive values are stretched three times as much as negative ones. The
                        // boost can then reach v = 4, while the cut stops at v = 0.
                        v = 3 * saturation / 100;
                    } else {
                        v = saturation / 100;
                    }

                    v += 1;

                    // With v = 0 every row reduces to these weights, so each channel becomes the
                    // same weighted grey. With v = 1 the matrix is the identity.
                    float satR = 0.3086f;
                    float satG = 0.6094f;
                    float satB = 0.0820f;

                    float[] mat = new float[]
                            {
                                    satR * (1 - v) + v, satG * (1 - v), satB * (1 - v), 0, 0,
                                    satR * (1 - v), satG * (1 - v) + v, satB * (1 - v), 0, 0,
                                    satR * (1 - v), satG * (1 - v), satB * (1 - v) + v, 0, 0,
                                    0f, 0f, 0f, 1f, 0f,
                                    0f, 0f, 0f, 0f, 1f
                            };

                    tmpColorMatrix = new ColorMatrix();
                    tmpColorMatrix.set(mat);
                    colorMatrix.postConcat(tmpColorMatrix);
                }
            }
        }

        return new ColorMatrixColorFilter(colorMatrix);

    }


    /**
     * Limits a to the symmetric range [-limit, limit]. With limit 100, the value 150 gives 100 and
     * -130 gives -100.
     */
    static public float clamp(float a, float limit) {

        return Math.min(limit, Math.max(-limit, a));

    }
}
