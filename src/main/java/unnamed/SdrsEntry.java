package unnamed;

/** Gson model: one entry of the SDRS list (ConfigHelper.addSdrsItem). */
public class SdrsEntry {
}
