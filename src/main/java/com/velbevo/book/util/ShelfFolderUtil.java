/*
 * Shelf grouping helpers, reached through a lazily created singleton. getFolderDatas keeps only
 * entries with a non-empty group id and newModeType "2", adds one extra entry with an empty id and
 * type "3", and sorts the result. deleteData and deleteData2 rebuild a group's comma-separated
 * string of book ids and store it through LitepaldbUtils.setBackupBooks. deleteData_new passes
 * every stored bookmark to deleteData.
 */
package com.velbevo.book.util;

import com.solvovex.util.TimeUtils;
import com.velbevo.book.bean.GroupBean;
import com.velbevo.book.common.utils.LogUtils;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.dto.BookMarkModel;
import com.velbevo.book.dto.ClassifyInfo;
import com.velbevo.book.dto.LitepaldbUtils;

import java.util.ArrayList;
import java.util.List;

public class ShelfFolderUtil {


    private static volatile ShelfFolderUtil instance;

    /**
     * Double-checked locking on the volatile field creates the instance only once, even when
     * several threads make the first call together.
     */
    public static ShelfFolderUtil getInstance() {
        if (instance == null) {
            synchronized (ShelfFolderUtil.class) {
                if (instance == null) {
                    instance = new ShelfFolderUtil();
                }
            }
        }
        return instance;
    }

    /**
     * 只保留"文件夹数据"，再追加一个未分组项，按 newModeType 排序
     */
    public List<GroupBean> getFolderDatas(List<GroupBean> groupList) {
        // Returns null when the input list is null or empty, and when any step throws. The
        // exception message is only logged.
        try {
            List<GroupBean> groupBeans = new ArrayList<>();
            if (groupList != null && !groupList.isEmpty()) {

                for (GroupBean bean : groupList) {
                    if (bean != null && !"".equals(bean.getGroupId()) && "2".equals(bean.getNewModeType())) {
                        // contains depends on GroupBean's equality, so entries that are equal by
                        // that test are dropped. Input order is kept until the sort.
                        if (!groupBeans.contains(bean)) {
                            groupBeans.add(bean);
                        }
                    }
                }
                // For any non-empty input, this checked entry, stamped with the current time, is
                // added unless an equal one is already present. If no folder passed the filter, it
                // can be the only item returned.
                GroupBean bean = new GroupBean();
                bean.setGroupId("");
                bean.setClassName("");
                bean.setBookMarkModels(null);
                bean.setUpdateTime(TimeUtils.getNowString());
                bean.setNewModeType("3");
                bean.setChecked(true);
                if (!groupBeans.contains(bean)) {
                    groupBeans.add(bean);
                }
                ListSortUtil.sort(groupBeans, "newModeType", true);
                return groupBeans;
            } else {
                return null;
            }
        } catch (Exception e) {
            LogUtils.e("getAllData", e.getMessage());
        }
        return null;

    }

    public void deleteData_new(List<BookMarkModel> list, String groupId) {
        if (list != null && !list.isEmpty()) {
            // A null or empty list skips the database read entirely.
            deleteData(list, groupId, LitepaldbUtils.getInstance().seleteBookMarkAll());
        }
    }


    /**
     * 从分组中删除书籍
     *
     * @param list
     * @param groupId
     */
    public void deleteData(List<BookMarkModel> list, String groupId, List<BookMarkModel> bookMarkModels) {

        //1 查出本分组的原始数据
        // 查询本分类中的内容
        ClassifyInfo classifyInfo = LitepaldbUtils.getInstance().getGroupData(groupId);
        //2 拿到原始数据，在这个中remove掉 删除的数据
        if (classifyInfo != null && bookMarkModels != null && !bookMarkModels.isEmpty()) {

            // Matches the group's stored data against all bookmarks to find the books now in that
            // group. If none match, the else branch writes an empty id string for the group.
            List<BookMarkModel> bookMarkModels2 = LitepaldbUtils.getInstance().getClassifyInfo(classifyInfo, bookMarkModels);
            if (bookMarkModels2 != null && !bookMarkModels2.isEmpty()) {
                List<String> stringList = null;

                if (bookMarkModels2 != null) {
                    stringList = new ArrayList<>();
                    for (BookMarkModel model : bookMarkModels2) {
                        stringList.add(model.getBookId());
                    }
                    // Only checked books are removed, one occurrence each. For example, stored ids
                    // a, b, c with b checked leave a and c, which are saved as "a,c".
                    for (BookMarkModel bean : list) {
                        if (stringList.contains(bean.getBookId()) && bean.isChecked()) {
                            stringList.remove(bean.getBookId());
                        }
                    }
                    StringBuilder sb = new StringBuilder();
                    String s = "";
                    // Blank ids are skipped and the trailing comma is cut, so a group with every
                    // book removed stores an empty string.
                    for (String stringS : stringList) {
                        if (!StringUtils.isTrimEmpty(stringS)) {
                            sb.append(stringS);
                            sb.append(",");
                        }

                    }
                    if (sb.length() > 0) {
                        s = sb.deleteCharAt(sb.lastIndexOf(",")).toString();
                    }
                    //4 更新分组表数据
                    LitepaldbUtils.getInstance().setBackupBooks(s, groupId, classifyInfo.getClassName(), classifyInfo.getModeType(), classifyInfo.getIsGroup(), classifyInfo.isChecked(), TimeUtils.getNowString());

                }
            } else {
                LitepaldbUtils.getInstance().setBackupBooks("", groupId, classifyInfo.getClassName(), classifyInfo.getModeType(), classifyInfo.getIsGroup(), classifyInfo.isChecked(), TimeUtils.getNowString());

            }
        }

    }


    /**
     * 从分组中删除书籍  这个是根据bookId集合进行关联书籍处理（书架列表操作）
     *
     * @param delcheckedList
     * @param groupId
     */
    public void deleteData2(List<String> delcheckedList, String groupId, String BookName, String classifyBookId, boolean isClassify, boolean isChecked) {
        if (delcheckedList != null && !delcheckedList.isEmpty()) {
            StringBuilder sb = new StringBuilder();

            // Joins the ids with commas and no trailing separator, so x, y becomes "x,y". Unlike
            // deleteData, blank ids are not filtered. A null or empty list writes nothing.
            for (int i = 0, max = delcheckedList.size() - 1; i <= max; i++) {
                String s = delcheckedList.get(i);

                if (i < max) {
                    sb.append(s);
                    sb.append(",");
                } else {
                    sb.append(s);
                }
            }
            //4 更新分组表数据
            LitepaldbUtils.getInstance().setBackupBooks(sb.toString(), groupId, BookName, classifyBookId, isClassify, isChecked, TimeUtils.getNowString());
        }
    }

}
