/*
 * Counterpart of the hide handler. On click it takes the page root from the shared holder, makes
 * the title container visible again and sets the show-title button to GONE, so only one of the two
 * is ever shown.
 */
package io.github.talvatro.thousandsunnahindonesia;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageButton;
import kotlin.jvm.internal.Ref;

final class ShowTitleListener implements View.OnClickListener {
  final Ref.ObjectRef ref;

  ShowTitleListener(Ref.ObjectRef ref) {
    this.ref = ref;
  }

  @Override
  public final void onClick(View v) {
    View root = (View) ref.element;
    ConstraintLayout titleContainer = (ConstraintLayout) root.findViewById(ViewIds.Ids.titleContainer);
    titleContainer.setVisibility(View.VISIBLE);
    root = (View) ref.element;
    ImageButton showTitle = (ImageButton) root.findViewById(ViewIds.Ids.showTitle);
    showTitle.setVisibility(View.GONE);
  }
}
