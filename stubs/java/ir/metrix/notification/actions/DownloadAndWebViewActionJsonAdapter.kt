// Stand-in for the Metrix SDK's ir.metrix.notification.actions.DownloadAndWebViewActionJsonAdapter
// (the SDK is not served here): the JSON adapter of a notification action that downloads a file and
// opens a web view, both at its url.
package ir.metrix.notification.actions

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class DownloadAndWebViewAction(val url: String)

class DownloadAndWebViewActionJsonAdapter(moshi: Moshi) : JsonAdapter<DownloadAndWebViewAction>() {
    private val stringAdapter = moshi.adapter(String::class.java)

    override fun fromJson(reader: JsonReader): DownloadAndWebViewAction {
        var url: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            if (reader.nextName() == "url") url = stringAdapter.fromJson(reader) else reader.skipValue()
        }
        reader.endObject()
        return DownloadAndWebViewAction(url ?: throw JsonDataException("Required value 'url' missing at ${reader.path}"))
    }

    override fun toJson(writer: JsonWriter, value: DownloadAndWebViewAction?) {
        writer.beginObject().name("url")
        stringAdapter.toJson(writer, value!!.url)
        writer.endObject()
    }
}
