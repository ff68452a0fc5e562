/*
 * Runs the web entry through WebDriver. Each test builds a data-URI intent with web, runs it with
 * pay or run, and reads the callback that the activity opened as an ACTION_VIEW intent. The
 * purchase and advice results are compared with the rows the database holds. A refused amount
 * leaves the activity open with a toast. The custom_print test reads a generated PNG both from a
 * temp file and from a local HttpServer, then checks the printed page sizes and the callback's
 * resultType.
 */
package com.cylanex.t1sdk.main

import android.content.Intent
import android.net.Uri
import com.cylanex.t1sdk.T1Activity
import com.cylanex.t1sdk.WebDriver
import com.sun.net.httpserver.HttpServer
import db.DataBaseManager
import db.entities.TransactionEntity
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetSocketAddress
import javax.imageio.ImageIO
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import transaction.base.TransactionType

/** The web entry: the intent's data URI in, the callback URL opened with the result out. */
@RunWith(RobolectricTestRunner::class)
class WebEntryTest {
    private val t1 = WebDriver()

    @After
    fun tearDown() = t1.close()

    /**
     * Takes the next started activity off Robolectric's queue, so each call consumes one opened
     * callback.
     */
    private fun callback(activity: T1Activity): Uri {
        val opened: Intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        return opened.data!!
    }

    @Test
    fun purchaseAndAdviceOpenTheCallback() {
        val purchase = t1.pay(t1.web("type=pu&amount=120000&shopTrackingCode=W-1&callback=http://127.0.0.1/cb"))
        // single() also asserts that the purchase stored exactly one row.
        val row = t1.rows().single()
        callback(purchase).run {
            // The callback path comes back with a trailing slash before the query.
            assertEquals("http://127.0.0.1/cb/", toString().substringBefore("?"))
            assertEquals("1", getQueryParameter("resultType"))
            assertEquals("00002348", getQueryParameter("terminalNumber"))
            assertEquals(row.referenceNumber, getQueryParameter("referenceNumber"))
            assertEquals("W-1", getQueryParameter("shopTrackingCode"))
        }

        // The stored purchase is joined before the advice runs, so the advice can find its row by
        // the reference number 100000000041.
        runBlocking {
            DataBaseManager.insertTransaction(TransactionEntity(
                transactionType = TransactionType.PURCHASE, stan = "41", pan = "6037991234567893", amount = "50000",
                date = "0101", time = "101010", counter = 41
            ).apply { isSuccess = true; referenceNumber = "100000000041" }).join()
        }
        val advice = t1.run(t1.web("type=adv&trackingNumber=100000000041&shopTrackingCode=W-2&callback=http://127.0.0.1/cb"))
        callback(advice).run {
            assertEquals("1", getQueryParameter("resultType"))
            assertEquals("100000000041", getQueryParameter("referenceNumber"))
        }
        assertTrue(t1.rows().single { it.stan == "41" }.adviceDone)

        // Amount 999 is refused with a toast, and the run is given a shorter wait; the activity is
        // not finishing.
        val short = t1.run(t1.web("type=pu&amount=999&callback=http://127.0.0.1/cb"), seconds = 10)
        assertEquals("مبلغ را درست وارد کنید .", ShadowToast.getTextOfLatestToast())
        assertFalse(short.isFinishing)
    }

    /**
     * custom_print: the image from a file and from a URL on 127.0.0.1 reaches the printer, then the callback; an image
     * that can't be had answers the callback with resultType 0.
     */
    @Test
    fun customPrintPrintsTheImage() {
        // A blank 384×120 RGB image encoded as PNG in memory; the same bytes back both the temp
        // file and the served URL.
        val png = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(384, 120, BufferedImage.TYPE_INT_RGB), "png", it) }.toByteArray()
        val file = File.createTempFile("print", ".png").apply { writeBytes(png); deleteOnExit() }
        // Port 0 lets the system pick a free port, which is read back from server.address. Only
        // /receipt.png is served, so other paths get the server's 404.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/receipt.png") { it.sendResponseHeaders(200, png.size.toLong()); it.responseBody.use { b -> b.write(png) } }
            start()
        }
        try {
            listOf(file.toURI().toString(), "http://127.0.0.1:${server.address.port}/receipt.png").forEachIndexed { i, image ->
                val activity = t1.run(t1.web("type=custom_print&printImage=$image&shopTrackingCode=P-$i&callback=http://127.0.0.1/cb"))
                assertEquals("1", callback(activity).getQueryParameter("resultType"))
                // Each run adds one page, so dropping the i pages of earlier runs leaves only this
                // run's page, printed at the image's own 384×120.
                assertEquals(listOf(384 to 120), t1.device.printedPages.drop(i).map { it.width to it.height })
            }
            // An image that cannot be fetched yields resultType 0; this run is given a longer
            // wait.
            val missing = t1.run(t1.web("type=custom_print&printImage=http://127.0.0.1:${server.address.port}/missing.png&callback=http://127.0.0.1/cb"), seconds = 20)
            assertEquals("0", callback(missing).getQueryParameter("resultType"))
        } finally {
            // Stopped in finally so the port is released even when an assertion fails.
            server.stop(0)
        }
    }
}
