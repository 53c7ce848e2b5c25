// Stand-in for the kotlin-android-extensions synthetic properties of layout activity_subject: its
// compiler plug-in does not load in kotlin-maven-plugin.
package kotlinx.android.synthetic.main.activity_subject

import android.app.Activity
import android.support.v4.view.ViewPager
import io.github.talvatro.thousandsunnahindonesia.R

/**
 * Finds the view anew on every read; the plug-in caches it per activity.
 */
val Activity.viewPager: ViewPager get() = findViewById(R.id.viewPager)!!
