/*
 * One item of listed content.
 */
package unnamed;

public interface ContentItem {
}
