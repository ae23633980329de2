/*
 * Checks the number-to-words converter and the display-name switch, comparing exact strings, so
 * the spacing inside each expected value is part of the converter's output.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LocalizedTextTest {

    @Test
    public void spellsNumbersInPersianWords() {
        assertEquals("صفر", NumberToWordsConverter.convertToWords("0"));
        assertEquals("دوازده هزار  و سیصد و چهل و پنج", NumberToWordsConverter.convertToWords("12345"));
        assertEquals("یک میلیون  و پنج", NumberToWordsConverter.convertToWords("1000005"));
        // separators are stripped before the 12-digit limit applies
        assertEquals("یک میلیارد ", NumberToWordsConverter.convertToWords("1,000,000,000"));
        // Thirteen digits exceed the limit and a decimal point is not accepted; both give an empty
        // string rather than an exception.
        assertEquals("", NumberToWordsConverter.convertToWords("1234567890123"));
        assertEquals("", NumberToWordsConverter.convertToWords("12.5"));
    }

    @Test
    public void givesTwinNameOrTheCurrentBanksName() {
        // true and false select two different fixed names.
        assertEquals("همراه بانک", DisplayNameProvider.getDisplayName(true));
        assertEquals("پارسیان", DisplayNameProvider.getDisplayName(false));
    }
}
