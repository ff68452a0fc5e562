// The views of layout bottom_sheet_number_item as the Kotlin Android Extensions plugin exposed them
// on a Fragment (the plugin is gone; only the properties NumberItemBottomSheet reads).
package kotlinx.android.synthetic.main.bottom_sheet_number_item

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.cylanex.t1sdk.R

val Fragment.tvItemsNumberItemBottomSheet: TextView get() = requireView().findViewById(R.id.tvItemsNumberItemBottomSheet)
val Fragment.etTimeClockBottomSheetView: EditText get() = requireView().findViewById(R.id.etTimeClockBottomSheetView)
val Fragment.btnConfirmNumberItemBottomSheet: View get() = requireView().findViewById(R.id.btnConfirmNumberItemBottomSheet)
val Fragment.btnCancelNumberItemBottomSheet: View get() = requireView().findViewById(R.id.btnCancelNumberItemBottomSheet)
