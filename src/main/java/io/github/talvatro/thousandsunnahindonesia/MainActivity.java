/*
 * Main screen. After BaseActivity.onCreate has opened prefs and set the night mode, it sets the
 * activity_main layout and fills its RecyclerView as a vertical list from a SubjectAdapter given
 * this activity.
 */
package io.github.talvatro.thousandsunnahindonesia;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.HashMap;
import kotlin.jvm.internal.Intrinsics;

public final class MainActivity extends BaseActivity
{

    /**
     * A separate map from the private one in BaseActivity. Because the lookup below overrides the
     * base one, BaseActivity's own view lookups in onPostCreate also land in this map.
     */
    private HashMap _$_findViewCache;

    @Override
    public View _$_findCachedViewById(int i)
    {
        if (this._$_findViewCache == null)
            this._$_findViewCache = new HashMap();
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view == null)
        {
            view = findViewById(i);
            this._$_findViewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        // Must come after super.onCreate and before the lookups, since both the calls below and
        // BaseActivity.onPostCreate find their views in this layout.
        setContentView(R.layout.activity_main);
        RecyclerView recyclerView = (RecyclerView) _$_findCachedViewById(ViewIds.Ids.recyclerView);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView, "recyclerView");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        RecyclerView recyclerView2 = (RecyclerView) _$_findCachedViewById(ViewIds.Ids.recyclerView);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView2, "recyclerView");
        recyclerView2.setAdapter(new SubjectAdapter(this));
    }
}
