/*
 * Spells out a number given as a string in words taken from localized resources. convertToWords
 * strips everything but digits and dots and normalizes the result through BigDecimal. It then
 * left-pads the number into three-digit groups, converts each group with convertGroupToWords, adds
 * its positional scale word, and joins the non-empty pieces with the spaced "and" splitter. The
 * tables load lazily from the application context on first use, and any parse or lookup error
 * yields an empty string.
 */
package unnamed

import android.text.TextUtils
import com.lannedor.mbank.MBankApplication
import com.lannedor.mbank.parsian.R
import java.math.BigDecimal

object NumberToWordsConverter {

    private val zero by lazy { MBankApplication.appContext.getString(R.string.num_0) }
    private val splitter by lazy { " ${MBankApplication.appContext.getString(R.string.and)} " }
    /**
     * Tables by index: 0 holds units with an empty entry for zero, 1 holds 10 to 19 indexed by
     * value minus 10, 2 holds tens indexed by tens digit with 0 and 1 empty, 3 holds hundreds
     * indexed by hundreds digit, and 4 holds space-padded scale suffixes indexed by a group's
     * position from the right.
     */
    private val words by lazy {
        val table = ArrayList<ArrayList<String>>()

        val units = arrayListOf<String>()
        units.add("")
        units.add(MBankApplication.appContext.getString(R.string.num_1))
        units.add(MBankApplication.appContext.getString(R.string.num_2))
        units.add(MBankApplication.appContext.getString(R.string.num_3))
        units.add(MBankApplication.appContext.getString(R.string.num_4))
        units.add(MBankApplication.appContext.getString(R.string.num_5))
        units.add(MBankApplication.appContext.getString(R.string.num_6))
        units.add(MBankApplication.appContext.getString(R.string.num_7))
        units.add(MBankApplication.appContext.getString(R.string.num_8))
        units.add(MBankApplication.appContext.getString(R.string.num_9))
        table.add(units)

        val teens = arrayListOf<String>()
        teens.add(MBankApplication.appContext.getString(R.string.num_10))
        teens.add(MBankApplication.appContext.getString(R.string.num_11))
        teens.add(MBankApplication.appContext.getString(R.string.num_12))
        teens.add(MBankApplication.appContext.getString(R.string.num_13))
        teens.add(MBankApplication.appContext.getString(R.string.num_14))
        teens.add(MBankApplication.appContext.getString(R.string.num_15))
        teens.add(MBankApplication.appContext.getString(R.string.num_16))
        teens.add(MBankApplication.appContext.getString(R.string.num_17))
        teens.add(MBankApplication.appContext.getString(R.string.num_18))
        teens.add(MBankApplication.appContext.getString(R.string.num_19))
        table.add(teens)

        val tens = arrayListOf<String>()
        tens.add("")
        tens.add("")
        tens.add(MBankApplication.appContext.getString(R.string.num_20))
        tens.add(MBankApplication.appContext.getString(R.string.num_30))
        tens.add(MBankApplication.appContext.getString(R.string.num_40))
        tens.add(MBankApplication.appContext.getString(R.string.num_50))
        tens.add(MBankApplication.appContext.getString(R.string.num_60))
        tens.add(MBankApplication.appContext.getString(R.string.num_70))
        tens.add(MBankApplication.appContext.getString(R.string.num_80))
        tens.add(MBankApplication.appContext.getString(R.string.num_90))
        table.add(tens)

        val hundreds = arrayListOf<String>()
        hundreds.add("")
        hundreds.add(MBankApplication.appContext.getString(R.string.num_100))
        hundreds.add(MBankApplication.appContext.getString(R.string.num_200))
        hundreds.add(MBankApplication.appContext.getString(R.string.num_300))
        hundreds.add(MBankApplication.appContext.getString(R.string.num_400))
        hundreds.add(MBankApplication.appContext.getString(R.string.num_500))
        hundreds.add(MBankApplication.appContext.getString(R.string.num_600))
        hundreds.add(MBankApplication.appContext.getString(R.string.num_700))
        hundreds.add(MBankApplication.appContext.getString(R.string.num_800))
        hundreds.add(MBankApplication.appContext.getString(R.string.num_900))
        table.add(hundreds)

        val scales = arrayListOf<String>()
        scales.add("")
        scales.add(" ${MBankApplication.appContext.getString(R.string.num_1000)} ")
        scales.add(" ${MBankApplication.appContext.getString(R.string.num_1000000)} ")
        scales.add(" ${MBankApplication.appContext.getString(R.string.num_1000000000)} ")
        table.add(scales)

        table
    }

    @JvmStatic
    fun convertToWords(input: String): String {
        try {
            val digits = input.replace("[^\\d.]".toRegex(), "")
            val value = BigDecimal(digits)
            // Any zero value, such as "0", "000" or "0.00", yields the zero word.
            if (value.signum() == 0) {
                return zero
            } else if (digits.length > 12) {
                return ""
            } else {
                // BigDecimal drops leading zeros, so "007" becomes "7"; a fractional value such as
                // "12.5" later fails integer parsing in the group "2.5" and ends in the empty
                // result.
                val number = value.toString()

                var i: Int
                val splittedNumber = splitIntoTriples(number)
                val result = ArrayList<String>()
                i = 0
                val splitLength = splittedNumber.size
                while (i < splitLength) {
                    val scales = words[4]
                    val scaleWord = scales[splitLength - (i + 1)]
                    val wordGroup = convertGroupToWords(splittedNumber[i])

                    // All-zero groups are dropped together with their scale: "1000005" splits into
                    // "001", "000" and "005" and yields only the words for 1 with the num_1000000
                    // suffix and for 5.
                    if (wordGroup != "") result.add(wordGroup + scaleWord)
                    i++
                }

                return TextUtils.join(splitter, result)
            }
        } catch (e: Exception) {
            return ""
        }

    }

    /**
     * Leading zeros vanish in parsing, so the group "045" takes the tens branch and becomes the
     * tens word for 4, the splitter and the unit word for 5.
     */
    private fun convertGroupToWords(value: String): String {
        var digit: Int
        var ten: Int
        var hundreds: Int
        if ("" == value) {
            return ""
        } else {
            val parsedInt = Integer.parseInt(value)
            return if (parsedInt < 10) {
                words[0][parsedInt]
            } else if (parsedInt < 20) {
                words[1][parsedInt - 10]
            } else if (parsedInt < 100) {
                digit = parsedInt % 10
                ten = (parsedInt - digit) / 10
                if (digit > 0) words[2][ten] + splitter + words[0][digit] else words[2][ten]
            } else {
                digit = parsedInt % 10
                hundreds = (parsedInt - parsedInt % 100) / 100
                ten = (parsedInt - (hundreds * 100 + digit)) / 10
                val hundredTensDigit = ten * 10 + digit
                val out = ArrayList<String>()
                out.add(words[3][hundreds])
                if (hundredTensDigit > 0) if (hundredTensDigit < 10) {
                    out.add(words[0][hundredTensDigit])
                } else if (hundredTensDigit < 20) {
                    out.add(words[1][hundredTensDigit - 10])
                } else {
                    out.add(words[2][ten])
                    if (digit > 0) {
                        out.add(words[0][digit])
                    }
                }

                TextUtils.join(splitter, out)
            }
        }
    }

    /**
     * Left-pads with zeros to a multiple of three so groups align from the right: "12345" becomes
     * "012345", split into "012" and "345".
     */
    private fun splitIntoTriples(input: String): ArrayList<String> {
        val remaining = input.length % 3
        var mInput = input
        if (remaining == 1) {
            mInput = "00$input"
        } else if (remaining == 2) {
            mInput = "0$input"
        }

        return chunk(mInput, 3) as ArrayList<String>
    }

    /**
     * Yields length / size whole chunks; callers pass padded input, so no partial chunk is lost,
     * and an empty string gives an empty list.
     */
    private fun chunk(input: String, size: Int): Collection<String> {
        val chunks = ArrayList<String>()
        val count = input.length / size

        for (i in 0..count - 1) {
            chunks.add(input.substring(i * size, Math.min((i + 1) * size, input.length)))
        }

        return chunks
    }
}
