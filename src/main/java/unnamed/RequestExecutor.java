/*
 * Runs prepared requests; release frees what the executor holds once a request is done.
 */
package unnamed;

public interface RequestExecutor {

    RequestResult execute(PreparedRequest request) throws Exception;

    void release();
}
