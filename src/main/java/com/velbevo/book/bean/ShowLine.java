/*
 * Represents one displayed line as a list of ShowChar. Both hasData and getLineData treat a null
 * list and an empty list alike, as a line with no content.
 */
package com.velbevo.book.bean;

import java.util.Iterator;
import java.util.List;

public class ShowLine {

    /**
     * Public and initially null; callers assign the list directly, and this class never creates
     * it.
     */
    public List<ShowChar> CharsData = null;


    public boolean hasData() {
        if (CharsData == null || CharsData.size() == 0) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "ShowLine [Linedata=" + getLineData() + "]";
    }

    /**
     * Appends each ShowChar's chardata in list order, so characters "a" then "b" give "ab"; a null
     * or empty list gives the empty string.
     */
    public String getLineData() {
        String linedata = "";
        if(CharsData == null || CharsData.size() == 0)
            return linedata;

        Iterator<ShowChar> iterator = CharsData.iterator();
        while (iterator.hasNext()) {
            linedata += iterator.next().chardata;
        }
        return linedata;
    }
}
