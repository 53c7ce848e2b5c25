/*
 * Feeds the subject list to a RecyclerView. Each row is inflated from the list item layout, filled
 * with a formatted number and title from SubjectData, and coloured from a repeating pair of
 * drawable palettes. The view holder records which palette index its row got. When tapped, it
 * starts SubjectActivity with the row's adapter position and that index as extras.
 */
package io.github.talvatro.thousandsunnahindonesia;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public final class SubjectAdapter extends RecyclerView.Adapter<SubjectAdapter.SubjectViewHolder> {
  private final Context context;

  public SubjectAdapter(final Context context) {
    this.context = context;
  }

  /**
   * The row count follows the title list, so the rows shown stay in step with the titles indexed
   * during binding.
   */
  @Override public int getItemCount() {
    return SubjectData.getSubjectTitles().size();
  }

  @Override public SubjectViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
    // Inflating with the parent but attachToRoot false lets the layout use the parent's layout
    // params while the RecyclerView handles attachment itself.
    final View v = LayoutInflater.from(context).inflate(R.layout.list_item, parent, false);
    return new SubjectViewHolder(v, context);
  }

  @Override public void onBindViewHolder(final SubjectViewHolder holder, final int position) {
    final String number = SubjectData.formatNumber(position);
    final String title = SubjectData.getSubjectTitles().get(position);
    holder.bindTexts(number, title);
    // Wrap the position around so the background palette repeats
    int pos = position;
    // Subtracting the palette length until the value is in range gives position modulo that
    // length; with 4 drawables, position 9 goes to 5 and then to 1.
    while (pos >= SubjectData.getBackgroundDrawables().length) {
      pos -= SubjectData.getBackgroundDrawables().length;
    }
    // Both palettes are indexed with the same value, so the number background array must be at
    // least as long as the item background array.
    holder.bindBackgrounds(SubjectData.getBackgroundDrawables()[pos], SubjectData.getNumberBackgroundDrawables()[pos], pos);
  }

  public static final class SubjectViewHolder extends RecyclerView.ViewHolder {
    private final Context context;
    private int background;

    public SubjectViewHolder(final View itemView, final Context context) {
      super(itemView);
      this.context = context;
      itemView.setOnClickListener(new View.OnClickListener() {
        @Override public final void onClick(final View it) {
          Intent i = new Intent(SubjectViewHolder.this.getContext(), SubjectActivity.class);
          // getAdapterPosition is read at click time rather than captured at creation, so it
          // reflects the row's current place after the holder is rebound.
          i.putExtra("ADAPTER_POSITION", SubjectViewHolder.this.getAdapterPosition());
          i.putExtra("ADAPTER_BACKGROUND", SubjectViewHolder.this.getBackground());
          SubjectViewHolder.this.getContext().startActivity(i);
        }
      });
    }

    public final Context getContext() {
      return context;
    }

    public final int getBackground() {
      return background;
    }

    public final void bindBackgrounds(final int itemBackground, final int numberBackground, int background) {
      View itemView = this.itemView;
      ((LinearLayout) itemView.findViewById(ViewIds.Ids.item)).setBackgroundResource(itemBackground);
      itemView = this.itemView;
      ((AppCompatTextView) itemView.findViewById(ViewIds.Ids.number)).setBackgroundResource(numberBackground);
      this.background = background;
    }

    public final void bindTexts(final String number, final String title) {
      View itemView = this.itemView;
      AppCompatTextView number_ = (AppCompatTextView) itemView.findViewById(ViewIds.Ids.number);
      number_.setText(number);
      itemView = this.itemView;
      AppCompatTextView title_ = (AppCompatTextView) itemView.findViewById(ViewIds.Ids.title);
      title_.setText(title);
    }
  }
}
