/*
 * Holds the device details for a configuration request and exposes each one as a fixed-width
 * field. Each organised getter checks that its value is not empty and throws PSPExceptions if it
 * is. It then hands the value and its width from ModelSpec to setRightPadding, which is inherited
 * from BaseModel. The checks run on every read, not at construction, so a bad value only fails
 * when its field is read.
 */
package transaction.parsian.configuration.models

import transaction.base.BaseModel
import transaction.utility.PSPExceptions

data class PAConfigurationReqModel(

    private val modelName: String = "NT1",
    private val serialNumber: String,
    private val terminalNumber: String = " ",
    private val OSVersion: String = "1.0.0",
    private val biosVersion: String = " ",
    private val HWInfo: String = "000"
) : BaseModel() {

    val organisedModelName: String
        get() {
            if (modelName.isEmpty()) {
                throw PSPExceptions("modelName" + " can't be empty")
            }
            // With the default modelName of three characters, the value goes to setRightPadding
            // with width 16.
            return setRightPadding(modelName, ModelSpec.modelName)
        }

    val organisedSerialNumber: String
        get() {
            if (serialNumber.isEmpty()) {
                throw PSPExceptions("serialNumber" + " can't be empty")
            }
            return setRightPadding(serialNumber, ModelSpec.serialNumber)
        }
    val organisedTerminalNumber: String
        get() {
            // The default terminalNumber is a single space, which is not empty and so passes this
            // check.
            if (terminalNumber.isEmpty()) {
                throw PSPExceptions("terminalNumber" + " can't be empty")
            }
            return setRightPadding(terminalNumber, ModelSpec.terminalNumber)
        }
    val organisedOSVersion: String
        get() {
            if (OSVersion.isEmpty()) {
                throw PSPExceptions("OSVersion" + " can't be empty")
            }
            return setRightPadding(OSVersion, ModelSpec.OSVersion)
        }
    val organisedBiosVersion: String
        get() {
            if (biosVersion.isEmpty()) {
                throw PSPExceptions("biosVersion" + " can't be empty")
            }
            return setRightPadding(biosVersion, ModelSpec.biosVersion)
        }
    /**
     * Unlike the other getters, this one has no emptiness check, so an empty HWInfo goes straight
     * to padding with width 128.
     */
    val organisedHWInfo: String
        get() {
            return setRightPadding(HWInfo, ModelSpec.hwInfo)
        }

    // Fixed field widths each value is right-padded to
    private object ModelSpec {
        const val modelName = 16
        const val serialNumber = 16
        const val terminalNumber = 8
        const val OSVersion = 16
        const val biosVersion = 16
        const val hwInfo = 128
    }
}
