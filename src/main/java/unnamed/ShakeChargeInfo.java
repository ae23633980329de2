package unnamed;

/** Gson model: the stored shake-charge details (ConfigHelper.setShakeCharge). */
public class ShakeChargeInfo {
}
