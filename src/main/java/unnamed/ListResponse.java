package unnamed;

/** Base of the list-style server replies (tags, transaction data); it declares no JSON field. */
public class ListResponse {
}
