package com.lannedor.mbank.databaseModel;

import com.orm.SugarRecord;

/** A usage tip from the server; gotIt is set once the user has read it. */
public class Tip extends SugarRecord {
    private long serverId;
    private boolean gotIt;

    public void setGotIt(boolean gotIt) {
        this.gotIt = gotIt;
    }
}
