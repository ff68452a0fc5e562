// The views of layout adapter_reports as the Kotlin Android Extensions plugin exposed them on a
// View (the plugin is gone; only the properties ReportsAdapter reads).
package kotlinx.android.synthetic.main.adapter_reports.view

import android.view.View
import android.widget.TextView
import com.cylanex.t1sdk.R

val View.rootAdapterReport: View get() = findViewById(R.id.rootAdapterReport)
val View.tvPurchasePan: TextView get() = findViewById(R.id.tvPurchasePan)
val View.tvPurchasePanTitle: TextView get() = findViewById(R.id.tvPurchasePanTitle)
val View.tvPurchaseReference: TextView get() = findViewById(R.id.tvPurchaseReference)
val View.trackingCode: View get() = findViewById(R.id.trackingCode)
val View.tvPurchaseAmount: TextView get() = findViewById(R.id.tvPurchaseAmount)
val View.tvPurchaseDate: TextView get() = findViewById(R.id.tvPurchaseDate)
val View.tvPurchaseMerchant: View get() = findViewById(R.id.tvPurchaseMerchant)
val View.vgPurchaseAmount: View get() = findViewById(R.id.vgPurchaseAmount)
val View.tvTitleMobileNumber: View get() = findViewById(R.id.tvTitleMobileNumber)
val View.tvMobileNumber: View get() = findViewById(R.id.tvMobileNumber)
val View.transactionSerialNumber: TextView get() = findViewById(R.id.transactionSerialNumber)
val View.tvPurchaseStatus: TextView get() = findViewById(R.id.tvPurchaseStatus)
