/*
 * Computes the part of one list that has no match in another: group entries are matched by group
 * id and bookmarks by book id. Each method copies the first list into a new synchronized list and
 * collects the copied elements that match any element of the second list. It then removes them, so
 * the caller's lists are left unchanged. The group version needs the singleton from getInstance,
 * which also initializes LitepaldbUtils once; receiveMarksList is static.
 */
package com.velbevo.book.util;

import com.velbevo.book.bean.GroupBean;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.dto.BookMarkModel;
import com.velbevo.book.dto.LitepaldbUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

/**
 * 取两个集合的差集
 */
public class CollectionUtil {


    private static volatile CollectionUtil instance = null;

    public static CollectionUtil getInstance() {
        if (instance == null) {
            synchronized (CollectionUtil.class) {
                if (instance == null) {
                    instance = new CollectionUtil();
                    LitepaldbUtils.getInstance();
                }
            }
        }
        return instance;
    }

    /**
     * 取两个分组的集合差集
     *
     * @param list      分组目标集合
     * @param addList   新加入的分组集合差集求得集合
     */
    public List<GroupBean> receiveCollectionList(
            List<GroupBean> list, List<GroupBean> addList) {
        List<GroupBean> collectionList = new ArrayList<>();//两者相同的分组集合

        // Working on a copy keeps the caller's list intact; the result is this new list.
        List<GroupBean> data = Collections.synchronizedList(
                new ArrayList<GroupBean>(list));
        HashSet<GroupBean> hashSet = new HashSet<>(addList);

        for (GroupBean classifyInfo : data) {
            if (classifyInfo != null) {
                for (GroupBean info : hashSet) {
                    // Entries with a blank group id on either side never match, so ungrouped
                    // entries always stay. Example: list ids A, B and "" with addList ids B and C
                    // gives A and "".
                    if (info != null && !StringUtils.isTrimEmpty(info.getGroupId()) &&
                            !StringUtils.isTrimEmpty(classifyInfo.getGroupId())) {
                        //两者相同时记录下来
                        if (info.getGroupId().equals(classifyInfo.getGroupId())) {
                            if (!collectionList.contains(classifyInfo)) {
                                collectionList.add(classifyInfo);
                            }
                        }

                    }
                }
            }
        }
        //把相同的都移除 后剩下的就是差集
        if (data.containsAll(collectionList)) {
            // removeAll drops every element equal to a matched one, so duplicates of a matched
            // entry are removed too, as judged by GroupBean.equals.
            data.removeAll(collectionList);
        }
        return data;
    }

    /**
     * 取两个书包的集合差集
     *
     * @param list      书包目标集合
     * @param addList   新加入的书包集合差集求得集合
     */
    public static List<BookMarkModel> receiveMarksList(
            List<BookMarkModel> list, List<BookMarkModel> addList) {

        List<BookMarkModel> collectionList = new ArrayList<>();//两者相同的书签集合

        List<BookMarkModel> data = Collections.synchronizedList(
                new ArrayList<BookMarkModel>(list));

        HashSet<BookMarkModel> hashSet = new HashSet<>(addList);

        for (BookMarkModel marksModel : data) {
            if (marksModel != null) {
                for (BookMarkModel markModel : hashSet) {
                    if (markModel != null) {
                        //两者相同时记录下来
                        if (markModel.getBookId().equals(marksModel.getBookId())) {
                            if (!collectionList.contains(marksModel)) {
                                collectionList.add(marksModel);
                            }
                        }
                    }
                }
            }
        }

        //把相同的都移除
        if (data.containsAll(collectionList)) {
            data.removeAll(collectionList);
        }

        // The returned list is a fresh synchronized wrapper that the caller may modify freely.
        return data;
    }
}
