/*
 * Holds a single OkHttpClient instance, exposed read-only through the client property.
 */
package analytics

import okhttp3.OkHttpClient

class OkHttpClientHolder(val client: OkHttpClient)
