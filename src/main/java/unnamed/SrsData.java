package unnamed;

/** Gson model: cached SRS data (ConfigHelper.setSrsData). */
public class SrsData {
}
