package com.lannedor.mbank.databaseModel;

import unnamed.RecordStore;

/** A scheduled (regular) payment; its events carry its id. */
public class RegularEvent extends RecordStore {
    private String referenceId;
}
