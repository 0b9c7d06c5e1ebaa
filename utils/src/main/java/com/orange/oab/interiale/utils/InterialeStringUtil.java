/*
 * Builds display strings: a price in French currency format, a list of quoted values, and a masked
 * IBAN. maskIbanNumber hands the mask and mask character from InterialeConstant to maskString,
 * which walks the mask and consumes input characters as it goes.
 */
package com.orange.oab.interiale.utils;

import com.orange.oab.interiale.utils.constant.InterialeConstant;

import java.io.Serializable;
import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

import org.osgi.service.component.annotations.Component;

@Component(
        immediate = true,
        service = {InterialeStringUtil.class}
)
public class InterialeStringUtil {

    /**
     * Formate un prix à partir d'un Double
     */
    public String formatPrice(Double price) {
        NumberFormat format = NumberFormat.getCurrencyInstance(Locale.FRANCE);
        // A null price is shown as zero in the same currency format rather than raising an error.
        return (null != price)?format.format(price.doubleValue()):format.format(0.0);
    }

    public String join(List<? extends Serializable> strings) {
        return join(strings, ", ");
    }

    public String join(List<? extends Serializable> strings, String separator) {
        StringBuilder stringBuilder = new StringBuilder();
        boolean first = true;
        for (Serializable string : strings) {
            if (first) {
                first = false;
            }
            else {
                stringBuilder.append(separator);
            }
            // Each element is quoted through its toString, so [a, b] gives "'a', 'b'", an empty
            // list gives "" and a null element gives "'null'".
            stringBuilder.append("'").append(string).append("'");
        }
        return stringBuilder.toString();
    }

    public String maskString(String stringToMask, String mask, char charMask) {
        int index = 0;
        StringBuilder maskedNumber = new StringBuilder();

        for (int i = 0; i < mask.length(); i++) {
            char c = mask.charAt(i);
            // A '#' or a mask character equal to the current input character copies that input
            // character; charMask hides one input character; any other mask character, such as a
            // space, is inserted without consuming input. charAt(index) runs for every mask
            // character, so a too-short input throws, and extra input characters are dropped.
            if (c != '#' && c != stringToMask.charAt(index)) {
                if (c == charMask) {
                    maskedNumber.append(c);
                    index++;
                }
                else {
                    maskedNumber.append(c);
                }
            }
            else {
                maskedNumber.append(stringToMask.charAt(index));
                index++;
            }
        }
        return maskedNumber.toString();
    }

    public String maskIbanNumber(String ibanNumber) {
        // The mask consumes 27 characters, so FR7612345678901234567890123 becomes "FR76 **** ****
        // **** **** 7890 123".
        return maskString(ibanNumber, InterialeConstant.IBAN_NUMBER_MASK, InterialeConstant.IBAN_NUMBER_CHAR_MASK);
    }
}
