package com.lannedor.mbank.databaseModel;

import unnamed.RecordStore;

/** A bill number the user has inquired, by bill type. */
public class InquiryBillHistory extends RecordStore {
    private String type;
    private String inquiryNumber;
}
