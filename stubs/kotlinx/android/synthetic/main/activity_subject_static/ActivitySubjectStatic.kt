// Stand-in for the kotlin-android-extensions synthetic properties of layout activity_subject_static:
// its compiler plug-in does not load in kotlin-maven-plugin.
package kotlinx.android.synthetic.main.activity_subject_static

import android.app.Activity
import android.support.constraint.ConstraintLayout
import android.widget.ImageButton
import android.widget.TextView
import io.github.talvatro.thousandsunnahindonesia.R

/**
 * Unlike the plug-in's properties, these getters cache nothing and look the view up on every read.
 */
val Activity.titleContainer: ConstraintLayout get() = findViewById(R.id.titleContainer)!!
val Activity.number: TextView get() = findViewById(R.id.number)!!
val Activity.content: TextView get() = findViewById(R.id.content)!!
val Activity.hideTitle: ImageButton get() = findViewById(R.id.hideTitle)!!
val Activity.showTitle: ImageButton get() = findViewById(R.id.showTitle)!!
val Activity.controlTextSize: ImageButton get() = findViewById(R.id.controlTextSize)!!
val Activity.share: ImageButton get() = findViewById(R.id.share)!!
