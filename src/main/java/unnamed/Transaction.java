package unnamed;

import java.util.HashMap;

/** A transaction of the user; extraData carries values its screens add (such as reason_code). */
public class Transaction {

    public long amount;
    public final HashMap<String, Object> extraData = new HashMap<>();
}
