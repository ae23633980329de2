package com.lannedor.mbank.databaseModel;

import com.orm.SugarRecord;

/** A bill number the user has inquired, by bill type. */
public class InquiryBillHistory extends SugarRecord {
    private String type;
    private String inquiryNumber;
}
