/*
 * Shows a list of stored transactions, one row each, with a fixed label for the transaction type
 * and the response codes of the transaction, advice and reverse steps. Each row also shows the
 * STAN and reference number, the amount, and the start and end time of each of the three steps.
 * onCreateViewHolder inflates the row layout, and the inner view holder fills it in bind, looking
 * each TextView up by id on every call. The holder is inner because it calls the adapter's private
 * time formatter, which is an instance method.
 */
package com.cylanex.t1sdk.settings.handleResponse.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.cylanex.t1sdk.R
import com.cylanex.t1sdk.util.base.BaseAdapter
import com.cylanex.t1sdk.util.base.BaseVH
import com.cylanex.t1sdk.util.utility.sortPrice
import db.entities.TransactionEntity
import transaction.base.TransactionType

class HandleResponseAdapter :
        BaseAdapter<TransactionEntity, HandleResponseAdapter.HandleResponseVH>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HandleResponseVH {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.adapter_handle_response, parent, false)
        return HandleResponseVH(view)
    }
    // Turns "HHmmss..." into " HH:mm:ss"; shorter values give an empty string.
    private fun getTimeFormatter(time : String) : String {
        // At least six characters are required, and anything past the sixth is dropped, so
        // "1430521" gives " 14:30:52".
        if(time.length > 5 ) {
            return  " " + time.subSequence(0,2) + ":" + time.subSequence(2,4) + ":" + time.subSequence(4,6)
        } else {
            return ""
        }
    }
    inner class HandleResponseVH(itemView: View) : BaseVH<TransactionEntity>(itemView) {
        override fun bind(item: TransactionEntity, position: Int) {
            item?.let {
                // This when has no else branch, so as an expression it must cover every
                // TransactionType value; a new value needs a label here or the code will not
                // compile.
                itemView.findViewById<TextView>(R.id.tvTransactionStatus).text = when (item.transactionType) {
                    TransactionType.PURCHASE -> "تراکنش خرید"
                    TransactionType.PIN_CHARGE -> "تراکنش شارژ پین"
                    TransactionType.BILL -> "تراکنش قبض"
                    TransactionType.TOP_UP_CHARGE -> "تراکنش شارژ مستقیم"
                    TransactionType.BALANCE -> "تراکنش موجودی"
                }
                itemView.findViewById<TextView>(R.id.tvIsoRC).text = "${item?.responseCode}"
                itemView.findViewById<TextView>(R.id.tvAdviceRc).text = "${item?.adviceRC}"
                itemView.findViewById<TextView>(R.id.tvReverseRC).text = "${item?.reverseRC}"
                // The STAN and the reference number share one view, joined by a slash.
                itemView.findViewById<TextView>(R.id.tvReferenceNumber).text = "${item?.stan}/${item?.referenceNumber}"
                itemView.findViewById<TextView>(R.id.tvAmountNumber).text =
                    sortPrice(item?.amount ?: "1")

                // Every start and end time goes through getTimeFormatter, so a time shorter than
                // six characters leaves its view blank.
                itemView.findViewById<TextView>(R.id.tvStartTimeTransactionToShow).text =
                    "${getTimeFormatter(item.startTransactionTime)}"
                itemView.findViewById<TextView>(R.id.tvEndTimeTransactionToShow).text =
                    "${getTimeFormatter(item.endTransactionTime)}"

                itemView.findViewById<TextView>(R.id.tvStartTimeAdviceToShow).text =
                    "${getTimeFormatter(item.startAdviceTime)}"
                itemView.findViewById<TextView>(R.id.tvEndTimeAdviceToShow).text =
                    "${getTimeFormatter(item.endAdviceTime)}"

                itemView.findViewById<TextView>(R.id.tvStartTimeReverseToShow).text =
                    "${getTimeFormatter(item.startReverseTime)}"
                itemView.findViewById<TextView>(R.id.tvEndTimeReverseToShow).text =
                    "${getTimeFormatter(item.endReverseTime)}"



            }
        }

    }

}
