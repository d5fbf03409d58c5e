/*
 * Answers requests for the account hosts from a JSON data file and from in-memory maps, and
 * `handle` picks a branch by host and path while holding one lock on the object. A sign-in or a TV
 * activation ties a user to a code. The token endpoints turn that code into tokens and record the
 * access token, which `bearer` later maps back to its user for the userinfo, devices, account and
 * kids calls. `reset` restores families, sessions, kids, passwords, accepted terms and device
 * codes, while the sign-in codes and tokens already handed out stay usable across it.
 */
package stubserver.parts

import org.json.JSONArray
import org.json.JSONObject
import stubserver.StubHandler
import stubserver.StubRequest
import stubserver.StubResponse
import java.io.File
import java.net.URLDecoder
import java.security.MessageDigest
import java.util.Base64
import java.util.UUID

/**
 * Stand-in for the account part's servers: the OIDC realm (sign-in page, code + PKCE, tokens,
 * userinfo, revoke), the devices API (authorize per service, provisioning page, device and SDK
 * registers, account info, password change, sessions, linked accounts, family, a TV's device code), the TV
 * activation page and the monitoring hosts. Users, passwords and service statuses come from
 * stubs/server/data/account/users.json; sessions, codes and accepted terms live in memory.
 * Tokens are unsigned JWTs (alg none) that carry the claims the SDK reads.
 */
object AccountStub : StubHandler {
    const val OIDC_HOST = "id.selvoro.com"
    const val DEVICES_HOST = "devices.accountid.mediaco.example"
    private const val REALM = "/auth/realms/selvoro.com"
    private const val OIDC = "$REALM/protocol/openid-connect"
    private const val ISSUER = "https://$OIDC_HOST$REALM"
    private const val TOKEN_SECONDS = 3600L

    const val KIDS_HOST = "devices.accounts.example"
    const val ACTIVATION_HOST = "ativar.mediaco.example"
    private const val MAX_KIDS = 4

    override val hosts = listOf(OIDC_HOST, DEVICES_HOST, KIDS_HOST, ACTIVATION_HOST, "tracking-api.example", "trackid.id.example")

    private class User(val json: JSONObject) {
        val email: String get() = json.getString("email")
        val globoId: String get() = json.getString("globo_id")
        val glbId: String get() = json.getString("glbid")
        fun status(serviceId: String): String = json.optJSONObject("services")?.optString(serviceId, "UNAUTHORIZED") ?: "UNAUTHORIZED"
    }

    private class Code(val user: User, val clientId: String, val redirectUri: String, val nonce: String?, val challenge: String?)

    private val data: JSONObject by lazy { JSONObject(File("stubs/server/data/account/users.json").readText()) }
    private val users: List<User> by lazy { data.getJSONArray("users").let { a -> (0 until a.length()).map { User(a.getJSONObject(it)) } } }
    private val clients: Set<String> by lazy { data.getJSONArray("clients").let { a -> (0 until a.length()).map { a.getString(it) }.toSet() } }

    private val codes = mutableMapOf<String, Code>()
    private val accessTokens = mutableMapOf<String, User>()
    private val refreshTokens = mutableMapOf<String, Pair<User, String>>()
    /** Terms accepted on the provisioning page: globo_id to service ids. */
    private val accepted = mutableMapOf<String, MutableSet<String>>()

    override fun handle(req: StubRequest): StubResponse? = synchronized(this) {
        when (req.host) {
            OIDC_HOST -> oidc(req)
            DEVICES_HOST -> devices(req)
            KIDS_HOST -> if (req.path.startsWith("/api/v1/kids")) bearer(req)?.let { kids(it, req) } ?: unauthorized() else null
            ACTIVATION_HOST -> if (req.path == "/" || req.path == "/auto-activate") activationPage(req) else null
            "tracking-api.example" -> tracking(req)
            "trackid.id.example" -> if (req.method == "POST") StubResponse(204) else null
            else -> null
        }
    }

    // OIDC realm

    private fun oidc(req: StubRequest): StubResponse? = when {
        req.path == "$OIDC/auth" || req.path == "$OIDC/registrations" -> signInPage(req)
        req.path == "$OIDC/token" && req.method == "POST" -> token(form(req.body))
        // This userinfo body has no `sub` claim, because `claims` never adds one. OpenID Connect
        // Core requires `sub` in every UserInfo response, so a client that checks it against the
        // ID token's `sub` will fail here.
        req.path == "$OIDC/userinfo" -> bearer(req)?.let { StubResponse(body = claims(it).toString()) } ?: unauthorized()
        req.path == "$OIDC/revoke" && req.method == "POST" -> {
            // Only refresh tokens are revoked. An access token sent here stays in `accessTokens`
            // and keeps working. RFC 7009 lets a client revoke access tokens as well.
            form(req.body)["token"]?.let { refreshTokens.remove(it) }
            StubResponse(200, "{}")
        }
        else -> null
    }

    /** GET shows the form; POST checks the e-mail and password and sends the browser back with a code. */
    private fun signInPage(req: StubRequest): StubResponse {
        val params = if (req.method == "POST") form(req.body) else req.query
        val clientId = params["client_id"].orEmpty()
        val redirectUri = params["redirect_uri"].orEmpty()
        // The redirect URI is not compared with any registered value: any non-empty URI is
        // accepted for a listed client. OpenID Connect requires an exact match with a URI
        // registered for that client.
        if (clientId !in clients || redirectUri.isEmpty()) return StubResponse(400, page("Cliente inválido", "", params, req.path), "text/html")
        if (req.method != "POST") return StubResponse(body = page("Entrar", "", params, req.path), contentType = "text/html")
        val user = users.firstOrNull { it.email.equals(params["email"], true) && passwordOf(it) == params["password"] }
            ?: return StubResponse(body = page("Entrar", "E-mail ou senha incorretos.", params, req.path), contentType = "text/html")
        val code = UUID.randomUUID().toString()
        codes[code] = Code(user, clientId, redirectUri, params["nonce"], params["code_challenge"])
        val state = params["state"]?.let { "&state=" + enc(it) }.orEmpty()
        return redirect("$redirectUri${if ('?' in redirectUri) '&' else '?'}code=$code$state")
    }

    private fun page(title: String, error: String, params: Map<String, String>, action: String): String {
        val hidden = params.filterKeys { it != "email" && it != "password" }
            .entries.joinToString("") { "<input type=\"hidden\" name=\"${it.key}\" value=\"${html(it.value)}\">" }
        val message = if (error.isEmpty()) "" else "<p class=\"error\">${html(error)}</p>"
        return "<html><head><title>$title</title></head><body><h1>$title</h1>$message" +
            "<form method=\"post\" action=\"https://$OIDC_HOST$action\">$hidden" +
            "<label for=\"email\">E-mail</label><input type=\"email\" name=\"email\" value=\"${html(params["email"].orEmpty())}\">" +
            "<label for=\"password\">Senha</label><input type=\"password\" name=\"password\" value=\"\">" +
            "<button type=\"submit\">Entrar</button></form></body></html>"
    }

    private fun token(params: Map<String, String>): StubResponse = when (params["grant_type"]) {
        "authorization_code" -> {
            val code = codes.remove(params["code"].orEmpty())
            when {
                // The client is identified by `client_id` alone, and no client secret or other
                // client authentication is checked. OAuth 2.0 requires a confidential client to
                // authenticate at the token endpoint.
                code == null || code.clientId != params["client_id"] || code.redirectUri != params["redirect_uri"] -> oauthError("invalid_grant")
                // `code_challenge_method` is ignored and the verifier is always hashed with S256.
                // A client that used the `plain` method, which RFC 7636 also defines, would get
                // invalid_grant here.
                code.challenge != null && code.challenge != s256(params["code_verifier"].orEmpty()) -> oauthError("invalid_grant")
                else -> tokens(code.user, code.clientId, code.nonce)
            }
        }
        "refresh_token" -> refreshTokens.remove(params["refresh_token"].orEmpty())
            ?.takeIf { it.second == params["client_id"] }
            ?.let { tokens(it.first, it.second, null) }
            ?: oauthError("invalid_grant")
        else -> oauthError("unsupported_grant_type")
    }

    private fun tokens(user: User, clientId: String, nonce: String?): StubResponse {
        val now = System.currentTimeMillis() / 1000
        val access = jwt(JSONObject().put("iss", ISSUER).put("sub", user.globoId).put("exp", now + TOKEN_SECONDS).put("iat", now)
            .put("globo_id", user.globoId).put("glbid", user.glbId).put("jti", UUID.randomUUID().toString()))
        val id = jwt(claims(user).put("iss", ISSUER).put("sub", user.globoId).put("aud", clientId)
            .put("exp", now + TOKEN_SECONDS).put("iat", now).apply { if (nonce != null) put("nonce", nonce) })
        val refresh = UUID.randomUUID().toString()
        accessTokens[access] = user
        refreshTokens[refresh] = user to clientId
        return StubResponse(body = JSONObject().put("access_token", access).put("id_token", id).put("refresh_token", refresh)
            .put("token_type", "Bearer").put("expires_in", TOKEN_SECONDS).toString())
    }

    private fun claims(user: User) = JSONObject().apply {
        listOf("globo_id", "name", "given_name", "family_name", "email", "gender", "birthdate", "picture")
            .forEach { put(it, user.json.getString(it)) }
        put("email_verified", true)
    }

    // Devices API

    private fun devices(req: StubRequest): StubResponse? = when {
        req.path == "/api/v1/authorize" && req.method == "POST" -> bearer(req)?.let { user ->
            val serviceId = JSONObject(req.body).get("serviceId").toString()
            val status = status(user, serviceId)
            StubResponse(if (status == "UNAUTHORIZED") 403 else 200, JSONObject().put("status", status).toString())
        } ?: unauthorized()
        req.path == "/api/v1/authorize/service" && req.method == "POST" -> bearer(req)?.let { user ->
            val ids = JSONObject(req.body).getJSONArray("serviceIds")
            val services = JSONArray()
            for (i in 0 until ids.length()) {
                services.put(JSONObject().put("serviceId", ids.getInt(i)).put("status", status(user, ids.get(i).toString())))
            }
            StubResponse(body = JSONObject().put("services", services).toString())
        } ?: unauthorized()
        req.path.startsWith("/external/login/provision/") -> provisionPage(req)
        req.path == "/api/v1/device_authorization" && req.method == "POST" -> deviceAuthorization(form(req.body))
        req.path == "/api/v1/device_authorization/token" && req.method == "POST" -> deviceToken(form(req.body))
        req.path.startsWith("/api/v1/account/") -> bearer(req)?.let { account(it, req) } ?: unauthorized()
        req.path == "/api/v1/segid/ingest" || req.path == "/api/v1/sdk-register" ->
            if (req.method == "POST") StubResponse(200, "{}") else null
        else -> null
    }

    private fun status(user: User, serviceId: String): String {
        val status = user.status(serviceId)
        return if (status == "PENDING_TERMS_OF_USE" && accepted[user.globoId]?.contains(serviceId) == true) "AUTHORIZED" else status
    }

    /** Terms of the service: the user confirms with e-mail and password, then the browser goes back to the app. */
    private fun provisionPage(req: StubRequest): StubResponse {
        val serviceId = req.path.substringAfterLast('/')
        val params = if (req.method == "POST") form(req.body) else req.query
        val redirectUri = params["redirect_uri"].orEmpty()
        if (redirectUri.isEmpty()) return StubResponse(400, "redirect_uri ausente", "text/plain")
        if (req.method != "POST") return StubResponse(body = termsPage(serviceId, "", params, req.path), contentType = "text/html")
        val user = users.firstOrNull { it.email.equals(params["email"], true) && passwordOf(it) == params["password"] }
            ?: return StubResponse(body = termsPage(serviceId, "E-mail ou senha incorretos.", params, req.path), contentType = "text/html")
        if (user.status(serviceId) == "UNAUTHORIZED") return redirect("$redirectUri?error=unauthorized")
        accepted.getOrPut(user.globoId) { mutableSetOf() }.add(serviceId)
        return redirect(redirectUri)
    }

    private fun termsPage(serviceId: String, error: String, params: Map<String, String>, action: String): String =
        page("Termos de uso do serviço $serviceId", error, params, action).replace("https://$OIDC_HOST", "https://$DEVICES_HOST")
            .replace(">Entrar</button>", ">Aceitar</button>")

    // A TV's device code (OAuth device authorization grant) and the page that activates it

    private class DeviceCode(val deviceCode: String, val userCode: String, val clientId: String, val expiresAt: Long) {
        var user: User? = null
    }

    private val deviceCodes = mutableListOf<DeviceCode>()
    private const val DEVICE_CODE_SECONDS = 600L

    /** The TV asks for a code to show: the user activates it on the activation page, the TV then polls for tokens. */
    private fun deviceAuthorization(params: Map<String, String>): StubResponse {
        val clientId = params["client_id"].orEmpty()
        if (clientId !in clients) return oauthError("invalid_client")
        val userCode = (1..6).map { "ABCDEFGHJKLMNPQRSTUVWXYZ23456789".random() }.joinToString("")
        val code = DeviceCode(UUID.randomUUID().toString(), userCode, clientId, System.currentTimeMillis() + DEVICE_CODE_SECONDS * 1000)
        deviceCodes += code
        return StubResponse(body = JSONObject().put("device_code", code.deviceCode).put("user_code", userCode)
            .put("verification_uri", "https://$ACTIVATION_HOST/")
            .put("verification_uri_complete", "https://$ACTIVATION_HOST/auto-activate?code=$userCode")
            .put("expires_in", DEVICE_CODE_SECONDS).put("interval", 5).toString())
    }

    private fun deviceToken(params: Map<String, String>): StubResponse {
        if (params["grant_type"] != "urn:ietf:params:oauth:grant-type:device_code") return oauthError("unsupported_grant_type")
        val code = deviceCodes.firstOrNull { it.deviceCode == params["device_code"] && it.clientId == params["client_id"] }
            ?: return oauthError("invalid_grant")
        if (code.expiresAt < System.currentTimeMillis()) return oauthError("expired_token")
        val user = code.user ?: return oauthError("authorization_pending")
        deviceCodes -= code
        return tokens(user, code.clientId, null)
    }

    /**
     * "/auto-activate" carries the TV's code, "/" asks for it; the user confirms with e-mail and password, the
     * code is activated for that user and the browser goes back to the app.
     */
    private fun activationPage(req: StubRequest): StubResponse {
        val params = if (req.method == "POST") form(req.body) else req.query
        if (params["redirect_uri"].isNullOrEmpty()) return StubResponse(400, "redirect_uri ausente", "text/plain")
        if (req.method != "POST") return StubResponse(body = activationForm("", params, req.path), contentType = "text/html")
        val user = users.firstOrNull { it.email.equals(params["email"], true) && passwordOf(it) == params["password"] }
            ?: return StubResponse(body = activationForm("E-mail ou senha incorretos.", params, req.path), contentType = "text/html")
        val code = deviceCodes.firstOrNull {
            it.userCode.equals(params["code"].orEmpty().trim(), true) && it.user == null && it.expiresAt >= System.currentTimeMillis()
        } ?: return StubResponse(body = activationForm("Código inválido ou expirado.", params - "code", req.path), contentType = "text/html")
        code.user = user
        return redirect(params.getValue("redirect_uri"))
    }

    private fun activationForm(error: String, params: Map<String, String>, action: String): String {
        val page = page("Ativar TV", error, params, action).replace("https://$OIDC_HOST", "https://$ACTIVATION_HOST")
            .replace(">Entrar</button>", ">Ativar</button>")
        return if ("code" in params) page
        else page.replace("<label for=\"email\">", "<label for=\"code\">Código da TV</label><input type=\"text\" name=\"code\" value=\"\"><label for=\"email\">")
    }

    // Account management (sessions, linked accounts, family), per signed-in user

    private class Family(val json: JSONObject) {
        val owner: String get() = json.getString("owner")
        val members: JSONArray get() = json.getJSONArray("members")
        val invites: JSONArray get() = json.getJSONArray("invites")
        fun memberIds() = (0 until members.length()).map { members.getString(it) }
    }

    private val sessions = mutableMapOf<String, JSONArray>()
    private var families: List<Family> = emptyList()
        get() { if (field.isEmpty()) field = loadFamilies(); return field }
    private fun loadFamilies(): List<Family> = JSONObject(File("stubs/server/data/account/users.json").readText())
        .getJSONArray("families").let { a -> (0 until a.length()).map { Family(a.getJSONObject(it)) } }

    /** Back to the data file's state: families, sessions, kids and passwords as first read (a test's start). */
    fun reset() = synchronized(this) {
        families = loadFamilies()
        sessions.clear()
        kidsByParent.clear()
        passwords.clear()
        usedPasswords.clear()
        accepted.clear()
        deviceCodes.clear()
    }

    private fun sessionsOf(user: User): JSONArray = sessions.getOrPut(user.globoId) { JSONArray(user.json.getJSONArray("sessions").toString()) }

    /** The stand-in's "this device" session: the first one listed. */
    private fun currentSessionId(user: User): String? =
        sessionsOf(user).optJSONObject(0)?.getJSONArray("sessions")?.optJSONObject(0)?.getString("id")

    /** Passwords changed in this run, and every password each user has had. */
    private val passwords = mutableMapOf<String, String>()
    private val usedPasswords = mutableMapOf<String, MutableSet<String>>()
    private fun passwordOf(user: User): String = passwords[user.globoId] ?: user.json.getString("password")

    private fun changePassword(user: User, body: JSONObject): StubResponse {
        val used = usedPasswords.getOrPut(user.globoId) { mutableSetOf(passwordOf(user)) }
        val newPassword = body.optString("newPassword")
        val refusal = when {
            body.optString("currentPassword") != passwordOf(user) -> "invalid_password"
            newPassword.length !in 8..15 || newPassword != body.optString("newPasswordConfirmation") -> "invalid_request"
            newPassword in used -> "password_already_used"
            else -> null
        }
        if (refusal != null) return StubResponse(400, JSONObject().put("code", refusal).put("message", refusal).toString())
        passwords[user.globoId] = newPassword
        used += newPassword
        return StubResponse(204)
    }

    private fun account(user: User, req: StubRequest): StubResponse? {
        val path = req.path.removePrefix("/api/v1/account")
        val body = if (req.body.startsWith("{")) JSONObject(req.body) else JSONObject()
        val ownFamily = families.firstOrNull { it.owner == user.globoId }
        val memberOf = families.firstOrNull { user.globoId in it.memberIds() }
        return when {
            path == "/info" -> StubResponse(body = JSONObject()
                .put("familyStatus", JSONObject().put("membership", when {
                    ownFamily != null -> "OWNER"; memberOf != null -> "MEMBER"; else -> "NO_FAMILY" }))
                .put("associatedProvidersStatus", JSONObject().put("enabled", user.json.getJSONArray("associatedProviders").length() > 0))
                .toString())
            path == "/password" && req.method == "POST" -> changePassword(user, body)
            path == "/sessions" && req.method == "GET" -> {
                val current = currentSessionId(user)
                val groups = JSONArray()
                val all = sessionsOf(user)
                for (i in 0 until all.length()) {
                    val group = JSONObject(all.getJSONObject(i).toString())
                    val list = group.getJSONArray("sessions")
                    for (j in 0 until list.length()) list.getJSONObject(j).put("isCurrentSession", list.getJSONObject(j).getString("id") == current)
                    groups.put(group.put("hasCurrentSession", (0 until list.length()).any { list.getJSONObject(it).getString("id") == current }))
                }
                StubResponse(body = groups.toString())
            }
            path.startsWith("/sessions/") && req.method == "DELETE" -> {
                val id = path.removePrefix("/sessions/")
                if (removeSessions(user) { it == id } == 0) StubResponse(404, "{}") else StubResponse(204)
            }
            path == "/sessions" && req.method == "DELETE" -> {
                val current = currentSessionId(user)
                removeSessions(user) { it != current }
                StubResponse(204)
            }
            path == "/associated-accounts" -> StubResponse(body = JSONObject().put("externalAssociations", user.json.getJSONArray("externalAssociations")).toString())
            path == "/associated-providers" -> StubResponse(body = JSONObject().put("providers", user.json.getJSONArray("associatedProviders")).toString())
            path == "/family/status" -> StubResponse(body = JSONObject().put("status", when {
                ownFamily != null -> "OWNER"; memberOf != null -> "MEMBER"; else -> "NONE" }).toString())
            path == "/family/owner" -> ownFamily?.let { StubResponse(body = ownerInfo(it).toString()) } ?: StubResponse(403, "{}")
            path == "/family/member" -> memberOf?.let { family ->
                StubResponse(body = JSONObject().put("owner", person(family.owner)).put("products", family.json.getJSONArray("products")).toString())
            } ?: StubResponse(403, "{}")
            path == "/family/member/leave/validation" || path == "/family/owner/members/removal/validation" ->
                StubResponse(body = JSONObject().put("hasEmail", true).put("hasProvider", user.json.getJSONArray("associatedProviders").length() > 0).toString())
            path == "/family/member/leave" && req.method == "POST" -> memberOf?.takeIf { it.owner == body.optString("ownerId") }?.let {
                removeFrom(it.members) { id -> id == user.globoId }; StubResponse(204)
            } ?: StubResponse(400, JSONObject().put("code", "not_member").put("message", "Você não faz parte desta família.").toString())
            path == "/family/owner/members/removal" && req.method == "POST" -> ownFamily?.let {
                if (removeFrom(it.members) { id -> id == body.optString("memberId") } == 0) StubResponse(404, "{}") else StubResponse(204)
            } ?: StubResponse(403, "{}")
            path == "/family/owner/invites" && req.method == "POST" -> ownFamily?.let { invite(it, body.optString("email")) } ?: StubResponse(403, "{}")
            path == "/family/owner/invites/cancel" && req.method == "POST" -> ownFamily?.let {
                if (removeFrom(it.invites) { i -> JSONObject(i.toString()).getString("id") == body.optString("inviteId") } == 0) StubResponse(404, "{}") else StubResponse(204)
            } ?: StubResponse(403, "{}")
            path == "/family/owner/invites/resend" && req.method == "POST" -> ownFamily?.let { family ->
                val invite = (0 until family.invites.length()).map { family.invites.getJSONObject(it) }.firstOrNull { it.getString("id") == body.optString("inviteId") }
                invite?.put("expirationDate", iso(System.currentTimeMillis() + 7L * 24 * 3600 * 1000))?.let { StubResponse(204) } ?: StubResponse(404, "{}")
            } ?: StubResponse(403, "{}")
            else -> null
        }
    }

    private fun invite(family: Family, email: String): StubResponse {
        val error = when {
            !Regex("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$").matches(email) -> "invalid_email" to "E-mail inválido."
            users.any { it.email.equals(email, true) && (it.globoId == family.owner || it.globoId in family.memberIds()) } -> "already_member" to "Esta pessoa já faz parte da família."
            (0 until family.invites.length()).any { family.invites.getJSONObject(it).getString("email").equals(email, true) } -> "already_invited" to "Já existe um convite para este e-mail."
            else -> null
        }
        if (error != null) return StubResponse(400, JSONObject().put("code", error.first).put("message", error.second).toString())
        if (remainingSpots(family) <= 0) return StubResponse(403, "{}")
        family.invites.put(JSONObject().put("id", "inv-" + UUID.randomUUID().toString().take(8)).put("email", email)
            .put("expirationDate", iso(System.currentTimeMillis() + 7L * 24 * 3600 * 1000)))
        return StubResponse(201, "{}")
    }

    private fun remainingSpots(family: Family) = family.json.getInt("maxSize") - 1 - family.members.length() - family.invites.length()

    private fun ownerInfo(family: Family) = JSONObject()
        .put("name", family.json.getString("name"))
        .put("remainingSpots", remainingSpots(family))
        .put("currentSize", 1 + family.members.length())
        .put("maxSize", family.json.getInt("maxSize"))
        .put("members", JSONArray().apply { family.memberIds().forEach { put(person(it)) } })
        .put("invites", family.invites)
        .put("products", family.json.getJSONArray("products"))

    private fun person(globoId: String): JSONObject {
        val user = users.first { it.globoId == globoId }
        return JSONObject().put("id", globoId).put("name", user.json.getString("name")).put("email", user.email).put("picture", user.json.getString("picture"))
    }

    private fun removeSessions(user: User, remove: (String) -> Boolean): Int {
        var removed = 0
        val groups = sessionsOf(user)
        for (i in 0 until groups.length()) removed += removeFrom(groups.getJSONObject(i).getJSONArray("sessions")) { remove(JSONObject(it.toString()).getString("id")) }
        for (i in groups.length() - 1 downTo 0) if (groups.getJSONObject(i).getJSONArray("sessions").length() == 0) groups.remove(i)
        return removed
    }

    private fun removeFrom(array: JSONArray, remove: (Any) -> Boolean): Int {
        var removed = 0
        for (i in array.length() - 1 downTo 0) if (remove(array.get(i))) { array.remove(i); removed++ }
        return removed
    }

    private fun iso(millis: Long): String = java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", java.util.Locale.ROOT)
        .apply { timeZone = java.util.TimeZone.getTimeZone("UTC") }.format(java.util.Date(millis))

    // Kids profiles of the signed-in parent

    private val kidsByParent = mutableMapOf<String, JSONArray>()
    /** Latest glbid handed out per kid (revalidation must present it). */
    private val kidGlbIds = mutableMapOf<String, String>()

    private fun kidsOf(user: User): JSONArray = kidsByParent.getOrPut(user.globoId) { JSONArray(user.json.getJSONArray("kids").toString()) }

    private fun kids(user: User, req: StubRequest): StubResponse? {
        val list = kidsOf(user)
        val body = if (req.body.startsWith("{")) JSONObject(req.body) else JSONObject()
        fun find(id: String) = (0 until list.length()).map { list.getJSONObject(it) }.firstOrNull { it.getString("globoid") == id }
        fun refuse(message: String) = StubResponse(400, JSONObject().put("error", message).toString())
        fun invalid(kid: JSONObject, except: String?): String? = when {
            kid.optString("nickname").isBlank() -> "Informe o apelido."
            (0 until list.length()).any { list.getJSONObject(it).let { k -> k.getString("globoid") != except && k.getString("nickname").equals(kid.optString("nickname"), true) } } ->
                "Já existe um perfil com este apelido."
            !Regex("\\d{4}-\\d{2}(-\\d{2})?").matches(kid.optString("birthDate")) -> "Data de nascimento inválida."
            else -> null
        }
        return when (req.path) {
            "/api/v1/kids" -> when (req.method) {
                "GET" -> StubResponse(body = list.toString())
                "POST" -> invalid(body, null)?.let { refuse(it) }
                    ?: if (list.length() >= MAX_KIDS) refuse("Limite de perfis infantis atingido.")
                    else {
                        list.put(JSONObject().put("nickname", body.getString("nickname")).put("birthDate", body.getString("birthDate"))
                            .put("gender", body.opt("gender")).put("originService", body.optInt("originService"))
                            .put("globoid", "kid-" + UUID.randomUUID().toString().take(8)))
                        StubResponse(201, "{}")
                    }
                "PUT" -> find(body.optString("globoid"))?.let { kid ->
                    invalid(body, kid.getString("globoid"))?.let { refuse(it) } ?: run {
                        kid.put("nickname", body.getString("nickname")).put("birthDate", body.getString("birthDate")).put("gender", body.opt("gender"))
                        StubResponse(200, "{}")
                    }
                } ?: refuse("Perfil não encontrado.")
                "DELETE" -> if (removeFrom(list) { JSONObject(it.toString()).getString("globoid") == body.optString("globoid") } == 0)
                    refuse("Perfil não encontrado.") else StubResponse(200, "{}")
                else -> null
            }
            "/api/v1/kids/auth", "/api/v1/kids/revalidate" -> {
                val kid = find(body.optString("globoId")) ?: return refuse("Perfil não encontrado.")
                val id = kid.getString("globoid")
                if (req.path.endsWith("revalidate")) {
                    val presented = req.headers.entries.firstOrNull { it.key.equals("Kds-Glbid", true) }?.value
                    if (presented == null || presented != kidGlbIds[id]) return StubResponse(401, JSONObject().put("error", "invalid_kid_session").toString())
                }
                val glbId = "glbid-$id-" + UUID.randomUUID().toString().take(6)
                kidGlbIds[id] = glbId
                val now = System.currentTimeMillis() / 1000
                val access = jwt(JSONObject().put("iss", ISSUER).put("sub", id).put("exp", now + TOKEN_SECONDS).put("iat", now)
                    .put("globo_id", id).put("glbid", glbId).put("parent", user.globoId))
                val idToken = jwt(JSONObject().put("iss", ISSUER).put("sub", id).put("exp", now + TOKEN_SECONDS).put("iat", now)
                    .put("globo_id", id).put("name", kid.getString("nickname")))
                StubResponse(body = JSONObject().put("access_token", access).put("id_token", idToken).toString())
            }
            else -> null
        }
    }

    // Monitoring

    private fun tracking(req: StubRequest): StubResponse? = when {
        req.path.startsWith("/track/") -> {
            val id = req.path.removePrefix("/track/")
            StubResponse(body = JSONObject().put("shouldTrack", users.any { it.globoId == id && it.json.optBoolean("tracked") }).toString())
        }
        req.path == "/send/event" && req.method == "POST" -> StubResponse(200, "{}")
        else -> null
    }

    // helpers

    private fun bearer(req: StubRequest): User? {
        // Any access token issued in this run is accepted for as long as the JVM runs, because the
        // `exp` put into it is never checked. Under RFC 6750, a resource server answers an expired
        // token with 401 invalid_token.
        val auth = req.headers.entries.firstOrNull { it.key.equals("Authorization", true) }?.value ?: return null
        return accessTokens[auth.removePrefix("Bearer ").trim()]
    }

    private fun unauthorized() = StubResponse(401, JSONObject().put("error", "invalid_token").toString())
    private fun oauthError(error: String) = StubResponse(400, JSONObject().put("error", error).toString())
    private fun redirect(location: String) = StubResponse(302, "", "text/plain", mapOf("Location" to location))

    private fun jwt(payload: JSONObject): String {
        val b64 = Base64.getUrlEncoder().withoutPadding()
        // With alg none, RFC 7519 expects the third part of the token to be empty. Here it is not
        // empty, so a JWT library that enforces this rule for unsecured tokens will reject these
        // tokens.
        return b64.encodeToString("""{"alg":"none","typ":"JWT"}""".toByteArray()) + "." +
            b64.encodeToString(payload.toString().toByteArray()) + "." + b64.encodeToString("stand-in".toByteArray())
    }

    private fun s256(verifier: String): String = Base64.getUrlEncoder().withoutPadding()
        .encodeToString(MessageDigest.getInstance("SHA-256").digest(verifier.toByteArray()))

    private fun form(body: String): Map<String, String> = body.split('&').filter { '=' in it }.associate {
        URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8")
    }

    private fun enc(value: String) = java.net.URLEncoder.encode(value, "UTF-8")
    private fun html(value: String) = value.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;")
}
