/*
 * Turns an error reply's body into a BambooError with Gson. Any body it can't use yields the
 * caller's fallback error instead.
 */
package unnamed;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;

import okhttp3.ResponseBody;

/** Reads a Bamboo error reply body; an empty or unreadable one gives the fallback error. */
public class BambooErrorParser {

    private static final BambooErrorParser instance = new BambooErrorParser();

    public static BambooErrorParser getInstance() {
        return instance;
    }

    public BambooError parse(BambooError fallback, ResponseBody body, Context context) {
        if (body == null)
            return fallback;
        try {
            // string() reads the whole body and consumes it, so the same body can't be read again
            // afterwards.
            BambooError error = new Gson().fromJson(body.string(), BambooError.class);
            // A body that decodes but carries no message counts as unreadable, for example the
            // literal null or {"status_code":1}.
            return error != null && error.getMessage() != null ? error : fallback;
        } catch (IOException | JsonParseException e) {
            // IOException comes from reading the body; JsonParseException comes from malformed
            // JSON.
            return fallback;
        }
    }
}
