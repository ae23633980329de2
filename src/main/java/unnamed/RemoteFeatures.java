package unnamed;

/** Gson model: the remote config's remoteFeatures object. */
public class RemoteFeatures {
}
