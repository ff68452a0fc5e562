package com.cylanex.t1sdk.main

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.createGraph
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.fragment
import com.android.obtatec.topusdkservice.service.DeviceService
import com.cylanex.t1sdk.R
import com.cylanex.t1sdk.T1Activity
import com.cylanex.t1sdk.card.reader.CardReaderFragmentArgs
import com.cylanex.t1sdk.service.CustomServiceFragmentArgs
import com.cylanex.t1sdk.service.CustomServiceFromWebFragmentArgs
import com.cylanex.t1sdk.service.CustomServiceType
import com.cylanex.t1sdk.util.utility.enums.TransactionType
import kotlinx.coroutines.runBlocking
import okHttpRequest.HttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import standin.web.TransactionWebService

/**
 * What the native/Xamarin and web intent readers of T1MainFragment make of their extras: the destination they open
 * and the arguments it gets, or a toast and no navigation. The screens' own layouts are not needed: the fragment sits
 * in a NavHostFragment whose graph holds the destinations the readers reach.
 */
@RunWith(RobolectricTestRunner::class)
class T1MainFragmentIntentReadersTest {
    private lateinit var web: TransactionWebService
    private lateinit var activity: T1Activity
    private lateinit var fragment: T1MainFragment
    private lateinit var navController: NavController

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        // Created with 0, and its base URL is given to HttpClient so that requests made during a
        // test go to this service; it is closed in tearDown.
        web = TransactionWebService(0)
        HttpClient.baseUrl = web.baseUrl()
        DeviceService.register(app)
        val controller = Robolectric.buildActivity(T1Activity::class.java, Intent(app, T1Activity::class.java))
        // Binding and the fragment manager are set up before setContentView; the activity's layout is a screen
        // resource, so whether it inflates does not matter here.
        runCatching { controller.create() }
        activity = controller.get()

        val navHost = NavHostFragment()
        // commitNow makes the host's NavController available on the next line.
        activity.supportFragmentManager.beginTransaction().add(navHost, "nav").commitNow()
        navController = navHost.navController
        // Every destination is a plain Fragment. Only the three actions the tests expect the
        // readers to take hang off the main destination, and the settings destination has no
        // action leading to it.
        navController.graph = navController.createGraph(startDestination = R.id.mainFragment) {
            fragment<Fragment>(R.id.mainFragment) {
                action(R.id.action_mainFragment_to_cardReaderFragment) { destinationId = R.id.cardReaderFragment }
                action(R.id.action_mainFragment_to_customServiceFragment) { destinationId = R.id.customServiceFragment }
                action(R.id.action_mainFragment_to_customService_from_web_fragment) {
                    destinationId = R.id.customServiceFromWebFragment
                }
            }
            fragment<Fragment>(R.id.cardReaderFragment)
            fragment<Fragment>(R.id.customServiceFragment)
            fragment<Fragment>(R.id.customServiceFromWebFragment)
            fragment<Fragment>(R.id.settingsChooseModeFragment)
        }
        // Runs the pending main-looper work so the graph's start destination is in place before
        // the fragment is added.
        shadowOf(Looper.getMainLooper()).idle()
        fragment = T1MainFragment()
        // Added as a child of the NavHostFragment so that the fragment's navigation lookup walks
        // up to this host and its controller.
        navHost.childFragmentManager.beginTransaction().add(fragment, "main").commitNow()
    }

    @After
    fun tearDown() = web.close()

    /**
     * Every extra goes in as a String, and runBlocking waits for the reader to finish before the
     * test checks the controller.
     */
    private fun nativeExtras(vararg extras: Pair<String, String>) = runBlocking {
        handleNativeOrXamarinIntent(fragment, Bundle().apply { extras.forEach { putString(it.first, it.second) } })
    }

    private fun webQuery(query: String) = runBlocking {
        // The web reader takes the URI from the activity's intent, so the URI is set there rather
        // than passed in.
        activity.intent = Intent(Intent.ACTION_VIEW, Uri.parse("t1://pay?$query"))
        handleWebIntent(fragment)
    }

    private fun cardReaderArgs(): CardReaderFragmentArgs {
        // Checking the destination first makes a missed navigation fail here rather than on the
        // argument bundle.
        assertEquals(R.id.cardReaderFragment, navController.currentDestination?.id)
        return CardReaderFragmentArgs.fromBundle(navController.currentBackStackEntry!!.arguments!!)
    }

    private fun assertStaysWithToast() {
        assertEquals(R.id.mainFragment, navController.currentDestination?.id)
        // Exactly one toast is expected, so a test that expects a second refusal resets the toast
        // count first.
        assertEquals(1, ShadowToast.shownToastCount())
    }

    @Test
    fun purchaseOpensTheCardReaderWithTheAmountAndTheShopCode() {
        nativeExtras("type" to "pu", "amount" to "120000", "shopTrackingCode" to "S-1")
        cardReaderArgs().run {
            assertEquals(TransactionType.PURCHASE, type)
            assertEquals("120000", price)
            assertEquals("S-1", shopTrackingCode)
        }
    }

    @Test
    fun anAmountOfThreeCharactersIsRefused() {
        // An amount of three characters is refused, while the six characters of 120000 pass in the
        // test above.
        nativeExtras("type" to "pu", "amount" to "999")
        assertStaysWithToast()
    }

    @Test
    fun topUpMapsTheOperatorAndNeedsAPhone() {
        // Without a phone the top-up is refused, even with an operator and an amount.
        nativeExtras("type" to "ct", "operator" to "MCI", "amount" to "20000")
        assertStaysWithToast()

        nativeExtras("type" to "ct", "operator" to "MCI", "amount" to "20000", "phone" to "09120000000")
        cardReaderArgs().run {
            assertEquals(TransactionType.TOP_UP_CHARGE, type)
            // The operator MCI arrives as operator type 2.
            assertEquals(2, operatorType)
            assertEquals("09120000000", phone)
        }
    }

    @Test
    fun billTakesItsAmountFromThePaymentNumberAndChecksBothControlDigits() {
        // The payment number's last digit is wrong. By the mod-11 rule with weights 2..7 from the
        // right, as BillCheckDigitTest states it, bill 124076606235 followed by 200964 sums to
        // 247. That leaves remainder 5 and check digit 11 − 5 = 6, not 7.
        nativeExtras("type" to "bi", "bill_number" to "124076606235", "payment_number" to "2009647")
        assertStaysWithToast()
        // Reset so that the next refusal again counts as the only toast.
        ShadowToast.reset()
        // A letter in the bill number is refused, even with a valid payment number.
        nativeExtras("type" to "bi", "bill_number" to "12407660623A", "payment_number" to "2009646")
        assertStaysWithToast()

        // Both check digits hold. Over 12407660623 the weighted sum is 160, 160 mod 11 is 6, and
        // 11 − 6 gives the bill's last digit 5. Payment 20096 sums to 51, leaving remainder 7,
        // which gives its check digit 4.
        nativeExtras("type" to "bi", "bill_number" to "124076606235", "payment_number" to "2009646")
        cardReaderArgs().run {
            assertEquals(TransactionType.BILL, type)
            // The amount is passed formatted with a thousands separator.
            assertEquals("20,000", price)
            assertEquals("124076606235", billNumber)
            assertEquals("2009646", paymentNumber)
        }
    }

    @Test
    fun adviceAndSettingsOpenTheirScreens() {
        nativeExtras("type" to "adv", "trackingNumber" to "123456789012", "shopTrackingCode" to "S-2")
        assertEquals(R.id.customServiceFragment, navController.currentDestination?.id)
        CustomServiceFragmentArgs.fromBundle(navController.currentBackStackEntry!!.arguments!!).run {
            assertEquals(CustomServiceType.ADVICE, type)
            assertEquals("123456789012", trackingNumber)
            assertEquals("S-2", shopTrackingCode)
        }

        // The actions start from the main destination, so the stack is popped back to it before
        // the next reader call.
        navController.popBackStack()
        // Type re leads to the settings mode screen, a destination with no action from main.
        nativeExtras("type" to "re")
        assertEquals(R.id.settingsChooseModeFragment, navController.currentDestination?.id)
    }

    @Test
    fun theWebReaderTakesItsQueryAndKeepsTheCallback() {
        // The callback query parameter is kept as the card reader's callBack argument.
        webQuery("type=pu&amount=5000&shopTrackingCode=W-1&callback=http://127.0.0.1/cb")
        cardReaderArgs().run {
            assertEquals(TransactionType.PURCHASE, type)
            assertEquals("5000", price)
            assertEquals("http://127.0.0.1/cb", callBack)
        }

        navController.popBackStack()
        // A reverse from the web goes to the web variant of the custom service screen, with the
        // callback passed as callBackApi.
        webQuery("type=rev&trackingNumber=998877665544&shopTrackingCode=W-2&callback=http://127.0.0.1/cb")
        assertEquals(R.id.customServiceFromWebFragment, navController.currentDestination?.id)
        CustomServiceFromWebFragmentArgs.fromBundle(navController.currentBackStackEntry!!.arguments!!).run {
            assertEquals(CustomServiceType.REVERSE, type)
            assertEquals("998877665544", trackingNumber)
            assertEquals("http://127.0.0.1/cb", callBackApi)
        }
    }
}
