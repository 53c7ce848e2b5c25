// Stand-in for the kotlin-android-extensions synthetic properties of layout activity_subject_static
// on a View: its compiler plug-in does not load in kotlin-maven-plugin.
package kotlinx.android.synthetic.main.activity_subject_static.view

import android.view.View
import android.widget.TextView
import io.github.talvatro.thousandsunnahindonesia.R

val View.title: TextView get() = findViewById(R.id.title)!!
