/*
 * Saves a contact person and its attached entities, then relinks stored history on a background
 * thread. saveContact builds the accounts text from bank names, stores a new person first so its
 * id can be set on each entity, and then hands over to updateContact. updateContact compares
 * entities with the stored ones by number and runs syncEntities on the io scheduler.
 * onSaveFinished then runs on the main thread. The static subscription is shared by every call.
 */
package com.lannedor.mbank.fragment;

import androidx.annotation.Nullable;

import com.lannedor.mbank.MBankApplication;
import com.lannedor.mbank.component.BaseActivity;
import com.lannedor.mbank.databaseModel.People;
import com.lannedor.mbank.databaseModel.PeopleEntities;
import com.lannedor.mbank.parsian.R;
import com.orm.SugarRecord;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import unnamed.BankInfoResolver;
import unnamed.ContactSyncHelper;
import unnamed.LocalDataRepository;

public class ContactManagementFragment {
    /**
     * Holds the disposable of the most recent save; each updateContact call overwrites it, and
     * onSaveFinished disposes whatever it holds when a save completes.
     */
    public static Disposable subscription;

    public enum Mode {
        ADD,
        EDIT
    }
    /**
     * Relinks the history of deleted and added entities when entities changed, and of every
     * current entity when the name changed; if neither changed, nothing is relinked. Deleted
     * entities are passed true, added or current ones false. Always returns TRUE.
     */
    public static Boolean syncEntities(boolean isEntitiesChanged, boolean isNameChanged, ArrayList<PeopleEntities> deletedEntities, People people, ArrayList<PeopleEntities> addedEntities, List<PeopleEntities> entities) throws Exception {
        if(isEntitiesChanged) {
            for (PeopleEntities entity : deletedEntities) {
                LocalDataRepository.getInstance().relinkHistoryForEntity(people, entity, true);
            }
            for (PeopleEntities entity : addedEntities) {
                LocalDataRepository.getInstance().relinkHistoryForEntity(people, entity, false);
            }
        }
        if(isNameChanged) {
            for (PeopleEntities entity : entities) {
                LocalDataRepository.getInstance().relinkHistoryForEntity(people, entity, false);
            }
        }
        return Boolean.TRUE;
    }
    /**
     * Runs on the main thread after syncEntities. When baseActivity is null, only the subscription
     * is disposed (when subscribe has already returned it).
     */
    public static void onSaveFinished(BaseActivity baseActivity, Boolean aBoolean) throws Exception {
        if (baseActivity != null) {
            baseActivity.hideLoading();
            baseActivity.onBackPressed();
        }
        if (subscription != null)
            subscription.dispose();
    }
    public static void saveContact(People people , List<PeopleEntities> newPeopleEntities, @Nullable BaseActivity baseActivity) {
        // The id is read before any save, so a null id marks a person not yet stored.
        Long id = people.getId();
        StringBuilder accountsToString = new StringBuilder();
        ArrayList<PeopleEntities>peopleEntities =new ArrayList<>();
        List<String> bankNames = new ArrayList<>();
        for (int i = 0; i < newPeopleEntities.size(); i++) {
            PeopleEntities entity = newPeopleEntities.get(i);
            // A null entry anywhere in the list stops the method at once, before anything is saved
            // or the accounts text is set, even if earlier entries were valid.
            if (entity == null)
                return;
            // The bank's name from its id comes first; when that is null, a title built from the
            // entity's type and number is used instead.
            String bankName = BankInfoResolver.getInstance().getName(entity.getBankId());
            if (bankName == null)
                bankName = BankInfoResolver.getInstance().getTitle(entity.getType(), entity.getNumber());
            // Each distinct name is appended once, even when it is part of another bank's name.
            if (!bankNames.contains(bankName)) {
                bankNames.add(bankName);
                accountsToString.append(bankName);
                accountsToString.append(" ");
                accountsToString.append(MBankApplication.appContext.getString(R.string.and));
                accountsToString.append(" ");
            }
            peopleEntities.add(entity);
        }
        // drop the trailing " and " separator
        if (accountsToString.lastIndexOf(" " + MBankApplication.appContext.getString(R.string.and) + " ") > -1)
            accountsToString.delete(accountsToString.lastIndexOf(" " + MBankApplication.appContext.getString(R.string.and) + " "), accountsToString.length());
        // Example: entities of banks X, Y and X give "X <and> Y <and> ", where <and> is the
        // localized R.string.and, and the trimming above leaves "X <and> Y".
        people.setAccounts(accountsToString.toString());
        // A null id means the person is new. Saving returns the id, which is then written to every
        // entity, and the first entity becomes the default card, so the list must not be empty
        // here.
        if (id == null) {
            id = SugarRecord.save(people);
            peopleEntities.get(0).setDefaultCard(true);
            for (PeopleEntities entity : peopleEntities) {
                entity.setPeopleId(id);
            }

        }
        updateContact(people,peopleEntities, id, baseActivity);
    }

    public static void updateContact(People people, List<PeopleEntities> entities, long personId, @Nullable BaseActivity baseActivity) {
        List<PeopleEntities> fromDbEntities = LocalDataRepository.getInstance().listEntitiesOfPeople(personId);
        List<String> dbNumbers = new ArrayList<>();
        List<String> inputNumbers = new ArrayList<>();
        for (PeopleEntities fromDbEntity : fromDbEntities) {
            dbNumbers.add(fromDbEntity.getNumber());
        }
        for (PeopleEntities entity : entities) {
            inputNumbers.add(entity.getNumber());
        }
        // Entities are compared by number only. Example: stored numbers {111, 222} and input {222,
        // 333} give deletedEntities [111] and addedEntities [333].
        ArrayList<PeopleEntities> deletedEntities = new ArrayList<>();
        for (PeopleEntities fromDbEntity : fromDbEntities) {
            if (!inputNumbers.contains(fromDbEntity.getNumber())) {
                deletedEntities.add(fromDbEntity);
            }
        }
        ArrayList<PeopleEntities> addedEntities = new ArrayList<>();
        for (PeopleEntities entity : entities) {
            if (!dbNumbers.contains(entity.getNumber())) {
                addedEntities.add(entity);
            }
        }
        // The stored name is read before any relinking; findPeopleById must return a record for
        // personId, and Objects.equals lets either name be null.
        boolean isNameChanged = !Objects.equals(LocalDataRepository.getInstance().findPeopleById(personId).getName(), people.getName());
        boolean isEntitiesChanged = addedEntities.size() > 0 || deletedEntities.size() > 0;
        if (baseActivity != null)
            baseActivity.showLoading();
        // Cleared first so that a callback finishing before the assignment below finds null
        // instead of an earlier save's disposable.
        subscription = null;
        subscription = Observable.fromCallable(() ->
                syncEntities(isEntitiesChanged, isNameChanged, deletedEntities, people,addedEntities,entities)
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(aBoolean -> onSaveFinished(baseActivity, aBoolean), throwable -> {
                    // A failed relinking hides the loading and leaves the screen open.
                    if (baseActivity != null)
                        baseActivity.hideLoading();
                });

        // These run right after subscribing and do not wait for syncEntities, because that work is
        // moved to the io scheduler.
        ContactSyncHelper.onContactSaved(people,personId,entities);
        people.saveInSyncDB();

    }
}
