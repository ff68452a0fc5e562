/*
 * Checks that T1Manager.bind reaches the registered DeviceService, and that its getters and kiosk
 * switches pass through to that service's state. The main looper is idled after bind so that the
 * queued service connection runs before anything is read.
 */
package hardware

import android.os.Looper
import com.android.obtatec.topusdkservice.service.DeviceService
import manager.T1Manager
import okHttpRequest.HttpClient
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DeviceManagerBindTest {

    @Test
    fun bindReachesTheDeviceServiceThroughItsBindIntent() {
        val app = RuntimeEnvironment.getApplication()
        val device = DeviceService.register(app)
        device.model = "T1-TEST"
        device.serialNo = "SN0042"
        // bind also fetches the web service token: keep it on this machine
        HttpClient.baseUrl = "http://127.0.0.1:1"

        T1Manager.bind(app)
        // Runs the queued service-connection callback; without this, the reads below would happen
        // before the bind completes.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("T1-TEST", T1Manager.getModel())
        assertEquals("SN0042", T1Manager.serialNo)
        assertEquals(0, T1Manager.paperState)
        // After the device's paperState changes, getPaperState reports the new value 1 instead of
        // the 0 seen at bind.
        device.paperState = 1
        assertEquals(1, T1Manager.getPaperState())
        // the kiosk switches reach the device with the flag inverted
        T1Manager.dropDownMode(true)
        assertEquals(false, device.systemFlags["enableDropDownMenu"])
    }
}
