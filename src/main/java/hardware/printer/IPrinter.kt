/*
 * Renders and prints receipts on a card terminal's built-in printer through an AidlPrinter
 * service. IPrinter declares the operations. Printer implements them by wrapping each
 * IPrinterListener in an AidlPrinterListener.Stub and forwarding the call to the service, turning
 * icons and views into bitmaps first where needed. The four printShaparak methods each build a
 * GenerateBitmaps object. Its print() inflates three receipt page layouts, fills them from its
 * constructor values and adds them to the caller's ViewGroup. After a short wait on the main
 * thread it draws each page to a bitmap, removes the pages and hands the bitmaps to printResponse
 * as one job.
 */
package hardware.printer

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import android.os.RemoteException
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView
import com.cylanex.t1sdk.R
import com.cylanex.t1sdk.util.utility.getBankName
import com.cylanex.t1sdk.util.utility.hide
import com.cylanex.t1sdk.util.utility.logPos
import com.cylanex.t1sdk.util.utility.show
import com.obtatec.cloudpos.aidl.printer.AidlPrinter
import com.obtatec.cloudpos.aidl.printer.AidlPrinterListener
import com.obtatec.cloudpos.aidl.printer.ImageUnit
import com.obtatec.cloudpos.aidl.printer.PrintItemObj
import hardware.printer.customPrint.CustomPrintTemplate
import transaction.base.enums.Flavour
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

interface IPrinter {

    /**
     * Read from the service on every access in Printer; the value is never cached, so two reads
     * can differ.
     */
    val paperState: Int

    /**
     * The implementation hands state straight to the service's setPrinterGray without checking its
     * range.
     */
    @Throws(RemoteException::class)
    fun setPrinterColorState(state: Int)

    /**
     * Prints a list of prepared text items as one service call; listener gets the service's finish
     * or error code.
     */
    @Throws(RemoteException::class)
    fun printText(list: List<PrintItemObj>, listener: IPrinterListener)

    /**
     * Convenience form that prints a drawable resource at a fixed offset and size chosen by the
     * implementation.
     */
    fun printIcon(resources: Resources, iconID: Int, listener: IPrinterListener)

    /**
     * Same as above but with caller-chosen offset, width and height, passed through unchanged to
     * the bitmap path.
     */
    fun printIcon(resources: Resources, offset: Int, width: Int, height: Int, iconID: Int, listener: IPrinterListener)

    fun printBitmap(bitmap: Bitmap, offset: Int, width: Int, height: Int, listener: IPrinterListener)

    fun printBitmap(bitmap: Bitmap, listener: IPrinterListener)

    /**
     * Each bitmap becomes its own print job, so listener can be called once per bitmap rather than
     * once for the list.
     */
    fun printBitmaps(bitmaps: List<Bitmap>, listener: IPrinterListener)

    /**
     * Queues every bitmap with the service and prints the queue with one listener adapter.
     */
    fun printResponse(context: Context, bitmaps: List<Bitmap>, listener: IPrinterListener)

    /**
     * Captures the view only after its next layout pass, so it can be called on a view that is not
     * yet measured.
     */
    fun printResponse(context: Context, viewGroup: View, listener: IPrinterListener)

    /**
     * Captures viewGroup at its current size and prints it with the given geometry; the view must
     * already be laid out.
     */
    fun printView(viewGroup: ViewGroup, offset: Int, width: Int, height: Int, listener: IPrinterListener)

    @Throws(RemoteException::class)
    fun printQRCode(text: String, listener: IPrinterListener)


    /**
     * The defaults declared here are the only defaults. Kotlin forbids an override from
     * redeclaring them, so Printer's override inherits merchantName, merchantTell, merchantID,
     * errorMessage and isSecondReceipt defaults from this declaration. viewGroup is the parent
     * that the temporary receipt pages are added to and measured in, and the call returns before
     * printing starts.
     */
    fun printShaparakPurchase(
        context: Context,
        viewGroup: ViewGroup,
        merchantName: String = "",
        merchantTell: String = "",
        merchantID: String = "",
        resultType: ResultType,
        cardNumber: String,
        price: String,
        date: String,
        time: String,
        referenceNumber: String,
        trackingCode: String,
        terminalNumber: String,
        errorMessage: String = "",
        isSecondReceipt: Boolean = false,
        listener: IPrinterListener
    )

    /**
     * Balance variant; it has no isSecondReceipt parameter, and the implementation always renders
     * it as a first receipt.
     */
    fun printShaparakBalance(
        context: Context,
        viewGroup: ViewGroup,
        merchantName: String = "",
        merchantTell: String = "",
        merchantID: String = "",
        resultType: ResultType,
        cardNumber: String,
        price: String,
        date: String,
        time: String,
        referenceNumber: String,
        trackingCode: String,
        terminalNumber: String,
        errorMessage: String = "",
        listener: IPrinterListener
    )

    /**
     * chargeType chooses between the top-up layout and the PIN layout; operatorType selects the
     * operator label and the dial-command text printed on PIN receipts.
     */
    fun printShaparakCharge(
        context: Context,
        viewGroup: ViewGroup,
        merchantName: String = "",
        merchantTell: String = "",
        merchantID: String = "",
        resultType: ResultType,
        chargeType: ChargeType = ChargeType.TOP_UP,
        operatorType: OperatorType = OperatorType.IRANCELL,
        chargeNumber: String = "",
        chargeSerial: String = "",
        phoneNumber: String = "",
        cardNumber: String,
        price: String,
        date: String,
        time: String,
        referenceNumber: String,
        trackingCode: String,
        terminalNumber: String,
        errorMessage: String = "",
        listener: IPrinterListener
    )

    /**
     * Bill variant; billNumber and paymentNumber are shown in rows the bill page relabels for
     * them.
     */
    fun printShaparakBill(
        context: Context,
        viewGroup: ViewGroup,
        merchantName: String = "",
        merchantTell: String = "",
        merchantID: String = "",
        resultType: ResultType,
        paymentNumber: String = "",
        billNumber: String = "",
        cardNumber: String,
        price: String,
        date: String,
        time: String,
        referenceNumber: String,
        trackingCode: String,
        terminalNumber: String,
        errorMessage: String = "",
        listener: IPrinterListener
    )

    /**
     * The constructor is private, so instances come only from getInstance. The only state is
     * aidlPrinter, so separate calls on one Printer do not affect each other except through the
     * service.
     */
    class Printer private constructor(
        internal val aidlPrinter: AidlPrinter
    ) : IPrinter {

        // Delegates to the service property each time it is read.
        override val paperState: Int
            get() = aidlPrinter.printerState

        @Throws(RemoteException::class)
        override fun setPrinterColorState(state: Int) {
            aidlPrinter.setPrinterGray(state)
        }

        @Throws(RemoteException::class)
        override fun printText(list: List<PrintItemObj>, listener: IPrinterListener) {
            // The anonymous Stub turns the service callback interface into IPrinterListener calls;
            // both onError and onPrintFinish are forwarded unchanged, including the error code.
            aidlPrinter.printText(list, object : AidlPrinterListener.Stub() {
                override fun onError(errorCode: Int) {
                    listener.onError(errorCode)
                }

                override fun onPrintFinish() {
                    listener.onPrintFinish()
                }
            })
        }

        override fun printIcon(
            resources: Resources,
            iconID: Int,
            listener: IPrinterListener,
        ) {
            // Fixed icon geometry: offset 40, width 150 and height 66 are passed to printBitmap.
            this.printBitmap(this.getBitmap(resources, iconID), 40, 150, 66, listener)
        }

        override fun printIcon(
            resources: Resources,
            offset: Int,
            width: Int,
            height: Int,
            iconID: Int,
            listener: IPrinterListener,
        ) {
            // Decodes the resource and prints it with caller-supplied geometry; nothing is scaled
            // here, printBmp receives the numbers as given.
            this.printBitmap(getBitmap(resources, iconID), offset, width, height, listener)
        }

        override fun printBitmap(
            bitmap: Bitmap,
            offset: Int,
            width: Int,
            height: Int,
            listener: IPrinterListener,
        ) {
            // printBmp takes offset, width and height before the bitmap, the reverse of this
            // method's bitmap-first signature; keep that order if arguments are added.
            aidlPrinter.printBmp(
                offset,
                width,
                height,
                bitmap,
                object : AidlPrinterListener.Stub() {
                    override fun onError(errorCode: Int) {
                        listener.onError(errorCode)
                    }

                    override fun onPrintFinish() {
                        listener.onPrintFinish()
                    }
                }
            )
        }

        override fun printBitmap(bitmap: Bitmap, listener: IPrinterListener) {
            // Default geometry for wide images: offset 40, width 1600 and height 240, whatever the
            // bitmap's own size.
            this.printBitmap(bitmap, 40, 1600, 240, listener)
        }

        override fun printBitmaps(bitmaps: List<Bitmap>, listener: IPrinterListener) {
            // Sends one printBmp call per bitmap without waiting for the previous job's callback.
            // Each job reports to the same listener, so a list of three bitmaps can produce three
            // finish calls. An empty list sends nothing and never calls listener.
            bitmaps.forEachIndexed { _, bitmap ->
                printBitmap(bitmap, listener)
            }
        }

        override fun printResponse(
            context: Context,
            bitmaps: List<Bitmap>,
            listener: IPrinterListener,
        ) {
            // The template is initialised with a font loaded from the app assets.
            // Typeface.createFromAsset throws if that asset file is missing, so the font file must
            // ship with the app for any printResponse call to succeed.
            val template = CustomPrintTemplate()
            template.init(context, Typeface.createFromAsset(context.assets, "iran_yekan.ttf"))
            template.clear()
            template.setTypeface(Typeface.createFromAsset(context.assets, "iran_yekan.ttf"))
            // Each bitmap is added to the template as a 700 by 380 ImageUnit. It is then queued on
            // the service with addRuiImage in list order, so page order in the list is the print
            // order.
            bitmaps.forEachIndexed { _, bitmap ->
                template.add(ImageUnit(bitmap, 700, 380))
                aidlPrinter.addRuiImage(bitmap, 0)
            }
            // printRuiQueue is called once, after every image is queued, with a single listener
            // adapter. An empty bitmaps list still reaches this call.
            aidlPrinter.printRuiQueue(object : AidlPrinterListener.Stub() {
                override fun onError(errorCode: Int) {
                    listener.onError(errorCode)
                }

                override fun onPrintFinish() {
                    listener.onPrintFinish()
                }
            })
        }

        // Delegates to the list overload after layout, so the width and height read by getBitmap
        // are the laid-out size. Bitmap.createBitmap rejects a zero width or height, which an
        // unmeasured view would have.
        override fun printResponse(context: Context, viewGroup: View, listener: IPrinterListener) {
            // the view can only be drawn once it has been laid out
            viewGroup.viewTreeObserver.addOnGlobalLayoutListener(
                object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        // Removed on the first callback so the view is printed once even if later
                        // layout passes happen.
                        viewGroup.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        // The captured bitmap is wrapped in a one-element list so it goes through
                        // the same queued print path as the receipt pages.
                        printResponse(context, listOf(getBitmap(viewGroup)), listener)
                    }
                }
            )
            // a view already laid out gets no further pass of its own
            viewGroup.requestLayout()
        }

        override fun printView(
            viewGroup: ViewGroup,
            offset: Int,
            width: Int,
            height: Int,
            listener: IPrinterListener,
        ) {
            // No layout wait here, unlike printResponse: a view with zero width or height makes
            // Bitmap.createBitmap throw.
            this.printBitmap(this.getBitmap(viewGroup), offset, width, height, listener)
        }

        @Throws(RemoteException::class)
        override fun printQRCode(text: String, listener: IPrinterListener) {
            // The three fixed numbers 250, 250 and 80 are passed to printQrCode as given. The text
            // is encoded by the service, not here.
            aidlPrinter.printQrCode(250, 250, 80, text, object : AidlPrinterListener.Stub() {
                override fun onError(errorCode: Int) {
                    listener.onError(errorCode)
                }

                override fun onPrintFinish() {
                    listener.onPrintFinish()
                }
            })
        }

        // BitmapFactory.decodeResource returns null when the resource is not a decodable image,
        // such as a vector drawable or a non-image id.
        private fun getBitmap(resources: Resources, iconID: Int): Bitmap {
            return BitmapFactory.decodeResource(resources, iconID)
        }

        // Draws the view's current contents into a new ARGB_8888 bitmap of its current width and
        // height. The view is not measured again here, so its last layout decides the size, and
        // zero in either dimension throws.
        internal fun getBitmap(viewGroup: ViewGroup): Bitmap {
            val bitmap = Bitmap.createBitmap(
                viewGroup.width,
                viewGroup.height,
                Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(bitmap)
            viewGroup.draw(canvas)
            return bitmap
        }

        // Same rendering for any View. Overload choice is static, so a ViewGroup argument selects
        // the overload above, and both produce the same result.
        internal fun getBitmap(viewGroup: View): Bitmap {
            val bitmap = Bitmap.createBitmap(
                viewGroup.width,
                viewGroup.height,
                Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(bitmap)
            viewGroup.draw(canvas)
            return bitmap
        }


        companion object {
            /**
             * Returns a new Printer on every call; nothing is cached, and two Printers for the
             * same AidlPrinter share only the service.
             */
            fun getInstance(aidlPrinter: AidlPrinter): Printer {
                return Printer(aidlPrinter)
            }
        }

        override fun printShaparakPurchase(
            context: Context,
            viewGroup: ViewGroup,
            merchantName: String,
            merchantTell: String,
            merchantID: String,
            resultType: ResultType,
            cardNumber: String,
            price: String,
            date: String,
            time: String,
            referenceNumber: String,
            trackingCode: String,
            terminalNumber: String,
            errorMessage: String,
            isSecondReceipt: Boolean,
            listener: IPrinterListener
        ) {
            // Builds a single-use GenerateBitmaps for this purchase and starts its asynchronous
            // render and print. This method returns before anything is printed, and the result
            // arrives on listener.
            GenerateBitmaps(
                context = context,
                viewGroup = viewGroup,
                flow = TransactionType.PURCHASE,
                merchantName = merchantName,
                merchantTell = merchantTell,
                merchantID = merchantID,
                price = price,
                cardNumber = cardNumber,
                date = date,
                time = time,
                referenceNumber = referenceNumber,
                resultType = resultType,
                isSecondReceipt =  isSecondReceipt,
                trackingCode = trackingCode,
                terminalNumber = terminalNumber,
                errorMessage = errorMessage,
                listener = listener,
            ).print()
        }

        override fun printShaparakBalance(
            context: Context,
            viewGroup: ViewGroup,
            merchantName: String,
            merchantTell: String,
            merchantID: String,
            resultType: ResultType,
            cardNumber: String,
            price: String,
            date: String,
            time: String,
            referenceNumber: String,
            trackingCode: String,
            terminalNumber: String,
            errorMessage: String,
            listener: IPrinterListener
        ) {
            // isSecondReceipt is not passed, so the instance keeps its false default; print()
            // passes false for balance in any case.
            GenerateBitmaps(
                context = context,
                viewGroup = viewGroup,
                flow = TransactionType.BALANCE,
                merchantName = merchantName,
                merchantTell = merchantTell,
                merchantID = merchantID,
                price = price,
                cardNumber = cardNumber,
                date = date,
                time = time,
                referenceNumber = referenceNumber,
                resultType = resultType,
                trackingCode = trackingCode,
                terminalNumber = terminalNumber,
                errorMessage = errorMessage,
                listener = listener,
            ).print()
        }

        override fun printShaparakCharge(
            context: Context,
            viewGroup: ViewGroup,
            merchantName: String,
            merchantTell: String,
            merchantID: String,
            resultType: ResultType,
            chargeType: ChargeType,
            operatorType: OperatorType,
            chargeNumber: String,
            chargeSerial: String,
            phoneNumber: String,
            cardNumber: String,
            price: String,
            date: String,
            time: String,
            referenceNumber: String,
            trackingCode: String,
            terminalNumber: String,
            errorMessage: String,
            listener: IPrinterListener
        ) {
            // phoneNumber is passed as phone, which only the top-up page shows; chargeNumber and
            // chargeSerial appear only on successful PIN receipts.
            GenerateBitmaps(
                context = context,
                viewGroup = viewGroup,
                flow = TransactionType.CHARGE,
                merchantName = merchantName,
                merchantTell = merchantTell,
                merchantID = merchantID,
                price = price,
                phone = phoneNumber,
                cardNumber = cardNumber,
                chargeType = chargeType,
                operatorType = operatorType,
                date = date,
                time = time,
                referenceNumber = referenceNumber,
                resultType = resultType,
                chargeNumber = chargeNumber,
                chargeSerial = chargeSerial,
                trackingCode = trackingCode,
                terminalNumber = terminalNumber,
                errorMessage = errorMessage,
                listener = listener,
            ).print()
        }

        override fun printShaparakBill(
            context: Context,
            viewGroup: ViewGroup,
            merchantName: String,
            merchantTell: String,
            merchantID: String,
            resultType: ResultType,
            paymentNumber: String,
            billNumber: String,
            cardNumber: String,
            price: String,
            date: String,
            time: String,
            referenceNumber: String,
            trackingCode: String,
            terminalNumber: String,
            errorMessage: String,
            listener: IPrinterListener
        ) {
            // billNumber and paymentNumber go into the relabelled rows of the bill page; the
            // remaining fields fill the same header as a purchase.
            GenerateBitmaps(
                context = context,
                viewGroup = viewGroup,
                flow = TransactionType.BILL,
                merchantName = merchantName,
                merchantTell = merchantTell,
                merchantID = merchantID,
                price = price,
                cardNumber = cardNumber,
                date = date,
                time = time,
                billNumber = billNumber,
                paymentNumber = paymentNumber,
                referenceNumber = referenceNumber,
                resultType = resultType,
                trackingCode = trackingCode,
                terminalNumber = terminalNumber,
                errorMessage = errorMessage,
                listener = listener,
            ).print()
        }

        // This is an inner class so its coroutines can call the enclosing Printer's getBitmap and
        // printResponse. All receipt values are fixed at construction, and flow picks which page
        // builders run. It inflates views and adds them to viewGroup, which Android allows only on
        // the main thread, so print() must be called there.
        inner class GenerateBitmaps(
            val context: Context,
            val viewGroup: ViewGroup,
            val flow: TransactionType = TransactionType.PURCHASE,
            val merchantName: String = "",
            val merchantTell: String = "",
            val merchantID: String = "",
            private val price: String = "",
            private val phone: String = "",
            private val cardNumber: String = "",
            private val chargeType: ChargeType = ChargeType.TOP_UP,
            private val operatorType: OperatorType = OperatorType.IRANCELL,
            private val date: String = "",
            private val time: String = "",
            private val billNumber: String = "",
            private val paymentNumber: String = "",
            private val referenceNumber: String = "",
            private val resultType: ResultType = ResultType.SUCCESS,
            private val isSecondReceipt: Boolean = false,
            private val chargeNumber: String = "1",
            private val chargeSerial: String = "1",
            private val trackingCode: String = "",
            private val terminalNumber: String = "",
            private val errorMessage: String = "",
            internal var listener: IPrinterListener
        ) {
            /**
             * The three page views are assigned by the page builders before the capture coroutine
             * reads them. Reading one before its builder has run throws
             * UninitializedPropertyAccessException.
             */
            internal lateinit var successView1: View
            internal lateinit var successView2: View
            internal lateinit var successView3: View
            /**
             * Computed once from resultType when the object is built; any ResultType other than
             * SUCCESS is printed as a failure.
             */
            private val isSuccess = (resultType == ResultType.SUCCESS)
            /**
             * Holds the three page bitmaps in page order. It is cleared at the start of each print
             * flow and then handed to printResponse.
             */
            internal val bitmaps = ArrayList<Bitmap>()


            /**
             * Only the purchase flow forwards isSecondReceipt; balance and bill always pass false,
             * and charge takes no such flag.
             */
            fun print() {
                when (flow) {
                    TransactionType.PURCHASE -> printPrint(isSuccess, isSecondReceipt)
                    TransactionType.BALANCE -> printBalance(isSuccess, false)
                    TransactionType.CHARGE -> printChargeReceipt(isSuccess)
                    TransactionType.BILL -> printBill(isSuccess, false)
                }
            }

            /**
             * Builds all three pages synchronously, attaching each to viewGroup, then defers the
             * capture so layout can run.
             */
            private fun printPrint(isSuccess: Boolean = true, isSecondReceipt: Boolean = false) {
                bitmaps.clear()
                generatePaymentBitmapPage1(isSuccess = isSuccess, isSecondReceipt = isSecondReceipt)
                generatePaymentBitmapPage2(isSuccess = isSuccess)
                generatePaymentBitmapPage3(isSecondReceipt)
                // The coroutine reads the successView fields when it resumes, not when it is
                // launched, so it captures whatever the builders last assigned. The pages are
                // removed only after capture, and bitmaps are added in page order 1, 2, 3.
                CoroutineScope(Dispatchers.Main).launch {
                    // let the inflated pages be laid out before drawing them
                    delay(500)
                    bitmaps.add(getBitmap(successView1))
                    bitmaps.add(getBitmap(successView2))
                    bitmaps.add(getBitmap(successView3))
                    viewGroup.removeView(successView1)
                    viewGroup.removeView(successView2)
                    viewGroup.removeView(successView3)
                    // All three pages go to the service as one queued job with the caller's
                    // listener.
                    printResponse(context, bitmaps, listener)
                }
            }

            /**
             * Fills the header page with merchant, terminal, masked card, bank name, reference,
             * status, receipt type and date-time. cardNumber needs at least 12 characters: fewer
             * makes getSecurePan or the six-character bank prefix throw
             * StringIndexOutOfBoundsException.
             */
            private fun generatePaymentBitmapPage1(
                isSuccess: Boolean = true,
                isSecondReceipt: Boolean = false
            ) {
                // Inflated with attachToRoot false so it gets layout params from viewGroup without
                // being added yet; addView at the end adds it.
                successView1 =
                    LayoutInflater.from(context).inflate(R.layout.v_shaparak_print1, viewGroup, false)
                successView1.findViewById<TextView>(R.id.tvPrintMerchant).text = merchantName
                successView1.findViewById<TextView>(R.id.tvPrintPhone).text = merchantTell
                successView1.findViewById<TextView>(R.id.tvPrintTerminal).text = terminalNumber
                val securePan = getSecurePan(cardNumber)
                successView1.findViewById<TextView>(R.id.tvPrintPan).text = securePan
                // The bank name is looked up from the first six characters of the card number.
                val bankName = getBankName(cardNumber.substring(0, 6))
                successView1.findViewById<TextView>(R.id.tvPrintPanTitle).text = bankName
                // The tracking code is shown with a trailing slash, and the reference number goes
                // in a separate field beside it.
                successView1.findViewById<TextView>(R.id.tvPrintReference).text = "$trackingCode/"
                successView1.findViewById<TextView>(R.id.tvPrintCode).text = referenceNumber
                if (isSuccess) {
                    successView1.findViewById<TextView>(R.id.tvPrintStatus).text =
                        context.resources.getString(R.string.successPurchase)
                } else {
                    // On failure the status becomes the failure string, a newline, a space and
                    // errorMessage. The strike-through flag is ORed into the existing paint flags,
                    // so the whole status line is crossed out.
                    successView1.findViewById<TextView>(R.id.tvPrintStatus).text =
                        context.resources.getString(R.string.failurePurchase)
                    successView1.findViewById<TextView>(R.id.tvPrintStatus).append("\n $errorMessage")
                    successView1.findViewById<TextView>(R.id.tvPrintStatus).paintFlags =
                        successView1.findViewById<TextView>(R.id.tvPrintStatus).paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                }
                // Only second receipts replace the receipt-type title; otherwise the layout's own
                // text stays.
                if (isSecondReceipt) {
                    successView1.findViewById<TextView>(R.id.tvPrintType).text =
                        context.resources.getString(R.string.buyStoreReceipt)
                }
                // Example: date "YYYY-MM-DD" and time "HH:MM" give "YYYY/MM/DD  HH:MM", with every
                // dash replaced and two spaces before the time.
                val dateTime = "${date.replace("-", "/")}  $time"
                successView1.findViewById<TextView>(R.id.tvPrintDate).text = dateTime
                // Adding the page to viewGroup is what gets it measured and laid out before the
                // delayed capture.
                viewGroup.addView(successView1)
            }

            private fun generatePaymentBitmapPage2(isSuccess: Boolean = true) {
                successView2 =
                    LayoutInflater.from(context).inflate(R.layout.v_shaparak_print2, viewGroup, false)
                // Example: price "1234567" becomes "1,234,567" followed by a space and the
                // currency word.
                val sortPrice = sortPrice(price) + " ریال"
                successView2.findViewById<TextView>(R.id.tvPrintAmount).text = sortPrice
                // The error line is shown and filled only on failure; on success it keeps the
                // layout's visibility.
                if (!isSuccess) {
                    successView2.findViewById<TextView>(R.id.tvErrorVShaparakPrint2).show()
                    successView2.findViewById<TextView>(R.id.tvErrorVShaparakPrint2).text =
                        errorMessage
                }
                logPos(this, "GenerateBitmap3 : IsSecondReceipt : $isSecondReceipt")
                // Reads the class property isSecondReceipt, not a parameter. The signature line is
                // shown for a second receipt and hidden otherwise.
                if (isSecondReceipt) {
                    successView2.findViewById<TextView>(R.id.tvCustomerSignature).show()
                } else {
                    successView2.findViewById<TextView>(R.id.tvCustomerSignature).hide()
                }
                viewGroup.addView(successView2)
            }

            private fun generatePaymentBitmapPage3(isSecondReceipt: Boolean = false) {
                successView3 =
                    LayoutInflater.from(context).inflate(R.layout.v_shaparak_print3, viewGroup, false)
                // Each branch compares the same literal with one Flavour constant's pspName. The
                // first constant whose pspName equals it decides the logo, title and phone text;
                // if none matches, the layout's own content stays. The ?. calls skip any of these
                // views the layout lacks.
                if ("parsian" == Flavour.PARSIAN.pspName) {
                    successView3.findViewById<ImageView>(R.id.ivPSPLogo)
                        ?.setImageResource(R.drawable.img_parsian)
                    successView3.findViewById<TextView>(R.id.tvPSPTitle)?.text =
                        "تجارت الکترونیک پارسیان (تاپ)"
                    successView3.findViewById<TextView>(R.id.tvPSPTell)?.text =
                        "021 - 2318"
                } else if ("parsian" == Flavour.FANAVA.pspName) {
                    // Only this branch also sets ivShaparakLogo; the other branches change just
                    // ivPSPLogo, the title and the phone text.
                    successView3.findViewById<ImageView>(R.id.ivShaparakLogo)
                        ?.setImageResource(R.drawable.img_fanava)
                    successView3.findViewById<ImageView>(R.id.ivPSPLogo)
                        ?.setImageResource(R.drawable.img_shaparak)
                    successView3.findViewById<TextView>(R.id.tvPSPTitle)?.text =
                        "شرکت فن‌آوا"
                    successView3.findViewById<TextView>(R.id.tvPSPTell)?.text =
                        "43695000"
                } else if ("parsian" == Flavour.PARDAKHT_NOVIN.pspName) {
                    successView3.findViewById<ImageView>(R.id.ivPSPLogo)
                        ?.setImageResource(R.drawable.img_pardakht_novin)
                    successView3.findViewById<TextView>(R.id.tvPSPTitle)?.text =
                        "پرداخت نوین آرین"
                    successView3.findViewById<TextView>(R.id.tvPSPTell)?.text =
                        "021 - 48006"
                } else if ("parsian" == Flavour.SADAD.pspName) {
                    successView3.findViewById<ImageView>(R.id.ivPSPLogo)
                        ?.setImageResource(R.drawable.img_sadad)
                    successView3.findViewById<TextView>(R.id.tvPSPTitle)?.text =
                        "پرداخت الکترونیک سداد"
                    successView3.findViewById<TextView>(R.id.tvPSPTell)?.text =
                        "021 - 22598009"
                } else if ("parsian" == Flavour.BEH_PARDAKHT.pspName) {
                    successView3.findViewById<ImageView>(R.id.ivPSPLogo)
                        ?.setImageResource(R.drawable.img_beh_pardakht)
                    successView3.findViewById<TextView>(R.id.tvPSPTitle)?.text =
                        "به پرداخت ملت"
                    successView3.findViewById<TextView>(R.id.tvPSPTell)?.text =
                        "021 - 1556"
                }
                // Page 3 is added last, so it follows pages 1 and 2 among viewGroup's children.
                viewGroup.addView(successView3)
            }

            /**
             * Maps the result and charge type onto printCharge's two flags: TOP_UP gives isTopUp
             * true, and any other ChargeType gives false, with isSuccess passed through.
             */
            private fun printChargeReceipt(isSuccess: Boolean = true) {
                if (isSuccess) {
                    if (chargeType == ChargeType.TOP_UP) {
                        printCharge()
                    } else {
                        printCharge(true, false)
                    }
                } else {
                    if (chargeType == ChargeType.TOP_UP) {
                        printCharge(false)
                    } else {
                        printCharge(false, false)
                    }
                }
            }

            /**
             * Same build, wait, capture and print sequence as the purchase flow, using the charge
             * page builders.
             */
            private fun printCharge(isSuccess: Boolean = true, isTopUp: Boolean = true) {
                bitmaps.clear()
                generateChargeBitmapPage1(
                    isSuccess = isSuccess,
                    isTopUp = isTopUp
                )
                generateChargeBitmapPage2(isSuccess = isSuccess)
                generateChargeBitmapPage3()
                CoroutineScope(Dispatchers.Main).launch {
                    // let the inflated pages be laid out before drawing them
                    delay(500)
                    bitmaps.add(getBitmap(successView1))
                    bitmaps.add(getBitmap(successView2))
                    bitmaps.add(getBitmap(successView3))
                    viewGroup.removeView(successView1)
                    viewGroup.removeView(successView2)
                    viewGroup.removeView(successView3)
                    printResponse(context, bitmaps, listener)
                }
            }

            /**
             * Same header fields as the purchase page, then the operator label, the charge type
             * and a status block. That block differs for successful top-up, successful PIN and
             * each failure case.
             */
            private fun generateChargeBitmapPage1(
                isSuccess: Boolean = true,
                isTopUp: Boolean = true
            ) {
                successView1 =
                    LayoutInflater.from(context).inflate(R.layout.v_shaparak_print1, viewGroup, false)
                successView1.findViewById<TextView>(R.id.tvPrintMerchant).text = merchantName
                successView1.findViewById<TextView>(R.id.tvPrintPhone).text = merchantTell
                successView1.findViewById<TextView>(R.id.tvPrintTerminal).text = terminalNumber
                val securePan = getSecurePan(cardNumber)
                successView1.findViewById<TextView>(R.id.tvPrintPan).text = securePan
                val bankName = getBankName(cardNumber.substring(0, 6))
                successView1.findViewById<TextView>(R.id.tvPrintPanTitle).text = bankName

                // This when is used as an expression over OperatorType, so adding a constant to
                // the enum stops compilation until a label is added here.
                val typeOperator = when (operatorType) {
                    OperatorType.MCI -> {
                        "همراه اول"
                    }
                    OperatorType.RIGHTEL -> {
                        "رایتل"
                    }
                    OperatorType.IRANCELL -> {
                        "ایرانسل"
                    }
                }
                logPos(this, "operatorType : $typeOperator ---- ${operatorType.name}")
                // The serial-number field is reused to show the charge label and the operator
                // name, joined by a colon; the string is looked up through the view's own context.
                successView1.findViewById<TextView>(R.id.transactionSerialNumber).text =
                    "${successView1.findViewById<TextView>(R.id.transactionSerialNumber).context.resources.getString(R.string.buyCharge)}:$typeOperator"

                logPos(this, "trackingNumber1  : $trackingCode")
                logPos(this, "referenceNumber1  : $referenceNumber")

                logPos(this, "isTop : $isTopUp")
                logPos(this, "isSuccess : $isSuccess")
                successView1.findViewById<TextView>(R.id.tvPrintReference).text = "$trackingCode/"
                successView1.findViewById<TextView>(R.id.tvPrintCode).text = referenceNumber

                val dateTime = "${date.replace("-", "/")}  $time"
                // Top-up: the type title comes from resources, and the phone row is made visible
                // with phone. PIN: the title is the charge label plus the operator name, and the
                // phone row stays hidden unless the success branch below shows it.
                if (isTopUp) {
                    successView1.findViewById<TextView>(R.id.tvPrintType).text =
                        context.resources.getString(R.string.buyTopUpCharge)
                    successView1.findViewById<TextView>(R.id.mobileNumberTitle).show()
                    successView1.findViewById<TextView>(R.id.mobileNumber).show()
                    successView1.findViewById<TextView>(R.id.mobileNumber).text = phone
                } else {
                    successView1.findViewById<TextView>(R.id.tvPrintType).text =
                        "${context.resources.getString(R.string.buyCharge)}:$typeOperator"
                }
                if (isSuccess) {
                    if (isTopUp) {
                        successView1.findViewById<TextView>(R.id.tvPrintStatus).text =
                            context.resources.getString(R.string.successTopUpCharge)
                        // On success tvPrintSerial shows chargeNumber in both modes; on failure it
                        // shows the generic failure string instead.
                        successView1.findViewById<TextView>(R.id.tvPrintSerial).text = chargeNumber
                    } else {
                        successView1.findViewById<TextView>(R.id.tvPrintStatus).text =
                            context.resources.getString(R.string.successPinUpCharge)
                        successView1.findViewById<TextView>(R.id.tvPrintSerial).text = chargeNumber
                        // A successful PIN receipt shows the charge-number rows and a relabelled
                        // phone row holding the same chargeNumber. It also shows the serial rows
                        // with chargeSerial and the dial-command rows.
                        successView1.findViewById<TextView>(R.id.tvTitleChargeNumber).show()
                        successView1.findViewById<TextView>(R.id.tvChargeNumber).show()
                        successView1.findViewById<TextView>(R.id.tvChargeNumber).text =
                            chargeNumber

                        successView1.findViewById<TextView>(R.id.mobileNumberTitle).show()
                        successView1.findViewById<TextView>(R.id.mobileNumberTitle).text =
                            "کد شارژ(لاتین):"
                        successView1.findViewById<TextView>(R.id.mobileNumber).show()
                        // SANS_SERIF is set only on this row, replacing the layout's font so the
                        // code prints in a Latin face.
                        successView1.findViewById<TextView>(R.id.mobileNumber).typeface =
                            Typeface.SANS_SERIF
                        successView1.findViewById<TextView>(R.id.mobileNumber).text = chargeNumber

                        successView1.findViewById<TextView>(R.id.tvChargeSerialTitle).show()
                        successView1.findViewById<TextView>(R.id.tvCommandCode).show()
                        successView1.findViewById<TextView>(R.id.tvCommandCodeTitle).show()

                        successView1.findViewById<TextView>(R.id.tvChargeSerial).show()
                        successView1.findViewById<TextView>(R.id.tvChargeSerial).text =
                            chargeSerial
                        successView1.findViewById<TextView>(R.id.tvCommandCode).show()
                        // The dial-command text depends on the operator: one constant has its own
                        // string, and the other two share one. The else branch cannot be reached
                        // while the enum has three constants.
                        when (operatorType) {
                            OperatorType.MCI -> {
                                successView1.findViewById<TextView>(R.id.tvCommandCode).text =
                                    "*140*# \u0631\u0645\u0632 \u0634\u0627\u0631\u0698 #"
                            }
                            OperatorType.RIGHTEL -> {
                                successView1.findViewById<TextView>(R.id.tvCommandCode).text =
                                    "*141* \u0631\u0645\u0632 \u0634\u0627\u0631\u0698 #"
                            }
                            OperatorType.IRANCELL -> {
                                successView1.findViewById<TextView>(R.id.tvCommandCode).text =
                                    "*141* \u0631\u0645\u0632 \u0634\u0627\u0631\u0698 #"
                            }
                            else -> {
                                successView1.findViewById<TextView>(R.id.tvCommandCode).text =
                                    "*141* \u0631\u0645\u0632 \u0634\u0627\u0631\u0698 #"
                            }
                        }
                    }
                } else {
                    // Both failure variants append errorMessage on a new line and strike through
                    // the status; they differ only in the failure string used.
                    if (isTopUp) {
                        successView1.findViewById<TextView>(R.id.tvPrintStatus).text =
                            context.resources.getString(R.string.failureTopCharge)
                        successView1.findViewById<TextView>(R.id.tvPrintStatus).append("\n $errorMessage")
                        successView1.findViewById<TextView>(R.id.tvPrintStatus).paintFlags =
                            successView1.findViewById<TextView>(R.id.tvPrintStatus).paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                        successView1.findViewById<TextView>(R.id.tvPrintSerial).text =
                            context.resources.getString(R.string.failure)
                    } else {
                        successView1.findViewById<TextView>(R.id.tvPrintStatus).text =
                            context.resources.getString(R.string.failurePinCharge)
                        successView1.findViewById<TextView>(R.id.tvPrintStatus).append("\n $errorMessage")
                        successView1.findViewById<TextView>(R.id.tvPrintStatus).paintFlags =
                            successView1.findViewById<TextView>(R.id.tvPrintStatus).paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                        successView1.findViewById<TextView>(R.id.tvPrintSerial).text =
                            context.resources.getString(R.string.failure)
                    }
                }
                // dateTime is computed before the status branches but set only here, so every
                // branch gets the same date row.
                successView1.findViewById<TextView>(R.id.tvPrintDate).text = dateTime
                viewGroup.addView(successView1)
            }

            /**
             * Same amount and error handling as the purchase page 2, but the signature row is left
             * as the layout defines it.
             */
            private fun generateChargeBitmapPage2(isSuccess: Boolean = true) {
                successView2 =
                    LayoutInflater.from(context).inflate(R.layout.v_shaparak_print2, viewGroup, false)
                val sortPrice = sortPrice(price) + " ریال"
                successView2.findViewById<TextView>(R.id.tvPrintAmount).text = sortPrice
                if (!isSuccess) {
                    successView2.findViewById<TextView>(R.id.tvErrorVShaparakPrint2).show()
                    successView2.findViewById<TextView>(R.id.tvErrorVShaparakPrint2).text =
                        errorMessage
                }
                viewGroup.addView(successView2)
            }

            /**
             * This chain checks one Flavour constant fewer than the purchase, bill and balance
             * page 3 builders. When the constant those builders check first is the one that
             * matches, this page keeps the layout's defaults.
             */
            private fun generateChargeBitmapPage3() {
                successView3 =
                    LayoutInflater.from(context).inflate(R.layout.v_shaparak_print3, viewGroup, false)
                if ("parsian" == Flavour.FANAVA.pspName) {
                    successView3.findViewById<ImageView>(R.id.ivShaparakLogo)
                        ?.setImageResource(R.drawable.img_fanava)
                    successView3.findViewById<ImageView>(R.id.ivPSPLogo)
                        ?.setImageResource(R.drawable.img_shaparak)
                    successView3.findViewById<TextView>(R.id.tvPSPTitle)?.text =
                        "شرکت فن‌آوا"
                    successView3.findViewById<TextView>(R.id.tvPSPTell)?.text =
                        "021-43695000"
                } else if ("parsian" == Flavour.PARDAKHT_NOVIN.pspName) {
                    successView3.findViewById<ImageView>(R.id.ivPSPLogo)
                        ?.setImageResource(R.drawable.img_pardakht_novin)
                    successView3.findViewById<TextView>(R.id.tvPSPTitle)?.text =
                        "پرداخت نوین آرین"
                    successView3.findViewById<TextView>(R.id.tvPSPTell)?.text =
                        "021 - 48006"
                } else if ("parsian" == Flavour.SADAD.pspName) {
                    successView3.findViewById<ImageView>(R.id.ivPSPLogo)
                        ?.setImageResource(R.drawable.img_sadad)
                    successView3.findViewById<TextView>(R.id.tvPSPTitle)?.text =
                        "پرداخت الکترونیک سداد"
                    successView3.findViewById<TextView>(R.id.tvPSPTell)?.text =
                        "021 - 22598009"
                } else if ("parsian" == Flavour.BEH_PARDAKHT.pspName) {
                    successView3.findViewById<ImageView>(R.id.ivPSPLogo)
                        ?.setImageResource(R.drawable.img_beh_pardakht)
                    successView3.findViewById<TextView>(R.id.tvPSPTitle)?.text =
                        "به پرداخت ملت"
                    successView3.findViewById<TextView>(R.id.tvPSPTell)?.text =
                        "021 - 1556"
                }
                viewGroup.addView(successView3)
            }



            /**
             * Same build, wait, capture and print sequence, using the bill page builders; print()
             * always passes false for isSecondReceipt.
             */
            private fun printBill(isSuccess: Boolean = true, isSecondReceipt: Boolean = false) {
                bitmaps.clear()
                generateBillBitmapPage1(isSuccess = isSuccess, isSecondReceipt = isSecondReceipt)
                generateBillBitmapPage2(isSuccess = isSuccess)
                generateBillBitmapPage3()
                CoroutineScope(Dispatchers.Main).launch {
                    // let the inflated pages be laid out before drawing them
                    delay(500)
                    bitmaps.add(getBitmap(successView1))
                    bitmaps.add(getBitmap(successView2))
                    bitmaps.add(getBitmap(successView3))
                    viewGroup.removeView(successView1)
                    viewGroup.removeView(successView2)
                    viewGroup.removeView(successView3)
                    printResponse(context, bitmaps, listener)
                }
            }

            /**
             * Reuses the purchase status strings and sets the bill-payment title. It relabels the
             * phone row and the charge-number row so they carry billNumber and paymentNumber.
             */
            private fun generateBillBitmapPage1(
                isSuccess: Boolean = true,
                isSecondReceipt: Boolean = false
            ) {
                successView1 =
                    LayoutInflater.from(context).inflate(R.layout.v_shaparak_print1, viewGroup, false)
                successView1.findViewById<TextView>(R.id.tvPrintMerchant).text = merchantName
                successView1.findViewById<TextView>(R.id.tvPrintPhone).text = merchantTell
                successView1.findViewById<TextView>(R.id.tvPrintTerminal).text = terminalNumber
                val securePan = getSecurePan(cardNumber)
                successView1.findViewById<TextView>(R.id.tvPrintPan).text = securePan
                val bankName = getBankName(cardNumber.substring(0, 6))
                successView1.findViewById<TextView>(R.id.tvPrintPanTitle).text = bankName
                successView1.findViewById<TextView>(R.id.tvPrintReference).text = "$trackingCode/"
                successView1.findViewById<TextView>(R.id.tvPrintCode).text = referenceNumber

                val dateTime = "${date.replace("-", "/")}  $time"
                if (isSuccess) {
                    successView1.findViewById<TextView>(R.id.tvPrintStatus).text =
                        context.resources.getString(R.string.successPurchase)
                } else {
                    successView1.findViewById<TextView>(R.id.tvPrintStatus).text =
                        context.resources.getString(R.string.failurePurchase)
                    successView1.findViewById<TextView>(R.id.tvPrintStatus).append("\n $errorMessage")
                    successView1.findViewById<TextView>(R.id.tvPrintStatus).paintFlags =
                        successView1.findViewById<TextView>(R.id.tvPrintStatus).paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                }
                successView1.findViewById<TextView>(R.id.tvPrintType).text =
                    context.resources.getString(R.string.BillPayment)

                // The rows named for mobile number and charge number are shown and given literal
                // Persian titles so they can hold the bill and payment identifiers.
                successView1.findViewById<TextView>(R.id.mobileNumberTitle).show()
                successView1.findViewById<TextView>(R.id.mobileNumberTitle).text =
                    "شناسه قبض:"
                successView1.findViewById<TextView>(R.id.mobileNumber).show()
                successView1.findViewById<TextView>(R.id.mobileNumber).text =
                    billNumber

                successView1.findViewById<TextView>(R.id.tvTitleChargeNumber).show()
                successView1.findViewById<TextView>(R.id.tvTitleChargeNumber).text =
                    "شناسه پرداخت:"
                successView1.findViewById<TextView>(R.id.tvChargeNumber).show()
                successView1.findViewById<TextView>(R.id.tvChargeNumber).text =
                    paymentNumber

                successView1.findViewById<TextView>(R.id.tvPrintDate).text = dateTime
                viewGroup.addView(successView1)
            }

            /**
             * Same amount formatting and failure line as the other page 2 builders; the signature
             * row is not touched.
             */
            private fun generateBillBitmapPage2(isSuccess: Boolean = true) {
                successView2 =
                    LayoutInflater.from(context).inflate(R.layout.v_shaparak_print2, viewGroup, false)
                val sortPrice = sortPrice(price) + " ریال"
                successView2.findViewById<TextView>(R.id.tvPrintAmount).text = sortPrice
                if (!isSuccess) {
                    successView2.findViewById<TextView>(R.id.tvErrorVShaparakPrint2).show()
                    successView2.findViewById<TextView>(R.id.tvErrorVShaparakPrint2).text =
                        errorMessage
                }
                viewGroup.addView(successView2)
            }

            /**
             * Uses the same Flavour chain, in the same order, as the purchase page 3, so the first
             * match decides the branding here as well.
             */
            private fun generateBillBitmapPage3() {
                successView3 =
                    LayoutInflater.from(context).inflate(R.layout.v_shaparak_print3, viewGroup, false)
                if ("parsian" == Flavour.PARSIAN.pspName) {
                    successView3.findViewById<ImageView>(R.id.ivPSPLogo)
                        ?.setImageResource(R.drawable.img_parsian)
                    successView3.findViewById<TextView>(R.id.tvPSPTitle)?.text =
                        "تجارت الکترونیک پارسیان (تاپ)"
                    successView3.findViewById<TextView>(R.id.tvPSPTell)?.text =
                        "021 - 2318"
                } else if ("parsian" == Flavour.FANAVA.pspName) {
                    successView3.findViewById<ImageView>(R.id.ivShaparakLogo)
                        ?.setImageResource(R.drawable.img_fanava)
                    successView3.findViewById<ImageView>(R.id.ivPSPLogo)
                        ?.setImageResource(R.drawable.img_shaparak)
                    successView3.findViewById<TextView>(R.id.tvPSPTitle)?.text =
                        "شرکت فن‌آوا"
                    successView3.findViewById<TextView>(R.id.tvPSPTell)?.text =
                        "43695000"
                } else if ("parsian" == Flavour.PARDAKHT_NOVIN.pspName) {
                    successView3.findViewById<ImageView>(R.id.ivPSPLogo)
                        ?.setImageResource(R.drawable.img_pardakht_novin)
                    successView3.findViewById<TextView>(R.id.tvPSPTitle)?.text =
                        "پرداخت نوین آرین"
                    successView3.findViewById<TextView>(R.id.tvPSPTell)?.text =
                        "021 - 48006"
                } else if ("parsian" == Flavour.SADAD.pspName) {
                    successView3.findViewById<ImageView>(R.id.ivPSPLogo)
                        ?.setImageResource(R.drawable.img_sadad)
                    successView3.findViewById<TextView>(R.id.tvPSPTitle)?.text =
                        "پرداخت الکترونیک سداد"
                    successView3.findViewById<TextView>(R.id.tvPSPTell)?.text =
                        "021 - 22598009"
                } else if ("parsian" == Flavour.BEH_PARDAKHT.pspName) {
                    successView3.findViewById<ImageView>(R.id.ivPSPLogo)
                        ?.setImageResource(R.drawable.img_beh_pardakht)
                    successView3.findViewById<TextView>(R.id.tvPSPTitle)?.text =
                        "به پرداخت ملت"
                    successView3.findViewById<TextView>(R.id.tvPSPTell)?.text =
                        "021 - 1556"
                }
                viewGroup.addView(successView3)
            }

            /**
             * Same sequence again, with the balance builders; isSecondReceipt is passed to page 1
             * but does not change its content.
             */
            private fun printBalance(isSuccess: Boolean = true, isSecondReceipt: Boolean = false) {
                bitmaps.clear()
                generateBalanceBitmapPage1(isSuccess = isSuccess, isSecondReceipt = isSecondReceipt)
                generateBalanceBitmapPage2(isSuccess)
                generateBalanceBitmapPage3()
                CoroutineScope(Dispatchers.Main).launch {
                    // let the inflated pages be laid out before drawing them
                    delay(500)
                    bitmaps.add(getBitmap(successView1))
                    bitmaps.add(getBitmap(successView2))
                    bitmaps.add(getBitmap(successView3))
                    viewGroup.removeView(successView1)
                    viewGroup.removeView(successView2)
                    viewGroup.removeView(successView3)
                    printResponse(context, bitmaps, listener)
                }
            }

            /**
             * The status row is hidden on this page, so success or failure is shown only in the
             * type title and on page 2.
             */
            private fun generateBalanceBitmapPage1(
                isSuccess: Boolean = true,
                isSecondReceipt: Boolean = false
            ) {
                successView1 =
                    LayoutInflater.from(context).inflate(R.layout.v_shaparak_print1, viewGroup, false)
                successView1.findViewById<TextView>(R.id.tvPrintMerchant).text = merchantName
                successView1.findViewById<TextView>(R.id.tvPrintPhone).text = merchantTell
                successView1.findViewById<TextView>(R.id.tvPrintTerminal).text = terminalNumber
                val securePan = getSecurePan(cardNumber)
                successView1.findViewById<TextView>(R.id.tvPrintPan).text = securePan
                val bankName = getBankName(cardNumber.substring(0, 6))
                successView1.findViewById<TextView>(R.id.tvPrintPanTitle).text = bankName

                successView1.findViewById<TextView>(R.id.tvPrintReference).text = "$trackingCode/"

                successView1.findViewById<TextView>(R.id.tvPrintType).text =
                    context.resources.getString(R.string.balance)

                // On failure the title becomes the balance label, the failure label and
                // errorMessage, joined with no separator between them.
                if (!isSuccess ) {
                    successView1.findViewById<TextView>(R.id.tvPrintType).text =
                        "${context.resources.getString(R.string.balance)}${context.resources.getString(R.string.failure)}"
                    successView1.findViewById<TextView>(R.id.tvPrintType).append(errorMessage)
                }
                successView1.findViewById<TextView>(R.id.tvPrintReference).text = "$trackingCode/"
                successView1.findViewById<TextView>(R.id.tvPrintCode).text = referenceNumber
                val dateTime = "${date.replace("-", "/")}  $time"
                // GONE removes the status row from layout, so it takes no space in the captured
                // bitmap.
                successView1.findViewById<TextView>(R.id.tvPrintStatus).visibility = View.GONE
                // On success the title is set again to the plain balance label, the same value it
                // was given before the failure check.
                if (isSuccess) successView1.findViewById<TextView>(R.id.tvPrintType).text =
                    context.resources.getString(R.string.balance)
                successView1.findViewById<TextView>(R.id.tvPrintDate).text = dateTime
                // The phone row is relabelled to show a fee line whose text is fixed and identical
                // on every balance receipt.
                successView1.findViewById<TextView>(R.id.mobileNumberTitle).show()
                successView1.findViewById<TextView>(R.id.mobileNumberTitle).text =
                    "کارمزد موجودی:"
                successView1.findViewById<TextView>(R.id.mobileNumber).show()
                successView1.findViewById<TextView>(R.id.mobileNumber).text =
                    "1206 ریال"
                viewGroup.addView(successView1)
            }

            /**
             * Same amount formatting and failure line as the purchase page 2, without the
             * signature handling.
             */
            private fun generateBalanceBitmapPage2(isSuccess: Boolean = true) {
                successView2 =
                    LayoutInflater.from(context).inflate(R.layout.v_shaparak_print2, viewGroup, false)
                val sortPrice = sortPrice(price) + " ریال"
                successView2.findViewById<TextView>(R.id.tvPrintAmount).text = sortPrice
                if (!isSuccess) {
                    successView2.findViewById<TextView>(R.id.tvErrorVShaparakPrint2).show()
                    successView2.findViewById<TextView>(R.id.tvErrorVShaparakPrint2).text =
                        errorMessage
                }
                viewGroup.addView(successView2)
            }

            /**
             * Same Flavour chain and first-match rule as the purchase page 3.
             */
            private fun generateBalanceBitmapPage3() {
                successView3 =
                    LayoutInflater.from(context).inflate(R.layout.v_shaparak_print3, viewGroup, false)
                if ("parsian" == Flavour.PARSIAN.pspName) {
                    successView3.findViewById<ImageView>(R.id.ivPSPLogo)
                        ?.setImageResource(R.drawable.img_parsian)
                    successView3.findViewById<TextView>(R.id.tvPSPTitle)?.text =
                        "تجارت الکترونیک پارسیان (تاپ)"
                    successView3.findViewById<TextView>(R.id.tvPSPTell)?.text =
                        "021 - 2318"
                } else if ("parsian" == Flavour.FANAVA.pspName) {
                    successView3.findViewById<ImageView>(R.id.ivShaparakLogo)
                        ?.setImageResource(R.drawable.img_fanava)
                    successView3.findViewById<ImageView>(R.id.ivPSPLogo)
                        ?.setImageResource(R.drawable.img_shaparak)
                    successView3.findViewById<TextView>(R.id.tvPSPTitle)?.text =
                        "شرکت فن‌آوا"
                    successView3.findViewById<TextView>(R.id.tvPSPTell)?.text =
                        "43695000"
                } else if ("parsian" == Flavour.PARDAKHT_NOVIN.pspName) {
                    successView3.findViewById<ImageView>(R.id.ivPSPLogo)
                        ?.setImageResource(R.drawable.img_pardakht_novin)
                    successView3.findViewById<TextView>(R.id.tvPSPTitle)?.text =
                        "پرداخت نوین آرین"
                    successView3.findViewById<TextView>(R.id.tvPSPTell)?.text =
                        "021 - 48006"
                } else if ("parsian" == Flavour.SADAD.pspName) {
                    successView3.findViewById<ImageView>(R.id.ivPSPLogo)
                        ?.setImageResource(R.drawable.img_sadad)
                    successView3.findViewById<TextView>(R.id.tvPSPTitle)?.text =
                        "پرداخت الکترونیک سداد"
                    successView3.findViewById<TextView>(R.id.tvPSPTell)?.text =
                        "021 - 22598009"
                } else if ("parsian" == Flavour.BEH_PARDAKHT.pspName) {
                    successView3.findViewById<ImageView>(R.id.ivPSPLogo)
                        ?.setImageResource(R.drawable.img_beh_pardakht)
                    successView3.findViewById<TextView>(R.id.tvPSPTitle)?.text =
                        "به پرداخت ملت"
                    successView3.findViewById<TextView>(R.id.tvPSPTell)?.text =
                        "021 - 1556"
                }

                viewGroup.addView(successView3)
            }

            /**
             * Keeps the first six characters and everything from index 12 on, with a fixed marker
             * in between. Example: "1234567890123456" gives "123456 _ ** _ 3456", and a
             * 19-character number keeps its last seven. Input shorter than 12 characters throws.
             */
            private fun getSecurePan(pan: String): String {
                return "${pan.substring(0, 6)} _ ** _ ${pan.substring(12)}"
            }

            /**
             * Regroups a digit string with commas every three digits from the right; any
             * characters left after stripping are grouped too, so the input is not checked as a
             * number.
             */
            private fun sortPrice(price: String): String {
                // Strips commas, the Arabic thousands separator U+066C and spaces, so input that
                // is already grouped is regrouped from scratch.
                val p = price.replace(",", "").replace("\u066c", "").replace(" ", "")
                var index = p.length - 1
                var result = ""

                // Walks p from its last character to its first, appending each one, so result is
                // built in reverse order.
                while (index >= 0) {
                    val nextIndex = index - 1
                    result += p.toCharArray()[index]
                    // Commas are decided by the count of copied characters with separators
                    // removed: a comma follows every third one unless all of p has been copied,
                    // which keeps a comma off the front. Example "123456": after 6, 5 and 4 result
                    // is "654,"; after 3, 2 and 1 the count is 6, equal to p's length, so no comma
                    // is added, giving "654,321".
                    if (result.replace(",", "").replace("\u066c", "").length != p.length)
                        if (result.replace(",", "").replace("\u066c", "").length % 3 == 0) result += ","
                    index = nextIndex
                }
                // Reversing restores reading order, so "654,321" becomes "123,456". An empty input
                // skips the loop and returns an empty string.
                return result.reversed()
            }
        }

    }

    /**
     * Mobile operators for charge receipts. The charge page's label when is exhaustive over these
     * three constants, and the dial-command when chooses its text per constant.
     */
    enum class OperatorType {
        MCI,
        IRANCELL,
        RIGHTEL
    }
}
