// Replacement for JChineseConvertor (not served by any registry), written from the app's calls:
// simplified/traditional Chinese conversion, handed on to the served opencc4j.
package com.taobe.tec.jcc;

import com.github.houbb.opencc4j.util.ZhConverterUtil;

import java.io.IOException;

public class JChineseConvertor {
    private static final JChineseConvertor INSTANCE = new JChineseConvertor();

    /** Declares IOException as its callers expect; opencc4j loads its tables on first use. */
    public static JChineseConvertor getInstance() throws IOException {
        return INSTANCE;
    }

    /** simplified to traditional */
    public String s2t(String text) {
        return ZhConverterUtil.toTraditional(text);
    }

    /** traditional to simplified */
    public String t2s(String text) {
        return ZhConverterUtil.toSimple(text);
    }
}
