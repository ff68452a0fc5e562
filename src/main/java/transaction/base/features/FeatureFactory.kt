/*
 * Builds the PSP-specific implementation of each terminal operation from a PSP-neutral request
 * model: configuration, log-on, balance, purchase, voucher, top-up, settlement, reverse, bill
 * payment and bill inquiry. Each getter switches on the PSP and converts the shared request model
 * with the matching extension function. It passes that model to a new feature object, adding the
 * Android Context where the constructor takes one, and returns the object typed as BaseFeature<O>.
 * The object holds no state, so calls can come in any order and each returns a fresh instance;
 * what happens to the feature afterwards is up to the caller.
 */
package transaction.base.features

import android.content.Context

import com.cylanex.t1sdk.util.utility.logPos

import transaction.base.PSP
import transaction.base.models.BalanceReqModel
import transaction.base.models.toFanavaModel
import transaction.base.models.toParsianModel
import transaction.base.models.toPardakhtNovinModel
import transaction.base.models.toSadadModel
import transaction.base.models.toSepehrModel
import transaction.base.models.toPardakhtNovin
import transaction.base.models.BillInquireReqModel
import transaction.base.models.BillReqModel
import transaction.base.models.ConfigurationReqModel
import transaction.base.models.LogOnReqModel
import transaction.base.models.PurchaseReqModel
import transaction.base.models.ReverseReqModel
import transaction.base.models.SettlementReqModel
import transaction.base.models.TopUpReqModel
import transaction.base.models.VoucherReqModel
import transaction.fanava.balance.FanavaBalance
import transaction.fanava.bill.FanavaBill
import transaction.fanava.bill.FanavaBillInquiry
import transaction.fanava.charge.FanavaTopUp
import transaction.fanava.charge.FanavaVoucher
import transaction.fanava.configuration.FAConfiguration
import transaction.fanava.logOn.FanavaLogOn
import transaction.fanava.purchase.FanavaPurchase
import transaction.fanava.reverse.FanavaReverse
import transaction.fanava.settlement.FanavaSettlement
import transaction.pardakhtnovin.balance.PNBalance
import transaction.pardakhtnovin.bill.inquire.PNBillInquire
import transaction.pardakhtnovin.bill.payment.PNBillPayment
import transaction.pardakhtnovin.charge.topUp.PNTopUp
import transaction.pardakhtnovin.charge.voucher.PNVoucher
import transaction.pardakhtnovin.configuration.PNConfiguration
import transaction.pardakhtnovin.logOn.PNLogOn
import transaction.pardakhtnovin.purchase.PNPurchase
import transaction.pardakhtnovin.reverse.PNReverse
import transaction.pardakhtnovin.settlement.PNSettlement
import transaction.parsian.balance.ParsianBalance
import transaction.parsian.bill.ParsianBill
import transaction.parsian.charge.ParsianTopUp
import transaction.parsian.charge.ParsianVoucher
import transaction.parsian.configuration.PAConfiguration
import transaction.parsian.logOn.ParsianLogOn
import transaction.parsian.purchase.ParsianPurchase
import transaction.parsian.reverse.ParsianReverse
import transaction.parsian.settlement.ParsianSettlement
import transaction.sadad.balance.SadadBalance
import transaction.sadad.bill.SadadBill
import transaction.sadad.charge.SadadTopUp
import transaction.sadad.charge.SadadVoucher
import transaction.sadad.configuration.SadadConfiguration
import transaction.sadad.logOn.SadadLogOn
import transaction.sadad.purchase.SadadPurchase
import transaction.sadad.reverse.SadadReverse
import transaction.sadad.settlement.SadadSettlement
import transaction.sepehr.balance.SepehrBalance
import transaction.sepehr.bill.SepehrBill
import transaction.sepehr.charge.SepehrTopUp
import transaction.sepehr.charge.SepehrVoucher
import transaction.sepehr.configuration.SepehrConfiguration
import transaction.sepehr.logon.SepehrLogOn
import transaction.sepehr.purchase.SepehrPurchase
import transaction.sepehr.reverse.models.SepehrReverse
import transaction.sepehr.settlement.SepehrSettlement

/**
 * Stateless singleton whose internal visibility limits its use to this module. No getter's when
 * has an else branch, so adding a constant to PSP stops compilation until every getter gains a
 * branch for it.
 */
internal object FeatureFactory {

    //region - Configuration
    internal fun <O> getConfiguration(context: Context, psp: PSP, reqModel: ConfigurationReqModel): BaseFeature<O> {
        // Only getConfiguration logs; the other getters build their feature without logging.
        logPos(this, "featureFactory Config")
        // The caller picks O and it is erased at runtime, so each cast checks only that the object
        // is a BaseFeature. A caller asking for the wrong O gets no error here, only a
        // ClassCastException later where a result is read as O.
        val feature: BaseFeature<O> = when (psp) {
            // The Parsian, Sadad and Sepehr configurations are built without a Context, while the
            // Fanava and Pardakht Novin ones receive it.
            PSP.PARSIAN -> PAConfiguration(reqModel.toParsianModel()) as BaseFeature<O>
            PSP.FANAVA -> FAConfiguration(context,reqModel.toFanavaModel()) as BaseFeature<O>
            PSP.PARDAKHT_NOVIN -> PNConfiguration(context,reqModel.toPardakhtNovinModel()) as BaseFeature<O>
            PSP.SADAD -> SadadConfiguration(reqModel.toSadadModel()) as BaseFeature<O>
            PSP.SEPEHR -> SepehrConfiguration(reqModel.toSepehrModel()) as BaseFeature<O>
        }
        // The feature is returned as built and is never null, since every branch constructs an
        // object.
        return feature
    }
    //endregion

    //region - Log On
    internal fun <O> getLogOn(context: Context, psp: PSP, reqModel: LogOnReqModel): BaseFeature<O> {
        // Every log-on implementation takes the Context along with its converted model.
        return when (psp) {
            PSP.PARSIAN -> ParsianLogOn(context, reqModel.toParsianModel()) as BaseFeature<O>
            PSP.FANAVA -> FanavaLogOn(context, reqModel.toFanavaModel()) as BaseFeature<O>
            PSP.PARDAKHT_NOVIN -> PNLogOn(context, reqModel.toPardakhtNovinModel()) as BaseFeature<O>
            PSP.SADAD -> SadadLogOn(context, reqModel.toSadadModel()) as BaseFeature<O>
            PSP.SEPEHR -> SepehrLogOn(context, reqModel.toSepehrModel()) as BaseFeature<O>
        }
    }
    //endregion

    //region - Balance
    internal fun <O> getBalance(context: Context, psp: PSP, reqModel: BalanceReqModel): BaseFeature<O> {
        // Same shape as getLogOn: each balance feature receives the Context and its PSP's
        // converted model.
        return when (psp) {
            PSP.PARSIAN -> ParsianBalance(context, reqModel.toParsianModel()) as BaseFeature<O>
            PSP.FANAVA -> FanavaBalance(context, reqModel.toFanavaModel()) as BaseFeature<O>
            PSP.PARDAKHT_NOVIN -> PNBalance(context, reqModel.toPardakhtNovinModel()) as BaseFeature<O>
            PSP.SADAD -> SadadBalance(context, reqModel.toSadadModel()) as BaseFeature<O>
            PSP.SEPEHR -> SepehrBalance(context, reqModel.toSepehrModel()) as BaseFeature<O>
        }
    }
    //endregion

    //region - Purchase
    internal fun <O> getPurchase(context: Context, psp: PSP, reqModel: PurchaseReqModel): BaseFeature<O> {
        // Example: getPurchase<X>(ctx, PSP.SADAD, req) runs req.toSadadModel() and returns
        // SadadPurchase(ctx, thatModel) typed as BaseFeature<X>.
        return when (psp) {
            PSP.PARSIAN -> ParsianPurchase(context, reqModel.toParsianModel()) as BaseFeature<O>
            PSP.FANAVA -> FanavaPurchase(context, reqModel.toFanavaModel()) as BaseFeature<O>
            PSP.PARDAKHT_NOVIN -> PNPurchase(context, reqModel.toPardakhtNovinModel()) as BaseFeature<O>
            PSP.SADAD -> SadadPurchase(context, reqModel.toSadadModel()) as BaseFeature<O>
            PSP.SEPEHR -> SepehrPurchase(context, reqModel.toSepehrModel()) as BaseFeature<O>
        }
    }
    //endregion

    //region - Voucher
    internal fun <O> getVoucher(context: Context, psp: PSP, reqModel: VoucherReqModel): BaseFeature<O> {
        return when (psp) {
            PSP.PARSIAN -> ParsianVoucher(context, reqModel.toParsianModel()) as BaseFeature<O>
            PSP.FANAVA -> FanavaVoucher(context, reqModel.toFanavaModel()) as BaseFeature<O>
            // Voucher, top-up and settlement convert for Pardakht Novin with toPardakhtNovin,
            // whereas the other getters use toPardakhtNovinModel. These are two separately
            // imported functions, so check which one a request type defines before adding a
            // branch.
            PSP.PARDAKHT_NOVIN -> PNVoucher(context, reqModel.toPardakhtNovin()) as BaseFeature<O>
            PSP.SADAD -> SadadVoucher(context, reqModel.toSadadModel()) as BaseFeature<O>
            PSP.SEPEHR -> SepehrVoucher(context, reqModel.toSepehrModel()) as BaseFeature<O>
        }
    }
    //endregion

    //region - TopUp
    internal fun <O> getTopUp(context: Context, psp: PSP, reqModel: TopUpReqModel): BaseFeature<O> {
        return when (psp) {
            PSP.PARSIAN -> ParsianTopUp(context, reqModel.toParsianModel()) as BaseFeature<O>
            PSP.FANAVA -> FanavaTopUp(context, reqModel.toFanavaModel()) as BaseFeature<O>
            PSP.PARDAKHT_NOVIN -> PNTopUp(context, reqModel.toPardakhtNovin()) as BaseFeature<O>
            PSP.SADAD -> SadadTopUp(context, reqModel.toSadadModel()) as BaseFeature<O>
            PSP.SEPEHR -> SepehrTopUp(context, reqModel.toSepehrModel()) as BaseFeature<O>
        }
    }
    //endregion

    //region - Settlement
    internal fun <O> getSettlement(context: Context, psp: PSP, reqModel: SettlementReqModel): BaseFeature<O> {
        return when (psp) {
            PSP.PARSIAN -> ParsianSettlement(context, reqModel.toParsianModel()) as BaseFeature<O>
            // FanavaSettlement is the only settlement built without a Context.
            PSP.FANAVA -> FanavaSettlement(reqModel.toFanavaModel()) as BaseFeature<O>
            PSP.PARDAKHT_NOVIN -> PNSettlement(context, reqModel.toPardakhtNovin()) as BaseFeature<O>
            PSP.SADAD -> SadadSettlement(context, reqModel.toSadadModel()) as BaseFeature<O>
            PSP.SEPEHR -> SepehrSettlement(context,reqModel.toSepehrModel()) as BaseFeature<O>
        }
    }
    //endregion

    //region - Reverse
    internal fun <O> getReverse(context: Context, psp: PSP, reqModel: ReverseReqModel): BaseFeature<O> {
        return when (psp) {
            PSP.PARSIAN -> ParsianReverse(context,reqModel.toParsianModel()) as BaseFeature<O>
            // FanavaReverse and PNReverse take only their model, while the Parsian, Sadad and
            // Sepehr reversals also get the Context.
            PSP.FANAVA -> FanavaReverse(reqModel.toFanavaModel()) as BaseFeature<O>
            PSP.PARDAKHT_NOVIN -> PNReverse(reqModel.toPardakhtNovinModel()) as BaseFeature<O>
            PSP.SADAD -> SadadReverse(context, reqModel.toSadadModel()) as BaseFeature<O>
            PSP.SEPEHR -> SepehrReverse(context,reqModel.toSepehrModel()) as BaseFeature<O>
        }
    }
    //endregion

    //region - Bill
    internal fun <O> getBill(context: Context, psp: PSP, reqModel: BillReqModel): BaseFeature<O> {
        return when (psp) {
            // Bill payment for Pardakht Novin uses PNBillPayment, a different class from the
            // PNBillInquire used for inquiry below.
            PSP.PARSIAN -> ParsianBill(context, reqModel.toParsianModel()) as BaseFeature<O>
            PSP.FANAVA -> FanavaBill(context,reqModel.toFanavaModel()) as BaseFeature<O>
            PSP.PARDAKHT_NOVIN -> PNBillPayment(context,reqModel.toPardakhtNovinModel()) as BaseFeature<O>
            PSP.SADAD -> SadadBill(context,reqModel.toSadadModel()) as BaseFeature<O>
            PSP.SEPEHR -> SepehrBill(context,reqModel.toSepehrModel()) as BaseFeature<O>
        }
    }

    /**
     * Only Fanava has its own inquiry class here. Every other PSP, including Parsian, Sadad and
     * Sepehr, gets a PNBillInquire built from the request converted with toPardakhtNovinModel, so
     * changing PNBillInquire or that conversion affects inquiries for four PSPs.
     */
    internal fun <O> getBillInquire(context: Context, psp: PSP, reqModel: BillInquireReqModel): BaseFeature<O> {
        return when (psp) {
            // The Parsian inquiry goes to the Pardakht Novin implementation rather than a Parsian
            // class.
            PSP.PARSIAN -> PNBillInquire(context,reqModel.toPardakhtNovinModel()) as BaseFeature<O>
            PSP.FANAVA -> FanavaBillInquiry(context,reqModel.toFanavaModel()) as BaseFeature<O>
            PSP.PARDAKHT_NOVIN -> PNBillInquire(context,reqModel.toPardakhtNovinModel()) as BaseFeature<O>
            PSP.SADAD -> PNBillInquire(context,reqModel.toPardakhtNovinModel()) as BaseFeature<O>
            PSP.SEPEHR -> PNBillInquire(context,reqModel.toPardakhtNovinModel()) as BaseFeature<O>
        }
    }
    //endregion
}
