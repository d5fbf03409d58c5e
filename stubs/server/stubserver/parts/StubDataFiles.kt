package stubserver.parts

import com.google.gson.JsonElement
import com.google.gson.JsonParser
import java.io.File

/**
 * The handlers' data files under stubs/server/data/, found from the repository's root or from a folder below it
 * (where a run may start).
 */
internal object StubDataFiles {
    /** The JSON of stubs/server/data/[name] (e.g. "feed/feeds.json"); null when the file is not there. */
    fun json(name: String): JsonElement? =
        listOf("stubs/server/data/$name", "../stubs/server/data/$name").map(::File).firstOrNull { it.isFile }
            ?.let { JsonParser.parseString(it.readText()) }
}
