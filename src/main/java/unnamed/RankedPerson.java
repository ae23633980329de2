package unnamed;

import com.lannedor.mbank.databaseModel.People;

/** A person offered as a transfer target, with how often they were used recently. */
public class RankedPerson {
    private final People person;
    private final boolean selected;
    private final int count;

    public RankedPerson(People person, boolean selected) {
        this(person, selected, 0);
    }

    public RankedPerson(People person, boolean selected, int count) {
        this.person = person;
        this.selected = selected;
        this.count = count;
    }

    public People getPerson() {
        return person;
    }
}
