/*
 * Opens one numbered subject, chosen by the "ADAPTER_POSITION" extra, and picks its layout from
 * free system memory. With more than 150 MB available it shows a swipeable pager of all subjects,
 * starting at that position. Otherwise it builds a single static page: the text is styled by
 * applyArabicStyle, and the title, number and colours come from the lists in Subjects.kt. The
 * static page keeps its text size in preferences under "ContentTextSize". The size is read when
 * the page opens and written whenever the slider moves, so every read and write must use that same
 * key.
 */
package io.github.talvatro.thousandsunnahindonesia

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatDialog
import android.support.v7.widget.AppCompatSeekBar
import android.view.View
import android.widget.SeekBar
import kotlinx.android.synthetic.main.activity_subject.*
import kotlinx.android.synthetic.main.activity_subject_static.*
import kotlinx.android.synthetic.main.activity_subject_static.view.*

/**
 * The subject activity.
 */
class SubjectActivity : BaseActivity() {
    // Available memory in megabytes; decides between the paged and the static layout.
    private val availableMemoryMegabytes: Long
        get() {
            val memoryInfo = ActivityManager.MemoryInfo()
            val activityManager = this.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            activityManager.getMemoryInfo(memoryInfo)
            // availMem is in bytes, so dividing by 1024 * 1024 gives whole megabytes, rounded
            // down. For example, 157,286,400 bytes gives 150, which still takes the static layout
            // because the check below is strictly greater than.
            return memoryInfo.availMem / (1024 * 1024)
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val availableMemory = availableMemoryMegabytes
        if (availableMemory > 150) {
            setContentView(R.layout.activity_subject)
            setShowInterstitial(true)

            // A missing extra falls back to 0, the first subject.
            val adapterPosition = intent.getIntExtra("ADAPTER_POSITION", 0)

            val adapter = SubjectPagerAdapter(this, prefs)
            viewPager.adapter = adapter
            viewPager.currentItem = adapterPosition

            viewPager.setPageTransformer(true, DepthPageTransformer())
        } else {
            setContentView(R.layout.activity_subject_static)
            setShowInterstitial(true)

            val adapterPosition = intent.getIntExtra("ADAPTER_POSITION", 0)
            // This index picks from the nine-entry drawable arrays, so it must be 0 to 8, or the
            // array lookups below throw.
            val adapterBackground = intent.getIntExtra("ADAPTER_BACKGROUND", 0)
            // The same position indexes both R.array.subjects and the title list, so the two must
            // stay equal in length and order.
            val subject = resources.getStringArray(R.array.subjects)[adapterPosition]

            // The dialog is created once here and reused by every tap on controlTextSize.
            val textSizeControlDialog = AppCompatDialog(this)

            titleContainer.setBackgroundResource(getBackgroundDrawables()[adapterBackground])
            number.setBackgroundResource(getNumberBackgroundDrawables()[adapterBackground])
            number.text = formatNumber(adapterPosition)
            titleContainer.title.text = getSubjectTitles()[adapterPosition]

            content.text = applyArabicStyle(this, subject)
            content.textSize = prefs.getFloat("ContentTextSize", 16f)

            textSizeControlDialog.setContentView(R.layout.text_size_control)
            val textSizeControlSlider = textSizeControlDialog.findViewById<AppCompatSeekBar>(R.id.textSizeControlSlider)!!
            // The slider starts at the saved size, truncated to an int.
            textSizeControlSlider.progress = prefs.getFloat("ContentTextSize", 16f).toInt()

            hideTitle.setOnClickListener {
                titleContainer.visibility = View.GONE
                showTitle.visibility = View.VISIBLE
            }

            showTitle.setOnClickListener {
                titleContainer.visibility = View.VISIBLE
                showTitle.visibility = View.GONE
            }

            controlTextSize.setOnClickListener {
                // Each tap installs a fresh listener before showing the dialog, and it replaces
                // any earlier one, so only one listener is active at a time.
                val textSizeControlSlider = textSizeControlDialog.findViewById<AppCompatSeekBar>(R.id.textSizeControlSlider)!!
                textSizeControlSlider.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                        var newProgress = progress
                        // Sizes below 10 are pushed back to 10 on both the slider and the text, so
                        // the content never shrinks under 10. For example, dragging to 4 shows and
                        // stores 10.
                        if (newProgress < 10) {
                            seekBar?.progress = 10
                            newProgress = 10
                        }
                        // The Kotlin textSize setter calls setTextSize(float), which reads the
                        // value as sp.
                        content.textSize = newProgress.toFloat()
                        prefs.edit().putFloat("ContentTextSize", newProgress.toFloat()).apply()
                    }

                    override fun onStartTrackingTouch(seekBar: SeekBar?) {

                    }

                    override fun onStopTrackingTouch(seekBar: SeekBar?) {

                    }
                })
                textSizeControlDialog.show()
            }

            // Shares the raw subject string rather than the styled spannable, with the subject
            // title as the message subject.
            share.setOnClickListener {
                val sharingIntent = Intent(Intent.ACTION_SEND)
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getSubjectTitles()[adapterPosition])
                sharingIntent.putExtra(Intent.EXTRA_TEXT, subject)
                sharingIntent.type = "text/plain"
                startActivity(Intent.createChooser(sharingIntent, "Share with your Friends"))
            }
        }
    }
}
