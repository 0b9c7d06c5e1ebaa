/*
 * Formats java.util.Date values as text for display and returns an empty string for a null date
 * instead of failing; it is registered as an OSGi component so other modules obtain it as a
 * service.
 */
package com.orange.oab.interiale.utils;

import com.liferay.portal.kernel.util.Validator;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.osgi.service.component.annotations.Component;

@Component(
        immediate = true,
        service = {InterialeDateUtil.class}
)
public class InterialeDateUtil {

    /**
     * Formate une date au format jj/mm/aaaa, chaîne vide si la date est nulle
     */
    public String format(Date date) {
        if (Validator.isNull(date)) {
            return "";
        }

        // A new SimpleDateFormat is built on each call because that class is not thread-safe and
        // this component instance is shared.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");
        return simpleDateFormat.format(date);
    }

    public String format(Date date, String format) {
        if (Validator.isNull(date)) {
            return "";
        }

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
        return simpleDateFormat.format(date);
    }
}
