package com.Garvonex

import android.app.Application
import android.os.SystemClock
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The host app's start command (README): MainApplication and MainActivity under Robolectric with
 * SEP's stand-ins, then JavaScript's part: purchase(host.amount, host.taxId) and
 * print(<host.invoice file>) on the registered module. Prints what each promise settled with and
 * writes the printed invoice to host.png. Not a test: surefire runs it only when named (-Dtest).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HostStart {
    @Test
    fun run() {
        val root = File(System.getProperty("host.root", ".."))
        fun arg(name: String, default: String) = System.getProperty("host.$name")?.takeIf { it.isNotEmpty() } ?: default
        fun file(path: String) = File(path).let { if (it.isAbsolute) it else File(root, path) }
        val invoice = file(arg("invoice", "src/test/resources/com/Garvonex/invoice.json"))
        val png = file(arg("png", "app/target/host-invoice.png"))
        // the device clock: Robolectric's starts in 1970
        SystemClock.setCurrentTimeMillis(java.time.Instant.now().toEpochMilli())

        val app = RuntimeEnvironment.getApplication() as Application
        println("host: application ${app.javaClass.name} started")
        val printer = HostDriver.registerPrintService(app)
        val activity = HostDriver.startMainActivity()
        val module = HostDriver.registeredModules(app).single { it.name == "CylanexModule" }
        println("host: ${activity.javaClass.simpleName} created; modules registered: ${HostDriver.registeredModules(app).map { it.name }}")

        val amount = arg("amount", "120000")
        val taxId = arg("taxId", "A11216049DF0000123456")
        val purchase = HostDriver.call(module, "purchase", amount, taxId)
        HostDriver.runPayment(activity)
        println("purchase($amount, $taxId) -> ${purchase.outcome}")

        val print = HostDriver.call(module, "print", invoice.readText())
        println("print(${invoice.name}) -> ${print.outcome}")
        printer.printedPages.lastOrNull()?.let { page ->
            png.parentFile?.mkdirs()
            printer.writePng(page, png)
            println("host: printed invoice ${page.width}x${page.height} -> ${png.canonicalPath}")
        }
    }
}
