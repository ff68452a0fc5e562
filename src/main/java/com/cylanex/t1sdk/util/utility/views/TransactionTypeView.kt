/*
 * Fills a transaction summary row inside an already-inflated layout. All of its work happens once,
 * in the init block. It picks a title string resource by transaction type, adds a currency suffix
 * to the amount, and attaches the click handler to the row's root. There are no methods to refresh
 * the row afterwards.
 */
package com.cylanex.t1sdk.util.utility.views

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.cylanex.t1sdk.R
import com.cylanex.t1sdk.util.utility.activity
import com.cylanex.t1sdk.util.utility.enums.TransactionType
import com.cylanex.t1sdk.util.utility.hide

class TransactionTypeView(
    private val view: View,
    transactionType: TransactionType = TransactionType.PURCHASE,
    transactionAmount: String = "",
    operatorType: Int = 1,
    val onClick: (View) -> Unit,
) {
    /**
     * The title is read through the view's activity with a safe call, so it can resolve to null.
     * The amount string is shown exactly as passed in, with no number formatting.
     */
    init {
        when (transactionType) {
            TransactionType.PURCHASE -> {
                view.findViewById<TextView>(R.id.tvTitleTransactionTypeView).text =
                    view.context.activity()?.getString(R.string.purchase)
                view.findViewById<TextView>(R.id.tvAmountTransactionTypeView).text = transactionAmount + "ریال "
            }

            TransactionType.BILL -> {
                view.findViewById<TextView>(R.id.tvTitleTransactionTypeView).text =
                    view.context.activity()?.getString(R.string.BillPayment)
                view.findViewById<TextView>(R.id.tvAmountTransactionTypeView).text = transactionAmount + "ریال "
            }

            TransactionType.PIN_CHARGE -> {
                // operatorType picks one of three fixed operator names. Any value other than 1, 2
                // or 3 leaves the name empty, so the title ends in a bare colon. For example,
                // operatorType 4 gives the charge title followed only by ":".
                var operator = ""
                when (operatorType) {
                    1 -> operator = "ایرانسل"
                    2 -> operator = "همراه اول"
                    3 -> operator = "رایتل"
                }
                view.findViewById<TextView>(R.id.tvTitleTransactionTypeView).text =
                    view.context.activity()?.getString(R.string.buyCharge) + ":$operator"
                view.findViewById<TextView>(R.id.tvAmountTransactionTypeView).text = transactionAmount + "ریال "
            }

            TransactionType.TOP_UP_CHARGE -> {
                var operator = ""
                when (operatorType) {
                    1 -> operator = "ایرانسل"
                    2 -> operator = "همراه اول"
                    3 -> operator = "رایتل"
                }
                view.findViewById<TextView>(R.id.tvTitleTransactionTypeView).text =
                    view.context.activity()?.getString(R.string.buyTopUpCharge) + ":$operator"
                view.findViewById<TextView>(R.id.tvAmountTransactionTypeView).text = transactionAmount + "ریال "
            }

            // A balance query carries no amount, so both the amount view and the value-type view
            // are hidden instead of filled.
            TransactionType.BALANCE -> {
                view.findViewById<TextView>(R.id.tvTitleTransactionTypeView).text =
                    view.context.activity()?.getString(R.string.getAmout)
                view.findViewById<TextView>(R.id.tvAmountTransactionTypeView).hide()
                view.findViewById<TextView>(R.id.tvValueTypeTransactionTypeView).hide()
            }

            else -> {}
        }
        // The listener is set for every type, including those in the empty else branch, which keep
        // the layout's default texts.
        view.findViewById<ConstraintLayout>(R.id.rootTransactionTypeView).setOnClickListener(onClick)
    }
}
