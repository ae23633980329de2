/*
 * What a rule is matched against, identified by its key.
 */
package unnamed;

public interface RuleSubject {

    Object getKey();
}
