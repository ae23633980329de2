package unnamed;

/** A screen that asks RequestManager for an authentication: it hears the outcome as a CardInfoListener does. */
public interface ProfileEventListener extends CardInfoListener {
}
