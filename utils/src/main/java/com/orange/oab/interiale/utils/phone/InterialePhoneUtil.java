/*
 * Normalises a phone number string into space-separated digit pairs, after stripping spaces and
 * hyphens and restoring the leading zero of nine-character input.
 */
package com.orange.oab.interiale.utils.phone;

import com.liferay.portal.kernel.log.Log;
import com.liferay.portal.kernel.log.LogFactoryUtil;
import com.liferay.portal.kernel.util.Validator;

import org.osgi.service.component.annotations.Component;

@Component(immediate = true, service = InterialePhoneUtil.class)
public class InterialePhoneUtil {

    private static final Log LOGGER = LogFactoryUtil.getLog(InterialePhoneUtil.class);

    public String formatPhone(String phone) {
        // Blank input, including null, is returned unchanged, so null in gives null out.
        if (Validator.isBlank(phone)) {
            return phone;
        }
        String phoneAsSpace = phone.replaceAll(" ", "");
        StringBuilder phoneWithoutSpaces = new StringBuilder(phoneAsSpace.replaceAll("-", ""));
        String result = "";

        // A 9-digit number is missing its leading zero
        if (phoneWithoutSpaces.length() == 9) {
            phoneWithoutSpaces.insert(0, "0");
        }
        // Group digits by pairs separated by a space
        for (int i = 0;i < phoneWithoutSpaces.length(); i++) {
            if (i % 2 == 0) {
                // Pairs start at even indexes and a space follows every pair, so "612345678"
                // becomes "0612345678" and then "06 12 34 56 78 " with a trailing space; an odd
                // length leaves a single final character, as in "123" giving "12 3 ".
                result += phoneWithoutSpaces.substring(i, Math.min(i+2, phoneWithoutSpaces.length())) + " ";
            }
        }
        return result;
    }

}
