package unnamed;

import com.lannedor.mbank.databaseModel.People;
import com.lannedor.mbank.databaseModel.PeopleEntities;

import java.util.List;

/** After a contact is saved, its stored numbers are made the same as the edited list. */
public class ContactSyncHelper {

    public static void onContactSaved(People people, long personId, List<PeopleEntities> entities) {
        LocalDataRepository.getInstance().deleteEntitiesOfPerson(personId);
        for (PeopleEntities entity : entities) {
            entity.setPeopleId(personId);
            entity.save();
        }
    }
}
