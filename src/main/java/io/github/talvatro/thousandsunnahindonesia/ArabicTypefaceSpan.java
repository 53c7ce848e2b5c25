/*
 * Draws and measures a span of text in one fixed Typeface. When the paint's earlier typeface was
 * bold or italic and the fixed one is not, it imitates the missing style on the paint. Drawing and
 * measuring both run the same helper, so measured widths match what is drawn.
 */
package io.github.talvatro.thousandsunnahindonesia;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;
import kotlin.jvm.internal.Intrinsics;

public final class ArabicTypefaceSpan extends TypefaceSpan
{

    private final Typeface arabicTypeface;

    public ArabicTypefaceSpan(String family, Typeface arabicTypeface)
    {
        // The family name only reaches the superclass, because both overrides below skip super and
        // apply arabicTypeface.
        super(family);
        Intrinsics.checkParameterIsNotNull(family, "family");
        Intrinsics.checkParameterIsNotNull(arabicTypeface, "arabicTypeface");
        this.arabicTypeface = arabicTypeface;
    }

    private final void applyTypeface(Paint paint, Typeface typeface)
    {
        Typeface oldTypeface = paint.getTypeface();
        // A paint with no typeface counts as style 0, so nothing is faked. Example: old style 3
        // (bold and italic) against a bold typeface gives 3 & ~1 = 2, so only the skew is applied.
        int oldStyle = oldTypeface == null ? 0 : oldTypeface.getStyle();
        // Styles the old typeface had but the new one lacks are faked
        int fakeStyle = oldStyle & ~typeface.getStyle();
        if ((fakeStyle & Typeface.BOLD) != 0)
            paint.setFakeBoldText(true);
        if ((fakeStyle & Typeface.ITALIC) != 0)
            paint.setTextSkewX(-0.25f);
        paint.setTypeface(typeface);
    }

    @Override
    public void updateDrawState(TextPaint textPaint)
    {
        Intrinsics.checkParameterIsNotNull(textPaint, "ds");
        applyTypeface(textPaint, this.arabicTypeface);
    }

    @Override
    public void updateMeasureState(TextPaint textPaint)
    {
        Intrinsics.checkParameterIsNotNull(textPaint, "paint");
        applyTypeface(textPaint, this.arabicTypeface);
    }
}
