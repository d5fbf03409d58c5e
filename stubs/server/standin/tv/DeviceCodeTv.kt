// Stand-in for a TV that signs in with the account SDK's device-authorization grant (the TV's side of device
// activation), in runs (the start's devices example) and tests: when made it asks the account service (the stand-in
// server) for a code to show; switched on, it is on the stand-in local network (standin.network.LocalNetwork) with its
// name and that code, where the discovery stand-ins find it; later it asks the service for the tokens of the user who
// activated its code and reads that user's e-mail from the ID token. The TV's own app and screen are not rebuilt.
package standin.tv

import com.selvoro.globoid.connect.core.GloboIdSettingsInstance
import com.selvoro.globoid.connect.deviceauthorizationgrant.deviceactivation.DeviceActivationServiceProvider
import com.selvoro.globoid.connect.deviceauthorizationgrant.deviceactivation.dto.DeviceActivationRequest
import com.selvoro.globoid.connect.deviceauthorizationgrant.deviceactivation.dto.tokens
import com.selvoro.globoid.connect.deviceauthorizationgrant.deviceactivation.exception.DeviceActivationException
import com.selvoro.globoid.connect.deviceauthorizationgrant.deviceactivationcode.DeviceActivationCodeServiceProvider
import com.selvoro.globoid.connect.deviceauthorizationgrant.deviceactivationcode.dto.DeviceActivationCodeRequest
import com.selvoro.globoid.connect.exception.GloboIDConnectException
import com.selvoro.globoid.network.services.discovery.contracts.model.DeviceType
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import standin.network.LocalNetwork
import java.util.Base64

class DeviceCodeTv(val name: String) {
    private val clientId = GloboIdSettingsInstance.globoIdSettings.clientID
    private val grant = runBlocking {
        DeviceActivationCodeServiceProvider().provide().execute(DeviceActivationCodeRequest(clientId, listOf("openid"), null))
    }

    /** The code the TV shows on its screen. */
    val userCode: String = grant.userCode

    /** The TV comes on in the local network, where NSD discovery finds it with its name and code. */
    fun switchOn() = LocalNetwork.switchOn(LocalNetwork.Tv(name, DeviceType.NSD, mapOf("deviceName" to name, "userCode" to userCode)))

    /** The e-mail of the user the TV is signed in for, or null while its code isn't activated (the service refuses). */
    fun signedIn(): String? = try {
        val tokens = runBlocking {
            DeviceActivationServiceProvider().provide().execute(DeviceActivationRequest(clientId = clientId, deviceCode = grant.deviceCode))
        }.tokens
        JSONObject(String(Base64.getUrlDecoder().decode(tokens.idToken.split('.')[1]))).getString("email")
    } catch (refused: GloboIDConnectException) {
        if (refused.cause !is DeviceActivationException) throw refused
        null
    }
}
