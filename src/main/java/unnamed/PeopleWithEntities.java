/*
 * Immutable pairing of one People record with its PeopleEntities list, so callers get a person and
 * their numbers together.
 */
package unnamed;

import com.lannedor.mbank.databaseModel.People;
import com.lannedor.mbank.databaseModel.PeopleEntities;

import java.util.List;

/** A person with their numbers. */
public class PeopleWithEntities {
    private final People people;
    /**
     * The list reference is kept exactly as passed in.
     */
    private final List<PeopleEntities> entities;

    public PeopleWithEntities(People people, List<PeopleEntities> entities) {
        this.people = people;
        this.entities = entities;
    }

    public People getPeople() {
        return people;
    }

    public List<PeopleEntities> getEntities() {
        return entities;
    }
}
