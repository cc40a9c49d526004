/*
 * Saves the chosen parent and sub category ids, and keeps a history string under "tagId". Each new
 * "parent,sub" pair is put in front of the earlier entries, joined with "、". The whole string is
 * cut to 32 characters.
 */
package com.velbevo.book.common;

import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.StringUtils;

/**
 * 保存subCategoryId
 */

public class SPSaveUtils {
    public static void savePidAndSid(String pID, String sID) {
        if (StringUtils.isEmpty(pID) || StringUtils.isEmpty(sID)) {
            // If either id is null or empty, nothing is saved.
            return;
        }
        SPUtils.getInstance().put("parentCategoryId", pID);
        SPUtils.getInstance().put("subCategoryId", sID);
        String tagId = pID + "," + sID;
        String tagIds = SPUtils.getInstance().getString("tagId", null);
        if (!StringUtils.isEmpty(tagIds)) {
            String tagId1 = tagIds.split("、")[0];
            // Only the most recent entry is compared, so saving the same pair twice in a row does
            // not repeat it, but older copies further back are kept.
            if (!tagId.equals(tagId1)) {
                tagId += "、" + tagIds;
            } else {
                tagId = tagIds;
            }
        }
        if (tagId.length() > 32) {
            // The cut is by character count and can stop partway through the oldest entry.
            tagId = tagId.substring(0, 32);
        }
        SPUtils.getInstance().put("tagId", tagId);
    }

}
