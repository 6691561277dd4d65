/*
 * On click, this opens a full-screen popup whose number picker shows the activity's tempo options,
 * with the activity's bpmRange index selected. The back key and the close button dismiss the
 * popup. Picker changes and the reset button are handled by listeners that share one
 * DrummerActivityHolder, built fresh from the activity on each click. Sections of the shared popup
 * layout that do not apply here are hidden. Any exception while the popup is built or shown is
 * logged and swallowed, so no popup appears.
 */
package app.drummer.tempo

import android.content.Context
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import app.analytics.Analytics
import app.parser.table.DisplayUtils
import cn.carbswang.android.numberpickerview.library.NumberPickerView
import com.zallatix.backtrackit.R
import com.zallatix.backtrackit.activities.drummer.DrummerActivity

class DrummerTempoClickListener(val activity: DrummerActivity) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        val rv = activity.rootView
        val bpmRange = activity.bpmRange
        val tempos = activity.trackBpmOptions
        val h = DrummerActivityHolder(activity)
        try {
            val layoutInflater = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val contentView = layoutInflater.inflate(R.layout.popup_selector, rv, false)

            // The popup is focusable so the back key can reach
            // the content view's key listener.
            val popupWindow = PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true)
            popupWindow.contentView.isFocusableInTouchMode = true
            popupWindow.contentView.setOnKeyListener(PopupBackKeyListener(popupWindow))

            val numPicker: NumberPickerView = popupWindow.contentView.findViewById(R.id.number_picker)
            numPicker.displayedValues = tempos
            // The index range is fixed at 0 to 39 whatever the length of tempos, so bpmRange has
            // to fall inside it.
            numPicker.maxValue = 39
            numPicker.minValue = 0
            numPicker.setContentTextTypeface(DisplayUtils.typeface)
            // The value is set after the bounds so it is checked against the final range.
            numPicker.value = bpmRange

            popupWindow.contentView.findViewById<View>(R.id.musicstaxContainer).visibility = View.GONE
            popupWindow.contentView.findViewById<View>(R.id.topContainer).visibility = View.GONE
            popupWindow.contentView.findViewById<View>(R.id.topContainerSeparator).visibility = View.GONE

            popupWindow.contentView.findViewById<View>(R.id.tv_close).setOnClickListener(PopupDismissClickListener(popupWindow))
            popupWindow.showAtLocation(rv, Gravity.CENTER, 0, 0)
            // The value-change and reset listeners are attached only after the popup is shown.
            numPicker.setOnValueChangedListener(PickerValueChangeListener(h))
            popupWindow.contentView.findViewById<View>(R.id.tv_reset).setOnClickListener(
                PickerResetClickListener(numPicker, h)
            )
            // This runs only if every step above succeeded, because an exception jumps straight to
            // the catch.
            Analytics.logEvent(activity, "Interactive Drummer Clicked Shift Tempo")
        } catch (e: Exception) {
            e.printStackTrace()
            Log.w("DrummerTempoPopup", "exception showing tempo dialog$e")
        }
    }
}
