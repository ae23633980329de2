/*
 * Wraps one People record for the transfer target list, and getPerson returns that record as it
 * was given.
 */
package unnamed;

import com.lannedor.mbank.databaseModel.People;

/** A person offered as a transfer target. */
public class RankedPerson {
    private final People person;

    public RankedPerson(People person, boolean selected) {
        this(person, selected, 0);
    }

    public RankedPerson(People person, boolean selected, int count) {
        this.person = person;
    }

    public People getPerson() {
        return person;
    }
}
