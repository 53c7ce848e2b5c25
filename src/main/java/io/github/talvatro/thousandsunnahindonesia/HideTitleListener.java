/*
 * Click handler that collapses a page's title area. It reads the page root from the shared holder
 * when clicked, hides the title container entirely and reveals the button that brings the title
 * back.
 */
package io.github.talvatro.thousandsunnahindonesia;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageButton;
import kotlin.jvm.internal.Ref;

final class HideTitleListener implements View.OnClickListener {
  final Ref.ObjectRef ref;

  HideTitleListener(Ref.ObjectRef ref) {
    this.ref = ref;
  }

  @Override
  public final void onClick(View v) {
    View root = (View) ref.element;
    ConstraintLayout titleContainer = (ConstraintLayout) root.findViewById(ViewIds.Ids.titleContainer);
    titleContainer.setVisibility(View.GONE);
    root = (View) ref.element;
    ImageButton showTitle = (ImageButton) root.findViewById(ViewIds.Ids.showTitle);
    showTitle.setVisibility(View.VISIBLE);
  }
}
