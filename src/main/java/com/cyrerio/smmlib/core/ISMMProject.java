package com.cyrerio.smmlib.core;

import com.neovisionaries.i18n.LocaleCode;

import java.util.Date;

/**
 * What the hosting app supplies to the library: its locale, string formatting and date parsing.
 */
public interface ISMMProject {
    LocaleCode getLocaleCode();

    String format(String format, Object... args);

    Date parseFromDateTimeFormat(String source) throws Exception;
}
