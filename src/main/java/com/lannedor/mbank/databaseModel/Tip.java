package com.lannedor.mbank.databaseModel;

import unnamed.RecordStore;

/** A usage tip from the server; gotIt is set once the user has read it. */
public class Tip extends RecordStore {
    private long serverId;
    private boolean gotIt;

    public void setGotIt(boolean gotIt) {
        this.gotIt = gotIt;
    }
}
