/*
 * Renders an invoice as a table onto a mutable copy of a supplied bitmap, using Android Canvas
 * lines and text. drawInvoiceOnBitmap ties the rest together: it works out the total height of the
 * item rows, then calls the section painters from top to bottom, passing each a fixed or computed
 * y offset. Each section after the title draws only its side and bottom borders, so it relies on
 * the section above ending exactly where it starts. Row heights depend on the item's sstName
 * length and on header.pattern, and the same buckets are repeated in three places that must stay
 * in step.
 */
package com.galvovik

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import com.Garvonex.Invoice
import com.Garvonex.Item
import com.github.yamin8000.ppn.PersianHelpers
import saman.zamani.persiandate.PersianDate
import saman.zamani.persiandate.PersianDateFormat

/**
 * Stroke paint that every section uses for all borders. Top-level paints like this one are created
 * once and reused across calls, so changing a property here changes all later drawing.
 */
val linePaint = Paint().apply {
    this.color = Color.BLACK
    strokeWidth = 3f
    style = Paint.Style.STROKE
}

/**
 * With right alignment, the x passed to drawText is the right end of the text, which suits the
 * labels placed a few pixels inside a right border.
 */
val normalRightText = Paint().apply {
    this.color = Color.BLACK
    textSize = 21.75f
    this.textAlign = Paint.Align.RIGHT
    typeface = Typeface.create(FontUtil.customFont, Typeface.BOLD)
}

/**
 * Its ascent and descent are also used by every section to centre text vertically, even when the
 * text itself is drawn with another paint.
 */
val normalCenteredText = Paint().apply {
    this.color = Color.BLACK
    textSize = 20.75f
    this.textAlign = Paint.Align.CENTER
    typeface = Typeface.create(FontUtil.customFont, Typeface.BOLD)
}

val normalCenteredItemText = Paint().apply {
    this.color = Color.BLACK
    textSize = 20.75f
    this.textAlign = Paint.Align.CENTER
    typeface = Typeface.create(FontUtil.customFont, Typeface.BOLD)
}

/**
 * A slightly larger size for price figures in item rows, the sums row and the default amount cell
 * of aggregationRow.
 */
val normalCenteredItemPriceText = Paint().apply {
    this.color = Color.BLACK
    textSize = 22.5f
    this.textAlign = Paint.Align.CENTER
    typeface = Typeface.create(FontUtil.customFont, Typeface.BOLD)
}

val normalRightItemText = Paint().apply {
    this.color = Color.BLACK
    textSize = 20.5f
    this.textAlign = Paint.Align.RIGHT
    typeface = Typeface.create(FontUtil.customFont, Typeface.BOLD)
}

/**
 * Returns a mutable ARGB_8888 copy with the invoice drawn on it; the input bitmap itself is not
 * drawn on. The copy keeps the source size, so the layout must fit it: content reaches yn + 1040,
 * 1060 or 1080 px depending on how the amount in words wraps, and anything past the bitmap's edge
 * is clipped. invoice.items must not be empty, since reduce throws on an empty list.
 */
fun drawInvoiceOnBitmap(bitmap: Bitmap, invoice: Invoice): Bitmap {
    // Canvas needs a mutable bitmap, hence the true flag.
    val newBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true)
    val canvas = Canvas(newBitmap)
    // yn is the total height of all item rows, using the same length buckets as orderItem and
    // previousCellHeightsSum.
    var yn = 0
    for (item in invoice.items) {
        // Worked example: under pattern 3, items with names of 10 and 40 characters add 200 + 240
        // = 440; under pattern 1 the same items add 80 + 120 = 200. Patterns 2, 3 and 6 add 120 to
        // each bucket for the detail band drawn by orderItem.
        yn += if (item.sstName.length > 32) (if(invoice.header.pattern in listOf(2,3,6)) 240 else 120) else if (item.sstName.length > 16) (if(invoice.header.pattern in listOf(2,3,6)) 220 else 100) else (if(invoice.header.pattern in listOf(2,3,6)) 200 else 80)
    }
    // Item rows start at 520 (the item header at 440 plus its 80), so y + 60 = yn + 520 is the
    // first y below the last item; every later section is placed relative to y.
    val y = yn + 460f
    // Quantity total, shown under the count column of the sums row.
    val amountsSum = invoice.items.map { it.amount }.reduce { o1, o2 -> o1 + o2 }
    val t = convertToPersianNumberWithCommas(invoice.header.totalAfterDiscount.toString())
    // Spelled-out payable amount; its length, with the currency word appended, picks the height of
    // the last aggregation row below.
    val totalInWords = PersianHelpers.spellToPersian(invoice.header.totalAfterDiscount)
    // The first four sections have hard-coded positions that stack without gaps: title 0–170,
    // headers 170–270, buyer 270–440, item header 440–520.
    invoiceTitle(invoice.header.buyerTradeName,"صورتحساب فروش",canvas)
    // header.taxId is shown in the left cell, where invoiceHeaders wraps it after 10 characters.
    invoiceHeaders(invoice.header.creationDate,"-",invoice.header.taxId,canvas)
    // The buyer trade name appears twice: as the large title above and as the buyer's name here.
    buyerSpecs(invoice.header.buyerTradeName,invoice.header.buyerEconomicCode.toString(),canvas)
    orderItemsHeader(canvas)
    for ((index,item) in invoice.items.withIndex()) {
        // Uses the same buckets as the yn loop, as Float. For pattern 2 and a 20-character name
        // this is 220, and the bottom 120 of that is the detail band.
        val height = if (item.sstName.length > 32) (if(invoice.header.pattern in listOf(2,3,6)) 240f else 120f) else if (item.sstName.length > 16) (if(invoice.header.pattern in listOf(2,3,6)) 220f else 100f) else (if(invoice.header.pattern in listOf(2,3,6)) 200f else 80f)
        // Offset of this row from 520. For index 0 it is 0, so the first row starts right under
        // the item header.
        val heightSum = previousCellHeightsSum(invoice.items, index, invoice.header.pattern)
        // Row numbers are 1-based. Numeric fields are formatted here, while the pattern-specific
        // Long? values are passed raw and printed as they are by orderItem.
        orderItem(convertToPersianNumberWithCommas(item.total.toString()), convertToPersianNumberWithCommas(item.fee.toString()), convertToPersianNumberWithCommas(item.amount.toString()), item.sstName, (index+1).toString(), 520f+heightSum, height, item.sstid, convertToPersianNumberWithCommas(item.vatAmount.toString()), convertToPersianNumberWithCommas(item.discount.toString()), invoice.header.pattern, item.buyerRateOfSell, item.exchangeRate, item.currencyPSPD, item.constructionFee, item.sellerProfit, item.sstCurrencyValue, canvas)
    }
    // The sums row shows header.totalPreDiscount in the wide left cell and the quantity total
    // under the count column.
    itemSums(convertToPersianNumberWithCommas(invoice.header.totalPreDiscount.toString()),convertToPersianNumberWithCommas(amountsSum.toString()),y+60,canvas)
    // The notes cell is always given a dash.
    moreInfo("-",y+120,canvas)
    // Three fixed 60-px aggregation rows follow: VAT, then the pre-discount total plus VAT, then
    // the total discount.
    aggregationRow(convertToPersianNumberWithCommas(invoice.header.totalVatAmount.toString()),"مالیات","",y+180,60f,canvas)
    // This figure adds VAT to the pre-discount total; the discount is not subtracted.
    aggregationRow(convertToPersianNumberWithCommas((invoice.header.totalPreDiscount + invoice.header.totalVatAmount).toString()),"مجموع با مالیات","",y+240,60f,canvas)
    aggregationRow(convertToPersianNumberWithCommas(invoice.header.totalDiscount.toString()),"تخفیف","",y+300,60f,canvas)
    // Text over 46 characters gets a 100-px row, text over 24 gets 80 px, and anything shorter
    // gets 60. The footer starts right below, at y + 360 plus that height. Example: a 30-character
    // text takes the middle branch, so the footer goes at y + 440.
    if ((totalInWords+" ریال").length > 46) {
        aggregationRow(t,"قابل پرداخت",totalInWords+" ریال",y+360,100f,canvas)
        footer(y+460,canvas)
    } else if ((totalInWords+" ریال").length  > 24) {
        aggregationRow(t,"قابل پرداخت",totalInWords+" ریال",y+360,80f,canvas)
        footer(y+440,canvas)
    } else {
        aggregationRow(t,"قابل پرداخت",totalInWords+" ریال",y+360,60f,canvas)
        footer(y+420,canvas)
    }
    return newBitmap
}

/**
 * Returns the combined height of the items before index, so index 0 gives 0 and index ==
 * items.size gives the same total as the yn loop. Example under pattern 1, with names of 5, 20 and
 * 40 characters: index 2 gives 80 + 100 = 180. The length thresholds and heights must match
 * orderItem's name wrapping, or rows overlap or leave gaps.
 */
fun previousCellHeightsSum(items: List<Item>, index: Int, pattern: Int): Int {
    var sum = 0
    for ((position,item) in items.withIndex()) {
        if (position < index) {
            sum += if (item.sstName.length > 32) (if(pattern in listOf(2,3,6)) 240 else 120) else if (item.sstName.length > 16) (if(pattern in listOf(2,3,6)) 220 else 100) else (if(pattern in listOf(2,3,6)) 200 else 80)
        }
    }
    return sum
}

/**
 * Draws the only section with a top border: a 170-px full-width box holding the invoice-type label
 * near the top and the title centred below it in a 38-px paint built on each call.
 */
fun invoiceTitle(title: String, invoiceType: String, canvas: Canvas) {
    val titlePaint = Paint().apply {
        this.color = Color.BLACK
        textSize = 38f
        this.textAlign = Paint.Align.CENTER
        typeface = Typeface.create(FontUtil.customFont, Typeface.BOLD)
    }
    val cellYStart = 0f
    val cellHeight = 170f

    // Define X-coordinate of the right border
    val col1 = canvas.width.toFloat()

    // Draw table borders
    canvas.drawLine(0f,cellYStart,col1,cellYStart,linePaint)
    canvas.drawLine(0f, cellYStart, 0f, cellYStart + cellHeight, linePaint)
    canvas.drawLine(col1, cellYStart, col1, cellYStart + cellHeight, linePaint)
    canvas.drawLine(0f, cellYStart + cellHeight, col1, cellYStart + cellHeight, linePaint)

    // Draw text in columns
    val centerX = canvas.width.toFloat() / 2

    canvas.drawText(invoiceType, centerX, cellYStart + 45f, normalCenteredText)
    canvas.drawText(title,centerX, cellYStart + 125f, titlePaint)
}

/**
 * Draws the 170–270 band, split at one third of the width. The date label is right-aligned at
 * 3*col1 - 10, which is 10 px inside the right edge. A tax id longer than 10 characters is wrapped
 * onto two lines: the first 10, then the rest with no further limit.
 */
fun invoiceHeaders(invoiceDate: String, expirationDate: String, invoiceNum: String, canvas: Canvas) {
    val cellYStart = 170f
    val cellHeight = 100f

    // Define X-coordinates for two columns
    val col1 = canvas.width / 3f
    val col2 = canvas.width.toFloat()

    // Draw table borders
    canvas.drawLine(0f, cellYStart, 0f, cellYStart + cellHeight, linePaint)
    canvas.drawLine(col1, cellYStart, col1, cellYStart + cellHeight, linePaint)
    canvas.drawLine(col2, cellYStart, col2, cellYStart + cellHeight, linePaint)
    canvas.drawLine(0f, cellYStart + cellHeight, col2, cellYStart + cellHeight, linePaint)

    // Draw text in columns
    val centerX = col1/2

    canvas.drawText("تاریخ صورتحساب:  " + invoiceDate,3*col1 - 10f,cellYStart + cellHeight/2, normalRightText)
    canvas.drawText("شماره مالیاتی", centerX, cellYStart + 30f, normalCenteredText)
    if (invoiceNum.length > 10) {
        val part1 = invoiceNum.substring(0,10)
        canvas.drawText(part1, centerX, cellYStart + 61f, normalCenteredText)
        val part2 = invoiceNum.substring(10)
        canvas.drawText(part2, centerX, cellYStart + 85f, normalCenteredText)
    } else {
        canvas.drawText(invoiceNum, centerX, cellYStart + 59f, normalCenteredText)
    }

}

/**
 * Draws the 270–440 buyer band. The right sixth holds a two-word label turned by -90 degrees
 * around a point 10 px inside the right edge at mid-height, and save and restore keep that
 * rotation out of later drawing. A title over 60 characters is split into its first 30 and the
 * rest, which pushes the economic code down to the third quarter of the band.
 */
fun buyerSpecs(title: String, buyerEconomicCode: String, canvas: Canvas) {
    val headerPaint = Paint().apply {
        this.color = Color.BLACK
        textSize = 26f
        this.textAlign = Paint.Align.CENTER
        typeface = Typeface.create(FontUtil.customFont, Typeface.BOLD)
    }
    val cellYStart = 270f
    val cellHeight = 170f

    // Define X-coordinates for two columns
    val col1 = canvas.width/6f*5f
    val col2 = canvas.width.toFloat()

    // Draw table borders
    canvas.drawLine(0f, cellYStart, 0f, cellYStart + cellHeight, linePaint)
    canvas.drawLine(col1, cellYStart, col1, cellYStart + cellHeight, linePaint)
    canvas.drawLine(col2, cellYStart, col2, cellYStart + cellHeight, linePaint)
    canvas.drawLine(0f, cellYStart + cellHeight, col2, cellYStart + cellHeight, linePaint)

    // Draw text in columns
    val centerX = col2.toFloat()

    canvas.save()
    canvas.rotate(-90f, centerX - 10f, cellYStart + cellHeight/2)
    canvas.drawText("مشخصات", centerX - 10f, cellYStart + cellHeight/2 - 40f, headerPaint)
    canvas.drawText("خریدار", centerX - 10f, cellYStart + cellHeight/2 - 15f, headerPaint)
    canvas.restore()
    if (title.length > 60) {
        canvas.drawText("عنوان:  " + title.substring(0,30), col1-10f, cellYStart + cellHeight/4, normalRightText)
        canvas.drawText(title.substring(30), col1-10f, cellYStart + cellHeight/2, normalRightText)
        canvas.drawText("کد اقتصادی:  " + buyerEconomicCode, col1-10f, cellYStart + cellHeight/4*3, normalRightText)
    } else {
        canvas.drawText("عنوان:  " + title, col1 - 10f, cellYStart + cellHeight / 3, normalRightText)
        canvas.drawText("کد اقتصادی:  " + buyerEconomicCode, col1 - 10f, cellYStart + cellHeight / 3 * 2, normalRightText)
    }

}

/**
 * Draws the 440–520 header of the item grid. Columns, in tenths of the width from the left: 0–2.25
 * sum over VAT, 2.25–4 fee, 4–5.5 discount, 5.5–6.5 count, 6.5–9.25 name over sstid, and 9.25–10
 * row number. For a 576-px width the borders fall at 129.6, 230.4, 316.8, 374.4 and 532.8.
 * orderItem uses the same boundaries, so the columns line up.
 */
fun orderItemsHeader(canvas: Canvas) {
    val cellYStart = 440f
    val cellHeight = 80f


    // Define X-coordinates for six columns
    val colw = canvas.width/10f
    val col10 = 0f
    val col1 = colw*2.25f
    val col2 = colw*4f
    val col3 = colw*5.5f
    val col4 = colw*6.5f
    val col5 = colw*9.25f
    val col6 = canvas.width.toFloat()

    // Draw table borders
    canvas.drawLine(col10, cellYStart, col10, cellYStart + cellHeight, linePaint)
    canvas.drawLine(col1, cellYStart, col1, cellYStart + cellHeight, linePaint)
    canvas.drawLine(col2, cellYStart, col2, cellYStart + cellHeight, linePaint)
    canvas.drawLine(col3, cellYStart, col3, cellYStart + cellHeight, linePaint)
    canvas.drawLine(col4, cellYStart, col4, cellYStart + cellHeight, linePaint)
    canvas.drawLine(col5, cellYStart, col5, cellYStart + cellHeight, linePaint)
    canvas.drawLine(col6, cellYStart, col6, cellYStart + cellHeight, linePaint)
    canvas.drawLine(col10, cellYStart + cellHeight, col6, cellYStart + cellHeight, linePaint)

    // Draw text in columns
    val centerX1 = col1/2
    // Gives a baseline that centres text visually in the cell: ascent is negative, so subtracting
    // half of descent + ascent moves the baseline down by about half the glyph height.
    val centerY = cellYStart + (cellHeight / 2) - (normalCenteredText.descent() + normalCenteredText.ascent()) / 2

    // Two-label cells are stacked around the centre: the top label, a dashed divider, then the
    // bottom label.
    canvas.drawText("جمع کالا",centerX1, centerY-17, normalCenteredText)
    canvas.drawText("- - - - - - - - -",centerX1, centerY+4, normalCenteredText)
    canvas.drawText("مالیات",centerX1, centerY+20, normalCenteredText)
    canvas.drawText("فی",col1 + (col2 - col1)/2, centerY, normalCenteredText)
    canvas.drawText("تخفیف",col2 + (col3 - col2)/2, centerY, normalCenteredText)
    canvas.drawText("تعداد",col3 + (col4 - col3)/2, centerY, normalCenteredText)
    canvas.drawText("نام کالا/خدمات",col4 + (col5 - col4)/2, centerY-14, normalCenteredText)
    canvas.drawText("- - - - - - - - -",col4 + (col5 - col4)/2, centerY, normalCenteredText)
    canvas.drawText("شناسه استاندارد",col4 + (col5 - col4)/2, centerY+14, normalCenteredText)
    canvas.drawText("ردیف",col5 + (col6 - col5)/2, centerY, normalCenteredText)

}

/**
 * Draws one item row at cellYStart, with a cellHeight the caller takes from the sstName length
 * buckets. No top border is drawn; the row above or the item header supplies it. Under patterns 2,
 * 3 and 6 the last 120 px form a detail band of up to three 40-px strips for pattern-specific
 * values.
 */
fun orderItem(sum: String, fee: String, amount: String, name: String, rowNum: String, cellYStart: Float,cellHeight: Float, sstId: String, vatAmount: String, discount: String, pattern: Int, buyerRateOfSell: Long?, exchangeRate: Long?, currencyPSPD: Long?, constructionFee: Long?, sellerProfit: Long?, sstCurrencyValue: Long?, canvas: Canvas) {

    var cellYStart = cellYStart
    var cellHeight = cellHeight
    // Height of the detail band at the bottom of the row: 120 under patterns 2, 3 and 6, none else.
    val detailBand = if (pattern in listOf(2,3,6)) 120 else 0


    // Define X-coordinates for six columns
    val colw = canvas.width/10f
    val col10 = 0f
    val col1 = colw*2.25f
    val col2 = colw*4f
    val col3 = colw*5.5f
    val col4 = colw*6.5f
    val col5 = colw*9.25f
    val col6 = canvas.width.toFloat()

    // Draw table borders

    canvas.drawLine(col10, cellYStart, col10, cellYStart + cellHeight, linePaint)
    // The inner column borders end above the detail band. Under patterns 2, 3 and 6, that bottom
    // band is left for full-width detail lines.
    canvas.drawLine(col1, cellYStart, col1, cellYStart + cellHeight - detailBand, linePaint)
    canvas.drawLine(col2, cellYStart, col2, cellYStart + cellHeight - detailBand, linePaint)
    canvas.drawLine(col3, cellYStart, col3, cellYStart + cellHeight - detailBand, linePaint)
    canvas.drawLine(col4, cellYStart, col4, cellYStart + cellHeight - detailBand, linePaint)
    // The borders of the row-number column run the full height, so that column also spans the
    // detail band.
    canvas.drawLine(col5, cellYStart, col5, cellYStart + cellHeight, linePaint)
    canvas.drawLine(col6, cellYStart, col6, cellYStart + cellHeight, linePaint)

    // Splits the detail band into three 40-px strips running from the left edge to col5, leaving
    // the row-number column whole.
    if (pattern in listOf(2,3,6)) {
        canvas.drawLine(col10, cellYStart + cellHeight -40, col5, cellYStart + cellHeight -40, linePaint)
        canvas.drawLine(col10, cellYStart + cellHeight -80, col5, cellYStart + cellHeight -80, linePaint)
        canvas.drawLine(col10, cellYStart + cellHeight - 120, col5, cellYStart + cellHeight -120, linePaint)
    }

    canvas.drawLine(col10, cellYStart + cellHeight, col6, cellYStart + cellHeight, linePaint)

    // Draw text in columns
    val centerX1 = col1/2
    val centerX2 = col3 + (col4 - col3)/2
    // Centres the main values in the upper part of the row (cellHeight - detailBand). Under the
    // detail patterns this part is 80, 100 or 120, the same as a plain row.
    val centerY1 = cellYStart + ((cellHeight - detailBand) / 2) - (normalCenteredText.descent() + normalCenteredText.ascent()) / 2
    // Centre of the whole row, band included; it is used only for the row number.
    val centerY2 = cellYStart + (cellHeight / 2) - (normalCenteredText.descent() + normalCenteredText.ascent()) / 2

    // Prices use the larger item price paint but are centred with normalCenteredText metrics.
    canvas.drawText(sum, centerX1, centerY1-15f, normalCenteredItemPriceText)
    canvas.drawText("- - - - - - - - -", centerX1, centerY1, normalCenteredItemPriceText)
    canvas.drawText(vatAmount, centerX1, centerY1+15f, normalCenteredItemPriceText)
    canvas.drawText(fee,col1 + (col2 - col1)/2, centerY1, normalCenteredItemPriceText)
    canvas.drawText(discount,col2 + (col3 - col2)/2, centerY1, normalCenteredItemPriceText)
    canvas.drawText(amount,centerX2, centerY1, normalCenteredItemText)
    // Names are cut into 16-character lines, with sstId on a final line. The 32 and 16 thresholds
    // must match the height buckets. Example: a 40-character name gets lines of 16, 16 and 8
    // characters plus sstId, at offsets from -50 to +50 around centerY1, within a 120-px upper
    // part.
    if (name.length > 32) {
        canvas.drawText(name.substring(0,16),col5-5f, centerY1-50f, normalRightItemText)
        canvas.drawText(name.substring(16,32),col5-5f, centerY1-18f, normalRightItemText)
        canvas.drawText(name.substring(32),col5-5f, centerY1+18f, normalRightItemText)
        canvas.drawText(sstId,col5-5f, centerY1+50f, normalRightItemText)
    } else if(name.length > 16){
        canvas.drawText(name.substring(0,16),col5-5f, centerY1-36f, normalRightItemText)
        canvas.drawText(name.substring(16),col5-5f, centerY1, normalRightItemText)
        canvas.drawText(sstId,col5-5f, centerY1+36f, normalRightItemText)
    } else {
        canvas.drawText(name,col5-5f, centerY1-18f, normalRightItemText)
        canvas.drawText(sstId,col5-5f, centerY1+18f, normalRightItemText)
    }
    // The row number is placed 30 px left of the right edge rather than at the column centre.
    canvas.drawText(rowNum,col6 - 30f, centerY2, normalCenteredItemText)
    // Baselines at cellHeight - 95, - 55 and - 15 fall inside the first, second and third strips
    // of the band. Pattern 2 fills two strips, pattern 3 fills three and pattern 6 fills one. The
    // Long? values are concatenated as they are, so a null shows as the text null and no digit
    // formatting is applied.
    when (pattern) {
        2 -> {
            canvas.drawText("نرخ برابری ارز با ریال:   " + exchangeRate,col5-10f,cellYStart + cellHeight - 95,normalRightText)
            canvas.drawText("تفاوت نرخ خرید و فروش ارز / کارمزد:   " + currencyPSPD,col5-10f,cellYStart + cellHeight - 55,normalRightText)
        }
        3 -> {
            canvas.drawText("اجرت ساخت:   " + constructionFee,col5-10f,cellYStart + cellHeight - 95,normalRightText)
            canvas.drawText("سود فروشنده:   " + sellerProfit,col5-10f,cellYStart + cellHeight - 55,normalRightText)
            canvas.drawText("حق العمل:   " + buyerRateOfSell,col5-10f,cellYStart + cellHeight - 15,normalRightText)
        }
        6 -> {
            canvas.drawText("ارزش ارزی کالا:   " + sstCurrencyValue,col5-10f,cellYStart + cellHeight - 95,normalRightText)
        }
    }


}

/**
 * Draws the 60-px sums row directly below the last item. Its splits at 5.5 and 6.5 tenths match
 * the count column of the item grid, so the quantity total sits under the quantities, while the
 * wide left cell covers the sum, fee and discount columns.
 */
fun itemSums(totalAmount: String, amountsSum: String, cellYStart: Float, canvas: Canvas) {

    var cellYStart = cellYStart
    var cellHeight = 60f


    // Define X-coordinates for three columns
    val colw = canvas.width/10f
    val col1 = 0f
    val col2 = colw*5.5f
    val col3 = colw*6.5f
    val col4 = canvas.width.toFloat()

    // Draw table borders
    canvas.drawLine(col1, cellYStart, col1, cellYStart + cellHeight, linePaint)
    canvas.drawLine(col2, cellYStart, col2, cellYStart + cellHeight, linePaint)
    canvas.drawLine(col3, cellYStart, col3, cellYStart + cellHeight, linePaint)
    canvas.drawLine(col4, cellYStart, col4, cellYStart + cellHeight, linePaint)
    canvas.drawLine(col1, cellYStart + cellHeight, col4, cellYStart + cellHeight, linePaint)

    // Draw text in columns
    val centerX1 = col2/2
    val centerX2 = col2 + (col3 - col2)/2
    val centerX3 = col3 + (col4 - col3)/2
    val centerY1 = cellYStart + (cellHeight / 2) - (normalCenteredText.descent() + normalCenteredText.ascent()) / 2

    canvas.drawText(totalAmount, centerX1, centerY1, normalCenteredItemPriceText)
    canvas.drawText(amountsSum,centerX2, centerY1, normalCenteredItemText)
    canvas.drawText("جمع کل",centerX3, centerY1, normalCenteredItemText)

}

/**
 * A single full-width 60-px cell holding a label and the given text, right-aligned 10 px inside
 * the right border.
 */
fun moreInfo(text: String, cellYStart: Float, canvas: Canvas) {

    var cellYStart = cellYStart
    var cellHeight = 60f


    // Define X-coordinates of the cell borders
    val col1 = 0f
    val col2 = canvas.width.toFloat()

    // Draw table borders
    canvas.drawLine(col1, cellYStart, col1, cellYStart + cellHeight, linePaint)
    canvas.drawLine(col2, cellYStart, col2, cellYStart + cellHeight, linePaint)
    canvas.drawLine(col1, cellYStart + cellHeight, col2, cellYStart + cellHeight, linePaint)

    // Draw text in the cell
    val centerY = cellYStart + (cellHeight / 2) - (normalCenteredText.descent() + normalCenteredText.ascent()) / 2

    canvas.drawText("توضیحات:  " + text, col2-10f, centerY, normalRightText)

}

/**
 * Draws one row split into quarters: the amount in the first, the title in the second, and the
 * right half for optional wrapped text. The caller chooses cellHeight so the wrapped lines fit.
 */
fun aggregationRow(totalAmount: String, title: String, thirdCellText: String, cellYStart: Float, cellHeight: Float, canvas: Canvas) {


    var cellYStart = cellYStart
    var cellHeight = cellHeight


    // Define X-coordinates for three columns
    val colw = canvas.width/4f
    val col1 = 0f
    val col2 = colw*1f
    val col3 = colw*2f
    val col4 = canvas.width.toFloat()

    // Draw table borders
    canvas.drawLine(col1, cellYStart, col1, cellYStart + cellHeight, linePaint)
    canvas.drawLine(col2, cellYStart, col2, cellYStart + cellHeight, linePaint)
    canvas.drawLine(col3, cellYStart, col3, cellYStart + cellHeight, linePaint)
    canvas.drawLine(col4, cellYStart, col4, cellYStart + cellHeight, linePaint)
    canvas.drawLine(col1, cellYStart + cellHeight, col4, cellYStart + cellHeight, linePaint)

    // Draw text in columns
    val centerX1 = col2/2
    val centerX2 = col2 + (col3 - col2)/2
    val centerY1 = cellYStart + (cellHeight / 2) - (normalCenteredText.descent() + normalCenteredText.ascent()) / 2

    // Amounts longer than 12 characters switch to a 23.5-px paint, one step larger than the
    // 22.5-px default. A new Paint is built on each such call.
    var textPaint = normalCenteredItemPriceText
    if (totalAmount.length > 12) {
        textPaint = Paint().apply {
            this.color = Color.BLACK
            textSize = 23.5f
            this.textAlign = Paint.Align.CENTER
            typeface = Typeface.create(FontUtil.customFont, Typeface.BOLD)
        }
    }
    canvas.drawText(totalAmount, centerX1, centerY1, textPaint)
    canvas.drawText(title,centerX2, centerY1, normalCenteredItemText)
    // Wraps at 27 characters: text over 54 gets three lines at -33, 0 and +33 around the centre,
    // and text over 27 gets two lines at -20 and +20. Example: a 40-character text prints
    // characters 0–26, then 27–39.
    if (thirdCellText.length > 54) {
        canvas.drawText(thirdCellText.substring(0,27),col4-5f, centerY1-33f, normalRightText)
        canvas.drawText(thirdCellText.substring(27,54),col4-5f, centerY1, normalRightText)
        canvas.drawText(thirdCellText.substring(54),col4-5f, centerY1+33f, normalRightText)
    } else if (thirdCellText.length > 27) {
        canvas.drawText(thirdCellText.substring(0,27),col4-5f, centerY1-20f, normalRightText)
        canvas.drawText(thirdCellText.substring(27),col4-5f, centerY1+20f, normalRightText)
    } else {
        canvas.drawText(thirdCellText,col4-5f, centerY1, normalRightText)
    }

}

/**
 * Draws the closing 160-px block as two 80-px rows with no line between them: signature labels in
 * the first row and the print timestamp in the second. The side borders run the full 160 px.
 */
fun footer(cellYStart: Float, canvas: Canvas) {

    var cellYStart = cellYStart
    var cellHeight = 80f


    // Define X-coordinates for two columns
    val col0 = 0f
    val col2 = canvas.width/4f
    val col3 = canvas.width.toFloat()

    // Draw table borders; the footer spans two rows
    canvas.drawLine(col0, cellYStart, col0, cellYStart + cellHeight + cellHeight, linePaint)
    canvas.drawLine(col3, cellYStart, col3, cellYStart + cellHeight + cellHeight, linePaint)
    canvas.drawLine(col0, cellYStart + cellHeight + cellHeight, col3, cellYStart + cellHeight + cellHeight, linePaint)

    // Draw text in columns
    val centerX = col2
    // Both rows are centred with this value; the second row adds cellHeight to it.
    val centerY = cellYStart + (cellHeight / 2) - (normalCenteredText.descent() + normalCenteredText.ascent()) / 2
    // PersianDate() with no argument takes the current time, so the printed timestamp is when this
    // runs, not the invoice's creation date.
    val date = PersianDate()
    val datetimeFormatter = PersianDateFormat("Y/m/d | H:i:s")

    // The two labels sit at a quarter and at three quarters of the width; col3 - centerX equals
    // width * 3/4.
    canvas.drawText("خریدار", col3- centerX, centerY, normalCenteredText)
    canvas.drawText("مدیر فروش", centerX, centerY, normalCenteredText)
    canvas.drawText("تاریخ چاپ:  " + datetimeFormatter.format(date), col3-5f, centerY+cellHeight, normalRightText)


}
