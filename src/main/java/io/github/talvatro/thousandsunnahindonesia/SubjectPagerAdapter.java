/*
 * Builds one swipeable page per entry of the subjects string array, showing its number, title and
 * Arabic-styled body text with the same repeating palettes as the list. All pages share one
 * text-size dialog. Its slider, opened from a page, resizes that page's body and stores the size
 * under ContentTextSize in SharedPreferences. Each page also registers a preference listener, so a
 * stored size change resizes its body as well. A Kotlin ObjectRef holds the page root, so the
 * anonymous listeners and the title toggle handlers all read the same view.
 */
package io.github.talvatro.thousandsunnahindonesia;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v7.app.AppCompatDialog;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.AppCompatSeekBar;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.SeekBar;
import kotlin.jvm.internal.Ref;

public final class SubjectPagerAdapter extends PagerAdapter {
  private final Context context;
  private final SharedPreferences prefs;
  private final LayoutInflater inflater;
  private final String[] subjects;
  /**
   * Created once in the constructor and reused by every page; only its slider listener is swapped
   * when a page opens it.
   */
  private final AppCompatDialog textSizeDialog;
  public SharedPreferences.OnSharedPreferenceChangeListener prefsListener;

  public SubjectPagerAdapter(final Context context, final SharedPreferences prefs) {
    this.context = context;
    this.prefs = prefs;
    this.inflater = LayoutInflater.from(this.context);
    final String[] subjects = this.context.getResources().getStringArray(R.array.subjects);
    this.subjects = subjects;
    this.textSizeDialog = new AppCompatDialog(this.context);
    this.textSizeDialog.setContentView(R.layout.text_size_control);
    final AppCompatSeekBar tsc = (AppCompatSeekBar) this.textSizeDialog.findViewById(ViewIds.Ids.textSizeControlSlider);
    // The stored size is a float but the slider works in ints, so a saved 16.5 shows as 16.
    tsc.setProgress((int) this.prefs.getFloat("ContentTextSize", 16.0F));
  }

  @Override public int getCount() {
    return subjects.length;
  }

  @Override public boolean isViewFromObject(final View view, final Object object) {
    // instantiateItem returns each page as its own view, so an identity comparison is enough.
    return view == object;
  }

  @Override public void destroyItem(final ViewGroup container, final int position, final Object object) {
    // Pairs with the addView in instantiateItem, since the key object is the page view itself.
    container.removeView((View) object);
  }

  @Override public Object instantiateItem(final ViewGroup container, final int position) {
    final Ref.ObjectRef<View> view = new Ref.ObjectRef<>();
    // Inflated with no parent; the page is attached only by the addView at the end, after all its
    // wiring is done.
    view.element = this.inflater.inflate(R.layout.subject, null, false);
    View root = (View) view.element;
    AppCompatTextView number = (AppCompatTextView) root.findViewById(ViewIds.Ids.number);
    number.setText(SubjectData.formatNumber(position));
    root = (View) view.element;
    AppCompatTextView title = (AppCompatTextView) root.findViewById(ViewIds.Ids.title);
    title.setText(SubjectData.getSubjectTitles().get(position));
    root = (View) view.element;
    AppCompatTextView content = (AppCompatTextView) root.findViewById(ViewIds.Ids.content);
    // Body text comes from the raw subjects array passed through applyArabicStyle, while the
    // number and title come from SubjectData, so both sources must be indexed alike.
    content.setText(SubjectData.applyArabicStyle(this.context, subjects[position]));
    root = (View) view.element;
    content = (AppCompatTextView) root.findViewById(ViewIds.Ids.content);
    // 16 is the fallback size when nothing has been stored yet.
    content.setTextSize(this.prefs.getFloat("ContentTextSize", 16.0F));
    // Wrap the position around so the background palette repeats
    int pos = position;
    while (pos >= SubjectData.getBackgroundDrawables().length) {
      pos -= SubjectData.getBackgroundDrawables().length;
    }
    root = (View) view.element;
    ((ConstraintLayout) root.findViewById(ViewIds.Ids.titleContainer)).setBackgroundResource(SubjectData.getBackgroundDrawables()[pos]);
    root = (View) view.element;
    ((AppCompatTextView) root.findViewById(ViewIds.Ids.number)).setBackgroundResource(SubjectData.getNumberBackgroundDrawables()[pos]);
    root = (View) view.element;
    ((AppCompatImageButton) root.findViewById(ViewIds.Ids.share)).setOnClickListener(new View.OnClickListener() {
      @Override public final void onClick(final View it) {
        final Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        // The share carries the unstyled subject string, not the styled text shown on the page.
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, SubjectData.getSubjectTitles().get(position));
        sharingIntent.putExtra(Intent.EXTRA_TEXT, subjects[position]);
        sharingIntent.setType("text/plain");
        SubjectPagerAdapter.this.getContext().startActivity(Intent.createChooser(sharingIntent, "Share with your Friends"));
      }
    });
    root = (View) view.element;
    ((ImageButton) root.findViewById(ViewIds.Ids.hideTitle)).setOnClickListener(new HideTitleListener(view));
    root = (View) view.element;
    ((ImageButton) root.findViewById(ViewIds.Ids.showTitle)).setOnClickListener(new ShowTitleListener(view));
    // Each new page overwrites this field. SharedPreferences holds listeners only weakly, so each
    // page's view keeps its own listener as its tag.
    prefsListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
      @Override public final void onSharedPreferenceChanged(SharedPreferences prefs, final String key) {
        // Reacts only to the size key; other preference edits leave the page untouched.
        if ("ContentTextSize".equals(key)) {
          View root = (View) view.element;
          AppCompatTextView content = (AppCompatTextView) root.findViewById(ViewIds.Ids.content);
          content.setTextSize(SubjectPagerAdapter.this.getPrefs().getFloat("ContentTextSize", 16.0F));
        }
      }
    };
    prefs.registerOnSharedPreferenceChangeListener(prefsListener);
    ((View) view.element).setTag(prefsListener);
    root = (View) view.element;
    ((ImageButton) root.findViewById(ViewIds.Ids.controlTextSize)).setOnClickListener(new View.OnClickListener() {
      @Override public final void onClick(final View v) {
        // The shared dialog's slider listener is replaced on each click, so slider moves resize
        // only the page whose button opened it last.
        final View dialogView = textSizeDialog.findViewById(ViewIds.Ids.textSizeControlSlider);
        ((AppCompatSeekBar) dialogView).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
          @Override public void onStartTrackingTouch(SeekBar seekBar) {}
          @Override public void onStopTrackingTouch(SeekBar seekBar) {}

          @Override
          public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Keep the text size at 10 or above
            if (progress < 10) {
              if (seekBar != null) {
                // setProgress(10) fires onProgressChanged again with 10, which passes the check
                // and applies size 10.
                seekBar.setProgress(10);
              }
              progress = 10;
            }
            final View root = (View) view.element;
            final AppCompatTextView content = (AppCompatTextView) root.findViewById(ViewIds.Ids.content);
            content.setTextSize(progress);
            // Saving the size also notifies every still-registered page listener, so other live
            // pages resize through the preference callback.
            getPrefs().edit().putFloat("ContentTextSize", progress).apply();
          }
        });
        getTextSizeDialog().show();
      }
    });
    // PagerAdapter requires the view to be added to the container here; the same view is returned
    // as the page key.
    container.addView((View) view.element);
    root = (View) view.element;
    return root;
  }

  public final String[] getSubjects() {
    return subjects;
  }

  public final AppCompatDialog getTextSizeDialog() {
    return textSizeDialog;
  }

  public final Context getContext() {
    return context;
  }

  public final SharedPreferences getPrefs() {
    return prefs;
  }
}
