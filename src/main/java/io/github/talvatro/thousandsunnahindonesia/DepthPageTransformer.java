/*
 * Animates ViewPager pages by their position relative to the front page. A page leaving to the
 * left slides at full size. A page entering from the right stays in place while it fades in and
 * grows from MIN_SCALE. Pages more than one position away are made transparent.
 */
package io.github.talvatro.thousandsunnahindonesia;

import android.support.v4.view.ViewPager;
import android.view.View;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class DepthPageTransformer implements ViewPager.PageTransformer {

    public static final DepthPageTransformer.Companion Companion = new DepthPageTransformer.Companion(null);
    /**
     * Smallest scale, reached at position 1. It is static, so every instance shares it.
     */
    private static float MIN_SCALE = 0.75f;

    @Override
    public void transformPage(View view, float position)
    {
        int width;
        Intrinsics.checkParameterIsNotNull(view, "view");
        width = view.getWidth();
        // Only alpha changes here; translation and scale keep whatever an earlier call set.
        if (position < -1)
            view.setAlpha(0.0f);
        else if (position <= 0)
        {
            view.setAlpha(1.0f);
            view.setTranslationX(0.0f);
            view.setScaleX(1.0f);
            view.setScaleY(1.0f);
        } else if (position <= 1)
        {
            // Fade out, keep in place against the swipe and shrink towards MIN_SCALE
            view.setAlpha(1 - position);
            view.setTranslationX(width * -position);
            // Example: position 0.5 gives alpha 0.5, translation -width/2 and scale 0.25*0.5+0.75 =
            // 0.875.
            float scaleFactor = (1 - MIN_SCALE)
                    * (1 - Math.abs(position)) + MIN_SCALE;
            view.setScaleX(scaleFactor);
            view.setScaleY(scaleFactor);
        } else {
            view.setAlpha(0.0f);
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
