/*
 * An executor with an extended way of running requests, preferred over execute when present.
 */
package unnamed;

public interface ExtendedRequestExecutor extends RequestExecutor {

    RequestResult executeExtended(PreparedRequest request) throws Exception;
}
