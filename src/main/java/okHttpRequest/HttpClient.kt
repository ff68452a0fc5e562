/*
 * Sends JSON requests to a web service over HttpURLConnection. One request fetches a token and
 * stores it in ZLH under accessToken, and the others post transactions as a list_transactions
 * array. Every request goes through call, which adds a Bearer Authorization header whenever
 * getAccessToken is non-empty, so a token fetched earlier rides on later uploads. Each
 * TransactionEntity becomes one flat JSON object in createJsonObject. Failures and non-200 replies
 * are only logged, and nothing is returned to callers.
 */
package okHttpRequest

import com.cylanex.t1sdk.util.utility.getSecurePan
import com.cylanex.t1sdk.util.utility.logPos
import com.cylanex.t1sdk.util.utility.zlh.getAccessToken
import com.cylanex.t1sdk.util.utility.zlh.getMerchantID
import com.cylanex.t1sdk.util.utility.zlh.getTerminalID
import com.cylanex.t1sdk.util.utility.zlh.library.ZLH

import db.entities.TransactionEntity

import java.io.BufferedReader
import java.io.DataOutputStream
import java.io.IOException
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL

import manager.T1Manager

import org.json.JSONArray
import org.json.JSONObject

import transaction.utility.extension.formatDateToSendOnWebService

object HttpClient {
    /**
     * The web service's address, shared by the login and transaction URLs; a run sets it to its
     * own server.
     */
    var baseUrl = "http://203.0.113.10:4060"

    /**
     * Turns an empty value into "0", so an empty endReverseTime is sent as "0"; non-empty strings
     * pass through unchanged.
     */
    private fun takeNumberIfIsEmpty(s : String) : String {
        if (s.isEmpty()){
            return "0"
        }

        return s
    }

    /**
     * Blocks the calling thread until the reply is read or a timeout fires; onOkResponse runs on
     * that same thread.
     */
    private fun call(url: URL, method: String="POST", jsonObject: JSONObject?=null, onOkResponse: (response: String) -> Unit) {

        // Stays 0 if writing the body or reading the status throws IOException, which sends
        // control to the non-200 branch that only logs.
        var responseCode = 0
        var responseMessage = ""
        val readTimeOut = 20_000
        val connectionTimeout = 25_000

        (url.openConnection() as HttpURLConnection).apply {
            readTimeout = readTimeOut

            connectTimeout = connectionTimeout


            requestMethod = method
            doInput = true
            doOutput = true

            if (getAccessToken().isNotEmpty()) {
                setRequestProperty("Authorization", "Bearer ${getAccessToken()}")
            }

            setRequestProperty("Accept", "application/json")
            setRequestProperty("Content-Type", "application/json")
            try {
                // The body is written only when jsonObject is given; use closes the stream after
                // flushing.
                jsonObject?.let {
                    DataOutputStream(outputStream).use {
                        it.writeBytes(jsonObject.toString())
                        it.flush()
                    }
                }
                responseCode = this.responseCode
                responseMessage = this.responseMessage
            } catch (t: IOException) {
                this@HttpClient.logPos("sever is not available : ${t.message}")
            }

            this@HttpClient.logPos("HttpRequestManager responseCode=$responseCode, responseMessage=$responseMessage")

            // Only 200 counts as success. The body is read whole as UTF-8, and any exception from
            // reading or from the callback, such as a missing JSON key, is caught and logged.
            if (responseCode == 200) {
                try {
                    val response = BufferedReader(InputStreamReader(this.inputStream, Charsets.UTF_8)).use { it.readText() }
                    (onOkResponse)(response)
                } catch (e: Exception) {
                    this@HttpClient.logPos ("exceptionHttpClient2:" + e.message)
                } finally {
                    // Disconnect runs in both branches, so each connection is released whether or
                    // not the callback succeeds.
                    this.disconnect()
                }
            } else {
                this@HttpClient.logPos ("exceptionHttpClient3:$responseCode -> $responseMessage")
                this.disconnect()
            }
        }
    }


    internal fun setAccessTokenToZLH() {
        call(
            url = URL("$baseUrl/api/v1/login/get_token"),
            jsonObject = getLoginJson(),
            onOkResponse = {
                logPos ("success response received")
                val jsonResponse = JSONObject(it)

                val token = jsonResponse.getString("refresh_token")
                if (!token.isNullOrEmpty()) {
                    // An empty refresh_token leaves any previously stored token in place.
                    ZLH.put("accessToken", token)
                }
                logPos("token received: ${!token.isNullOrEmpty()}")
            })
    }

    /**
     * Posts the whole list in one request; the reply's info field is only logged.
     */
    internal fun sendDataToWebService(list: List<TransactionEntity>){
        call(
            url = URL("$baseUrl/api/v1/inquiry/Transactions/"),
            jsonObject = getTransactionsJson(list),
            onOkResponse = {
                logPos ("SendTransactions success response=$it")
                val jsonResponse = JSONObject(it)

                val token = jsonResponse.getString("info")
                logPos ("info $token")
            })
    }

    /**
     * Sends a single entity as a one-element list_transactions array to the same endpoint.
     */
    internal fun sendDataToWebService(entity: TransactionEntity){
        logPos("StartSend Data To Web Service")
        call(
            url = URL("$baseUrl/api/v1/inquiry/Transactions/"),
            jsonObject = getTransactionsJson(entity),
            onOkResponse = {
                logPos ("SendTransactions success response=$it")
                val jsonResponse = JSONObject(it)

                val token = jsonResponse.getString("info")
                logPos ("info $token")
            })
    }

    /**
     * setAccessTokenToZLH passes no arguments, so the default username and password form the login
     * body.
     */
    private fun getLoginJson(username:String = "demo_user", password:String ="PASSWORD_PLACEHOLDER"): JSONObject =
        JSONObject().apply {
            put("username", username)
            put("password", password)
        }

    private fun getTransactionsJson(transactions:List<TransactionEntity>): JSONObject {

        val listTransactions = JSONArray()


        transactions.forEach{
            listTransactions.put(createJsonObject(it))
        }

        return JSONObject().put("list_transactions",listTransactions)
    }

    private fun getTransactionsJson(transactions:TransactionEntity): JSONObject {

        val listTransactions = JSONArray()


        listOf(transactions).forEach{
            listTransactions.put(createJsonObject(it))
        }

        return JSONObject().put("list_transactions",listTransactions)
    }

    /**
     * Maps one entity to the service's lowercase field names. billNumber, failureMessage,
     * paymentNumber, referenceNumber and responseCode use !!, so a null in any of them throws.
     * pan, stan, date and time fall back to empty strings.
     */
    private fun createJsonObject(transaction: TransactionEntity) : JSONObject {
        with(transaction){
            return JSONObject().apply {
                put("billnumber", takeNumberIfIsEmpty(this@with.billNumber!!) )
                put("endreversetime", takeNumberIfIsEmpty(this@with.endReverseTime ))
                put("endsettlementtime", takeNumberIfIsEmpty(this@with.endAdviceTime ) )
                put("endtransactiontime",  takeNumberIfIsEmpty(this@with.endTransactionTime ) )
                put("failuremessage",  takeNumberIfIsEmpty(this@with.failureMessage!!))
                put("merchantnumber", getMerchantID() ?: "")
                put("mobilemask", "")
                // A null pan becomes an empty string before getSecurePan is applied.
                put("panmask", (this@with.pan ?: "").getSecurePan())
                put("paymentnumber",  takeNumberIfIsEmpty(this@with.paymentNumber!!))
                put("rrn", takeNumberIfIsEmpty(this@with.referenceNumber!!))
                // Serial, merchant and terminal numbers come from global state rather than the
                // entity.
                put("serialnumber",  T1Manager.serialNo ?: "")
                // Sent as the string "1" when adviceDone is true, otherwise "0".
                put("settlement", (if (this@with.adviceDone.not()) 0 else 1).toString())
                put("startreversetime", takeNumberIfIsEmpty(this@with.startReverseTime))
                put("startsettlementtime", takeNumberIfIsEmpty(this@with.startAdviceTime))
                put("starttransactiontime", takeNumberIfIsEmpty(this@with.startTransactionTime))
                put("terminalnumber", getTerminalID() ?: "")
                put("trackingcode", this@with.stan ?: "")
                put("transactionrc", takeNumberIfIsEmpty(this@with.responseCode!!))
                put("trndate", this@with.date?.formatDateToSendOnWebService() ?: "" )
                put("trntime", this@with.time ?: "" )
            }
        }
    }

}
