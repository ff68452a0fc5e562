/*
 * Renders each stored transaction as a report row and reports taps back through the clicked
 * callback. onCreateViewHolder inflates the row layout, and TransactionVH.bind fills it with the
 * card, reference, amount, date and time, a success or error background set, and a title and
 * status text chosen by transaction type. Every row bound shares one DateConverterHelper and the
 * year read when the adapter is built.
 */
package com.cylanex.t1sdk.report.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.cylanex.t1sdk.R
import com.cylanex.t1sdk.T1Activity
import com.cylanex.t1sdk.util.base.BaseAdapter
import com.cylanex.t1sdk.util.base.BaseVH
import com.cylanex.t1sdk.util.utility.DateConverterHelper
import com.cylanex.t1sdk.util.utility.getBankName
import com.cylanex.t1sdk.util.utility.getSecurePan
import com.cylanex.t1sdk.util.utility.logPos
import com.cylanex.t1sdk.util.utility.sortPrice
import db.entities.TransactionEntity
import java.util.Calendar
import kotlinx.android.synthetic.main.adapter_reports.view.*
import transaction.base.TransactionType

/**
 * activity supplies the resources from which the localized title and status strings are read.
 */
class ReportsAdapter(private val activity: T1Activity, private val clicked: (String, String) -> Unit) :
    BaseAdapter<TransactionEntity, ReportsAdapter.TransactionVH>() {
    /**
     * Read once when the adapter is built, so rows bound later still use that year even if the
     * calendar year has changed since.
     */
    val year: Int = Calendar.getInstance().get(Calendar.YEAR)
    /**
     * Shared by all rows: bind first writes a conversion into it and then reads its month and day
     * fields, so those two steps must stay in that order.
     */
    val dateConverterHelper = DateConverterHelper()

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): TransactionVH {
        // The view takes its layout params from parent but is not attached to it here.
        val view: View = LayoutInflater.from(parent.context).inflate(
            R.layout.adapter_reports, parent, false
        )
        return TransactionVH(view)
    }

    inner class TransactionVH(itemView: View) : BaseVH<TransactionEntity>(itemView) {
        @SuppressLint("SetTextI18n")
        override fun bind(item: TransactionEntity, position: Int) = with(itemView) {
            // A null pan is passed to getSecurePan as an empty string.
            tvPurchasePan.text = getSecurePan(item.pan ?: "")
            // The bank name is looked up from the first six characters of the card number, so a
            // non-null pan must have at least six characters.
            tvPurchasePanTitle.text = getBankName(item.pan?.substring(0, 6) ?: "")
            // Only an empty reference hides the reference value and its label; any other value
            // shows both.
            if (item.referenceNumber?.isEmpty() == true) {
                tvPurchaseReference.visibility = View.GONE
                trackingCode.visibility = View.GONE
            } else {
                tvPurchaseReference.text = "${item.referenceNumber}"
                tvPurchaseReference.visibility = View.VISIBLE
                trackingCode.visibility = View.VISIBLE
            }
            // sortPrice formats the raw amount string, and the currency label is appended after a
            // space.
            tvPurchaseAmount.text = "${(sortPrice(item.amount ?: "") + " " + "ریال")}"

            this@TransactionVH.logPos("7 : date : " + item.date + " ")
            // The stored date holds month and day (MMdd); the current year completes it
            if (item.date != "") {
                // Characters 0-2 are the month and 2-4 the day; for example, "0321" passes month
                // "03" and day "21" together with the stored year.
                dateConverterHelper.GregorianToPersian(
                    year.toString(),
                    item.date?.subSequence(0, 2).toString(),
                    item.date?.subSequence(2, 4).toString()
                )
            }
            // Shows month/day from the helper, then the time sliced as HHmmss; for example,
            // "093015" becomes 09:30:15, so time needs at least six characters.
            tvPurchaseDate.text =
                dateConverterHelper.month.toString() + "/" + dateConverterHelper.day + "    " + item.time?.subSequence(
                    0,
                    2
                )
                    .toString() + ":" + item.time?.subSequence(2, 4)
                    .toString() + ":" + item.time?.subSequence(4, 6)
                    .toString()
            // isSuccess selects between the success and error drawables for the row, the merchant
            // title and the amount area.
            if (item.isSuccess) {
                rootAdapterReport.setBackgroundResource(R.drawable.bg_result_content)
                tvPurchaseMerchant.setBackgroundResource((R.drawable.bg_result_success_title))
                vgPurchaseAmount.setBackgroundResource((R.drawable.bg_result_success_title))
            } else {
                rootAdapterReport.setBackgroundResource(R.drawable.bg_result_error_content)
                tvPurchaseMerchant.setBackgroundResource((R.drawable.bg_result_error_title))
                vgPurchaseAmount.setBackgroundResource((R.drawable.bg_result_error_title))
            }

            // Each listed type sets the type title and a success or failure status; other types
            // leave both texts and the mobile-number views as they were.
            when (item.transactionType) {

                TransactionType.PURCHASE -> {
                    tvTitleMobileNumber.visibility = View.GONE
                    tvMobileNumber.visibility = View.GONE
                    transactionSerialNumber.text = activity.resources.getString(R.string.payment)
                    if (item.isSuccess) {
                        tvPurchaseStatus.text = activity.resources.getString(R.string.successPayment)
                    } else {
                        tvPurchaseStatus.text =
                            activity.resources.getString(R.string.failurePayment)
                    }
                }

                TransactionType.BALANCE -> {
                    tvTitleMobileNumber.visibility = View.GONE
                    tvMobileNumber.visibility = View.GONE
                    transactionSerialNumber.text = activity.resources.getString(R.string.balance)
                    if (item.isSuccess) {
                        tvPurchaseStatus.text = activity.resources.getString(R.string.successBalance)
                    } else {
                        tvPurchaseStatus.text =
                            activity.resources.getString(R.string.failureBalance)
                    }
                }

                // No visibility is set for the mobile-number title or value here, so both keep
                // whatever state the view already had.
                TransactionType.TOP_UP_CHARGE -> {
                    transactionSerialNumber.text = activity.resources.getString(R.string.buyCharge)
                    if (item.isSuccess) {
                        tvPurchaseStatus.text = activity.resources.getString(R.string.successCharge)
                    } else {
                        tvPurchaseStatus.text =
                            activity.resources.getString(R.string.failureCharge)
                    }
                }

                TransactionType.PIN_CHARGE -> {
                    transactionSerialNumber.text = activity.resources.getString(R.string.buyCharge)
                    // Only the title is made visible; tvMobileNumber keeps its current visibility.
                    tvTitleMobileNumber.visibility = View.VISIBLE
                    if (item.isSuccess) {
                        tvPurchaseStatus.text = activity.resources.getString(R.string.successCharge)
                    } else {
                        tvPurchaseStatus.text =
                            activity.resources.getString(R.string.failureCharge)
                    }
                }

                TransactionType.BILL -> {
                    tvTitleMobileNumber.visibility = View.GONE
                    tvMobileNumber.visibility = View.GONE
                    transactionSerialNumber.text = activity.resources.getString(R.string.bill)
                    if (item.isSuccess) {
                        tvPurchaseStatus.text = activity.resources.getString(R.string.successBill)
                    } else {
                        tvPurchaseStatus.text = activity.resources.getString(R.string.failureBill)
                    }
                }

                else -> {

                }
            }


            // A null reference or stan reaches the callback as an empty string.
            rootAdapterReport.setOnClickListener {
                clicked(item.referenceNumber ?: "", item.stan ?: "")
            }


        }
    }
}
