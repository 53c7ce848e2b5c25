/*
 * Holds the fixed subject titles and two parallel drawable lists, plus helpers that number a
 * subject and style its Arabic passages. JvmName exposes these top-level functions to Java as
 * static members of SubjectData. applyArabicStyle scans the text once and records where each run
 * of Arabic letters or digits begins. When a run closes, it attaches a custom Arabic typeface span
 * and a 1.5× size span to the same range.
 */
@file:JvmName("SubjectData")

package io.github.talvatro.thousandsunnahindonesia

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.RelativeSizeSpan

/**
 * Entry i is the title of subject i. SubjectActivity indexes this list with the same position it
 * uses for R.array.subjects, so the entries must match that array in count and order.
 */
private val subjectTitles = arrayListOf(
        "Bagaimana supaya Allah swt. Mencintai anda?",
        "Sunnah ketika bangun dari tidur",
        "Masuk dan keluar dari toilet",
        "Sunnah berwudhu",
        "Bersiwak",
        "Sunnah dalam memakai alas kaki",
        "Sunnah dalam berpakaian",
        "Masuk dan keluar dari rumah",
        "Sunnah pergi ke mesjid",
        "Sunnah Adzan",
        "Sunnah Iqamah",
        "Shalat menghadap tirai _ penghalang yang di letakkan di sebelah kiblat",
        "Permasalahan-permasalahan mengenai sitar _ penghalang",
        "Shalat sunnah yang di laksanakan dalam sehari semalam",
        "Sunnah Qiyaamullail _Tahajjud",
        "Shalat witir dan sunnah-sunnahnya",
        "Sunnah shalat Fajr _ shalat subuh",
        "Duduk setelah shalat _ fardhu",
        "Sunnah Qauliyah dalam shalat",
        "Sunnah Fi’liyah dalam shalat",
        "Sunnah yang di lakukan ketika sedang ruku’",
        "Sunnah yang di lakukan ketika sujud",
        "Sunnah setelah shalat fardhu",
        "Sunnah (zikir-zikir) yang di ucapkan di waktu pagi hari",
        "Sunnah ketika bertemu seseorang",
        "Sunnah ketika makan",
        "Sunnah ketika minum",
        "Melakasanakan shalat-shalat sunnah di rumah",
        "Sunnah ketika meninggalkan suatu majlis pertemuan",
        "Sunnah sebelum tidur",
        "Niat yang ikhlas dan baik setiap melakukan aktivitas",
        "Memanfaatkan satu waktu untuk meraih banyak ibadah",
        "Berzikir kepada Allah swt. Dalam setiap waktunya",
        "Bertafakut (mengingat) karunia-karunia Allah Swt.",
        "Menamatkan al Qur’an dalam setiap bulan",
        "Kesimpulan"
)

/**
 * Nine entries, paired index for index with numberBackgroundDrawables. Callers use one background
 * index for both arrays.
 */
private val backgroundDrawables = intArrayOf(
        R.drawable.list_item_background1,
        R.drawable.list_item_background2,
        R.drawable.list_item_background3,
        R.drawable.list_item_background4,
        R.drawable.list_item_background5,
        R.drawable.list_item_background6,
        R.drawable.list_item_background7,
        R.drawable.list_item_background8,
        R.drawable.list_item_background9
)

private val numberBackgroundDrawables = intArrayOf(
        R.drawable.list_item_number_background1,
        R.drawable.list_item_number_background2,
        R.drawable.list_item_number_background3,
        R.drawable.list_item_number_background4,
        R.drawable.list_item_number_background5,
        R.drawable.list_item_number_background6,
        R.drawable.list_item_number_background7,
        R.drawable.list_item_number_background8,
        R.drawable.list_item_number_background9
)

/**
 * Turns a zero-based position into a one-based label padded to two digits: 0 gives "01", 8 gives
 * "09" and 9 gives "10".
 */
fun formatNumber(number: Int) = if (number < 9) "0" + (number + 1).toString() else (number + 1).toString()

fun getSubjectTitles() = subjectTitles

fun getBackgroundDrawables() = backgroundDrawables

fun getNumberBackgroundDrawables() = numberBackgroundDrawables

private const val ARABIC_FONT = "AlQalamQuran"
private const val ARABIC_FONT_FILE_NAME = "alqalamquran.ttf"

fun applyArabicStyle(context: Context, content: String): SpannableString {
    // The leading newline shifts every index of the given text by one, and the returned text keeps
    // it.
    val newContent = "\n$content"
    val newContentSpannable = SpannableString(newContent)

    // i is incremented before each character is examined, so inside the loop the current character
    // sits at index i - 1.
    var i = 0
    var isArabicChar = false
    var start = -1

    newContent.toCharArray().forEach {
        i++
        // Apply arabic styles if it is a digit/char
        if (Character.isLetterOrDigit(it)) {
            val unicodeBlock = Character.UnicodeBlock.of(it)
            if (unicodeBlock == Character.UnicodeBlock.ARABIC) {
                if (!isArabicChar) {
                    isArabicChar = true
                    start = i - 1
                }
            } else if (isArabicChar) {
                isArabicChar = false
                // For "\nاب c", reaching 'c' gives i = 5 and end = 3, so the exclusive span covers
                // indices 1 and 2; for "\nابc" the last Arabic character is at i - 2, so end = i - 1.
                val end = if (Character.UnicodeBlock.of(newContent[i - 2]) ==
                        Character.UnicodeBlock.ARABIC) i - 1 else i - 2

                // A typeface is loaded from the asset file again for every run that closes.
                val assetsTypeface = Typeface.createFromAsset(context.assets,
                        ARABIC_FONT_FILE_NAME)
                // The INCLUSIVE_INCLUSIVE flags make text inserted at either edge of the range
                // take on the styling as well.
                newContentSpannable.setSpan(ArabicTypefaceSpan(ARABIC_FONT,
                        assetsTypeface),
                        start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                newContentSpannable.setSpan(RelativeSizeSpan(1.5f), start,
                        end, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                start = -1
            }
        }
    }
    // A run that reaches the end of the text is closed there.
    if (isArabicChar) {
        // Here the run ends at newContent.length, so any trailing spaces or punctuation after the
        // last Arabic character are styled too.
        val assetsTypeface = Typeface.createFromAsset(context.assets, ARABIC_FONT_FILE_NAME)
        newContentSpannable.setSpan(ArabicTypefaceSpan(ARABIC_FONT, assetsTypeface),
                start, newContent.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        newContentSpannable.setSpan(RelativeSizeSpan(1.5f), start,
                newContent.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
    }
    return newContentSpannable
}
