/*
 * A rule that matches the subjects its delegate accepts.
 */
package unnamed;

public class BaseRule {

    public final RuleDelegate delegate;

    public BaseRule(RuleDelegate delegate) {
        this.delegate = delegate;
    }

    public boolean matches(RuleSubject subject) {
        return delegate.matches(subject);
    }
}
