/*
 * Checks MainActivity's subject list: every row is bound by hand and compared with SubjectData,
 * and a tap on a laid-out row is compared with the intent it starts.
 */
package io.github.talvatro.thousandsunnahindonesia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void listsThirtySixNumberedSubjectsWithARepeatingPalette() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        RecyclerView.Adapter adapter = list.getAdapter();
        assertEquals(36, adapter.getItemCount());
        for (int i = 0; i < 36; i++) {
            // Holders are created and bound by hand, so all 36 rows are checked without a layout
            // pass, though only a few would fit on screen.
            SubjectAdapter.SubjectViewHolder row = (SubjectAdapter.SubjectViewHolder) adapter.createViewHolder(list, 0);
            adapter.bindViewHolder(row, i);
            assertEquals(String.format("%02d", i + 1), ((TextView) row.itemView.findViewById(R.id.number)).getText().toString());
            assertEquals(SubjectData.getSubjectTitles().get(i), ((TextView) row.itemView.findViewById(R.id.title)).getText().toString());
            // The holder keeps its palette index, cycling through 0 to 8: row 10 gives 1 and row
            // 35 gives 8.
            assertEquals(i % 9, row.getBackground());
            assertEquals(SubjectData.getBackgroundDrawables()[i % 9], shadowOf(row.itemView.getBackground()).getCreatedFromResId());
        }
    }

    @Test
    public void tappingARowOpensItsSubject() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Only laid-out rows have holders; scrolling to 10 and laying out at 320 by 470 px puts
        // row 10 on screen, else the lookup below returns null.
        list.scrollToPosition(10);
        list.measure(320, 470);
        list.layout(0, 0, 320, 470);
        list.findViewHolderForAdapterPosition(10).itemView.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SubjectActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(10, started.getIntExtra("ADAPTER_POSITION", -1));
        assertEquals(1, started.getIntExtra("ADAPTER_BACKGROUND", -1));
    }
}
