// The views of layout fragment_columns_report as the Kotlin Android Extensions plugin exposed them
// on a Fragment (the plugin is gone; only the properties ColumnsReportFragment reads).
package kotlinx.android.synthetic.main.fragment_columns_report

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.cylanex.t1sdk.R

val Fragment.vgReportCounter: ConstraintLayout get() = requireView().findViewById(R.id.vgReportCounter)
val Fragment.rvColumnReportItemFragment: View get() = requireView().findViewById(R.id.rvColumnReportItemFragment)
