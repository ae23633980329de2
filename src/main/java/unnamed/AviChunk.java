/*
 * A chunk of an AVI file's header list, identified by its four-character type.
 */
package unnamed;

public interface AviChunk {

    int getType();
}
