/*
 * Logs the current access token. If the token is blank after trimming, it asks T1Manager to fetch
 * a new one and set it. Otherwise it does nothing.
 */
package manager

import com.cylanex.t1sdk.util.utility.logPos
import com.cylanex.t1sdk.util.utility.zlh.getAccessToken
import kotlinx.coroutines.CoroutineScope

class BindAccessTokenCoroutine {
    fun run(scope: CoroutineScope) {
        scope.logPos("AccessToken : ${getAccessToken()}")
        val isEmpty = getAccessToken().trim().isEmpty()
        if (isEmpty) {
            scope.logPos("AccessToken Is Empty")
            T1Manager.getAccessTokenAndSetToZLH()
        }
    }
}
