package com.lannedor.mbank.databaseModel;

import com.orm.SugarRecord;

import java.text.Collator;
import java.util.Locale;


/** A person the user transfers to; their numbers are PeopleEntities rows. Sorted by name in Persian order. */
public class People extends SugarRecord implements Comparable<People> {
    private String name;
    private String image;
    private String accounts;
    private long contactId;
    private boolean favorite;
    private long favoriteChangeTime;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getAccounts() {
        return accounts;
    }

    public void setAccounts(String accounts) {
        this.accounts = accounts;
    }

    public long getContactId() {
        return contactId;
    }

    public void setContactId(long contactId) {
        this.contactId = contactId;
    }

    public boolean getFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public long getFavoriteChangeTime() {
        return favoriteChangeTime;
    }

    public void setFavoriteChangeTime(long favoriteChangeTime) {
        this.favoriteChangeTime = favoriteChangeTime;
    }

    @Override
    public int compareTo(People other) {
        return Collator.getInstance(new Locale("fa")).compare(name == null ? "" : name, other.name == null ? "" : other.name);
    }

    /** Writes this person back to the store the contact pages and the sync read (the app's one database). */
    public void saveInSyncDB() {
        save();
    }
}
