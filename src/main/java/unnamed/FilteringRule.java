/*
 * Widens a base rule: a subject also matches when its key passes the ValueMatcher, so either test
 * alone is enough.
 */
package unnamed;

public class FilteringRule extends BaseRule {

    public ValueMatcher matcher;

    public FilteringRule(ValueMatcher matcher, RuleDelegate delegate) {
        super( delegate);
        this.matcher = matcher;
    }

    @Override
    public boolean matches(RuleSubject subject) {
        // The matcher runs even when the base rule already matches
        boolean matches = this.matcher.test(subject.getKey());
        return super.matches(subject) || matches;
    }
}
