/*
 * Checks under Robolectric, which supplies the string resources, that cartable actions and
 * statuses take their toString labels from Persian resources, and that deposit type lookups fall
 * back to OTHERS for null and to the unknown label for an unrecognised name.
 */
package com.lannedor.mbank.enums;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EnumLabelTest {

    @Test
    public void cartableLabelsComeFromResources() {
        assertEquals("تایید", Action.APPROVE.toString());
        assertEquals("---", Action.NO_ACTION.toString());
        assertEquals("دستور اجرا داده شده", CartableStatus.EXECUTE_ORDERED.toString());
    }

    @Test
    public void depositTypeNamesAndLabels() {
        assertEquals(DepositType.OTHERS, DepositType.getDepositTypeByName(null));
        assertEquals(DepositType.UNKNOWN, DepositType.getDepositTypeByName("UNKNOWN"));
        assertEquals("جاری", DepositType.getDepositTypePersianName("JARI_ACCOUNT"));
        assertEquals("نامشخص", DepositType.getDepositTypePersianName("X"));
    }
}
