/*
 * The test a BaseRule applies to a subject.
 */
package unnamed;

public interface RuleDelegate {

    boolean matches(RuleSubject subject);
}
