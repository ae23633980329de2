package unnamed;

/** An error reply of the Bamboo service, as shown to the user. */
public class BambooError extends BambooResponse {
}
