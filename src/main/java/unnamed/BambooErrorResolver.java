package unnamed;

import android.content.Context;

import com.google.gson.Gson;
import com.lannedor.mbank.network.bamboo.base.BambooStatus;
import com.lannedor.mbank.parsian.R;

/** The error shown when a Bamboo error reply can't be read. */
public class BambooErrorResolver {

    public static BambooError resolve(Context context) {
        return new Gson().fromJson("{\"status_code\":" + BambooStatus.ERROR.code + ",\"message\":"
                + new Gson().toJson(context.getString(R.string.server_error_message)) + "}", BambooError.class);
    }
}
