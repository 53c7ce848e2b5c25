/*
 * Opens SubjectActivity as a tap on row 10 would, in its two layouts: a pager over all 36 subjects
 * when the device reports enough free memory, or a single static screen otherwise. page() finds
 * the view for one subject in either layout, so the same checks of text, Arabic styling, the size
 * slider, the title toggle and sharing run against both. The text size persists in the activity's
 * preferences, so the slider test clears them between rounds.
 */
package io.github.talvatro.thousandsunnahindonesia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ReadingTest {
    private static final String[] SUBJECTS = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.subjects);

    /** Starts SubjectActivity as a tap on row 10 does; paged when the device reports 200 MB free. */
    static SubjectActivity open(boolean paged) {
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // The tests expect the paged layout at 200 MB and the static one at 150 MB, so the
        // activity's threshold lies between the two.
        memory.availMem = paged ? 200L * 1024 * 1024 : 150L * 1024 * 1024;
        Context app = RuntimeEnvironment.getApplication();
        // Set before the activity is built, so the figure is in place when set-up runs.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        Intent intent = new Intent(app, SubjectActivity.class).putExtra("ADAPTER_POSITION", 10).putExtra("ADAPTER_BACKGROUND", 1);
        return Robolectric.buildActivity(SubjectActivity.class, intent).setup().get();
    }

    /** The view that shows subject {@code position}: a page of the pager, or the static screen. */
    static View page(SubjectActivity activity, int position) {
        ViewPager pager = activity.findViewById(R.id.viewPager);
        // The static layout has no pager, so the window's whole view tree stands for the one
        // subject.
        if (pager == null) return activity.getWindow().getDecorView();
        String number = String.format("%02d", position + 1);
        // The pager holds only the pages near the current one as children, not in position order,
        // so each is matched by its number text: position 10 looks for "11".
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (number.equals(((TextView) page.findViewById(R.id.number)).getText().toString())) return page;
        }
        throw new AssertionError("no page " + number);
    }

    private static void assertShowsSubject(View page, int position) {
        assertEquals(String.format("%02d", position + 1), ((TextView) page.findViewById(R.id.number)).getText().toString());
        assertEquals(SubjectData.getSubjectTitles().get(position), ((TextView) page.findViewById(R.id.title)).getText().toString());
        // The content view shows the subject's text after a leading newline.
        assertEquals("\n" + SUBJECTS[position], ((TextView) page.findViewById(R.id.content)).getText().toString());
        // The title block takes palette entry position % 9: for position 10 that is 1, the
        // ADAPTER_BACKGROUND that open sends.
        assertEquals(SubjectData.getBackgroundDrawables()[position % 9], shadowOf(page.findViewById(R.id.titleContainer).getBackground()).getCreatedFromResId());
    }

    @Test
    public void pagedReadingShowsAllSubjectsFromTheTappedOne() {
        SubjectActivity activity = open(true);
        ViewPager pager = activity.findViewById(R.id.viewPager);
        assertEquals(36, pager.getAdapter().getCount());
        assertEquals(10, pager.getCurrentItem());
        for (int position = 9; position <= 11; position++) {
            assertShowsSubject(page(activity, position), position);
        }
        // DepthPageTransformer shrinks the page waiting on the right to 0.75 and fades it out.
        assertEquals(0.75f, page(activity, 11).getScaleX(), 0.001f);
        assertEquals(0f, page(activity, 11).getAlpha(), 0.001f);
    }

    @Test
    public void staticReadingShowsTheTappedSubjectInItsRowsColours() {
        SubjectActivity activity = open(false);
        assertTrue(activity.findViewById(R.id.viewPager) == null);
        assertShowsSubject(page(activity, 10), 10);
        // In the static layout the number badge takes the row colour too: palette index 1 gives
        // list_item_number_background2.
        assertEquals(R.drawable.list_item_number_background2, shadowOf(activity.findViewById(R.id.number).getBackground()).getCreatedFromResId());
    }

    @Test
    public void arabicRunsGetTheArabicFontAtOneAndAHalfTimesTheSize() {
        Spanned text = (Spanned) ((TextView) open(false).findViewById(R.id.content)).getText();
        int arabicStart = text.toString().indexOf("بسم");
        int latinStart = text.toString().indexOf("Teks");
        // Subject 10 holds one Arabic run, followed by Latin text starting with Teks.
        ArabicTypefaceSpan[] fonts = text.getSpans(0, text.length(), ArabicTypefaceSpan.class);
        RelativeSizeSpan[] sizes = text.getSpans(0, text.length(), RelativeSizeSpan.class);
        assertEquals(1, fonts.length);
        assertEquals(1, sizes.length);
        assertEquals(1.5f, sizes[0].getSizeChange(), 0f);
        assertEquals(arabicStart, text.getSpanStart(fonts[0]));
        // The span covers the Arabic words exactly, without the space or text that follows.
        assertEquals("بسم الله", text.subSequence(arabicStart, text.getSpanEnd(fonts[0])).toString());
        // Any span type counts, so neither the Latin text nor what precedes the Arabic run is
        // styled.
        assertEquals(0, text.getSpans(latinStart, text.length(), Object.class).length);
        assertEquals(0, text.getSpans(0, arabicStart, Object.class).length);
        // Here the Arabic run ends the string, so a run reaching the end of the text must still
        // get its span.
        Spanned ending = SubjectData.applyArabicStyle(RuntimeEnvironment.getApplication(), "Teks بسم الله");
        ArabicTypefaceSpan[] endFonts = ending.getSpans(0, ending.length(), ArabicTypefaceSpan.class);
        assertEquals(1, endFonts.length);
        assertEquals("بسم الله", ending.subSequence(ending.getSpanStart(endFonts[0]), ending.getSpanEnd(endFonts[0])).toString());
    }

    @Test
    public void arabicFontFakesOnlyTheStylesItLacks() {
        TextPaint paint = new TextPaint();
        // The paint asks for bold italic while the span's typeface is only bold: the span keeps
        // fake bold off and fakes the italic with a skew of -0.25.
        paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD_ITALIC));
        Typeface bold = Typeface.create(Typeface.DEFAULT, Typeface.BOLD);
        new ArabicTypefaceSpan("AlQalamQuran", bold).updateDrawState(paint);
        assertEquals(bold, paint.getTypeface());
        assertFalse(paint.isFakeBoldText());
        assertEquals(-0.25f, paint.getTextSkewX(), 0f);
        TextPaint plain = new TextPaint();
        // Measuring with a plain paint sets the typeface but adds no skew, since no italic was
        // asked for.
        new ArabicTypefaceSpan("AlQalamQuran", bold).updateMeasureState(plain);
        assertEquals(bold, plain.getTypeface());
        assertEquals(0f, plain.getTextSkewX(), 0f);
    }

    private static SeekBar openTextSizeControl(View page) {
        page.findViewById(R.id.controlTextSize).performClick();
        return ShadowDialog.getLatestDialog().findViewById(R.id.textSizeControlSlider);
    }

    private static float textSize(View page) {
        return ((TextView) page.findViewById(R.id.content)).getTextSize();
    }

    @Test
    public void sliderSetsAndSavesTheTextSizeAtTenOrMore() {
        for (boolean paged : new boolean[] {false, true}) {
            SubjectActivity activity = open(paged);
            assertEquals(16f, textSize(page(activity, 10)), 0f);
            System.gc(); // SharedPreferences holds its listeners weakly
            SeekBar slider = openTextSizeControl(page(activity, 10));
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            // Progress sets the size directly: 24 gives a text size of 24.
            slider.setProgress(24);
            assertEquals(24f, textSize(page(activity, 10)), 0f);
            assertEquals(24f, activity.getPrefs().getFloat("ContentTextSize", 0), 0f);
            if (paged) {
                // Pages 9 and 11 follow without being touched; after the gc above, this holds only
                // if whatever listens for the change is still strongly reachable.
                assertEquals(24f, textSize(page(activity, 9)), 0f);
                assertEquals(24f, textSize(page(activity, 11)), 0f);
            }
            slider.setProgress(4);
            // Progress below 10 is raised to 10, and the size and the saved value follow: 4
            // becomes 10.
            assertEquals(10, slider.getProgress());
            assertEquals(10f, textSize(page(activity, 10)), 0f);
            assertEquals(10f, activity.getPrefs().getFloat("ContentTextSize", 0), 0f);
            // A new activity reads the saved 10 from ContentTextSize rather than starting at 16.
            SubjectActivity next = open(paged);
            assertEquals(10f, textSize(page(next, 10)), 0f);
            assertEquals(10, openTextSizeControl(page(next, 10)).getProgress());
            // Clears the saved size so the paged round starts again at the default of 16; commit
            // writes at once.
            activity.getPrefs().edit().clear().commit();
        }
    }

    @Test
    public void titleBlockHidesAndShows() {
        for (boolean paged : new boolean[] {false, true}) {
            View page = page(open(paged), 10);
            page.findViewById(R.id.hideTitle).performClick();
            assertEquals(View.GONE, page.findViewById(R.id.titleContainer).getVisibility());
            assertEquals(View.VISIBLE, page.findViewById(R.id.showTitle).getVisibility());
            page.findViewById(R.id.showTitle).performClick();
            assertEquals(View.VISIBLE, page.findViewById(R.id.titleContainer).getVisibility());
            assertEquals(View.GONE, page.findViewById(R.id.showTitle).getVisibility());
        }
    }

    @Test
    public void shareSendsTheSubjectsTitleAndText() {
        for (boolean paged : new boolean[] {false, true}) {
            SubjectActivity activity = open(paged);
            page(activity, 10).findViewById(R.id.share).performClick();
            Intent chooser = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertNotNull(send);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals("text/plain", send.getType());
            assertEquals(SubjectData.getSubjectTitles().get(10), send.getStringExtra(Intent.EXTRA_SUBJECT));
            // The shared text is the raw subject, without the leading newline the content view
            // adds.
            assertEquals(SUBJECTS[10], send.getStringExtra(Intent.EXTRA_TEXT));
        }
    }
}
