/*
 * Builds the bookshelf view from the local database and writes shelf changes back to it. The
 * update methods store group membership and bookmark rows through LitepaldbUtils.
 * bShelfListDisplay reads every group and bookmark and turns them into display GroupBeans, ordered
 * by pin state and the saved "orderType" preference. getFolderDatas reshapes a list of such
 * display entries into the entries of a group-picker list. Each public method catches its own
 * exceptions and only logs them, returning null where it has a result. An empty group id marks
 * books that belong to no group throughout.
 */
package com.velbevo.book.util;

import com.solvovex.util.AppUtils;
import com.solvovex.util.TimeUtils;
import com.velbevo.book.R;
import com.velbevo.book.bean.GroupBean;
import com.velbevo.book.common.utils.LogErrorUtils;
import com.velbevo.book.common.utils.LogUtils;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.dto.BookMarkModel;
import com.velbevo.book.dto.ClassifyInfo;
import com.velbevo.book.dto.LitepaldbUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 处理书架，分组的数据
 */
public class BshelfDataTools {
    /**
     * Read without the lock in getInstance; volatile keeps a partly constructed instance from
     * being seen by another thread.
     */
    private static volatile BshelfDataTools instance = null;

    public static BshelfDataTools getInstance() {
        if (instance == null) {
            synchronized (BshelfDataTools.class) {
                if (instance == null) {
                    instance = new BshelfDataTools();
                }
            }
        }
        return instance;
    }



    /**
     * 更新分组信息及书签数据
     */
    public void updateShelfDatabase(List<BookMarkModel> info, String groupid, String classname, String lastread, boolean isChecked, boolean isTop, String lastUpdateTime,int isClick) {

        try {
            // A null group id becomes "", the value bShelfListDisplay tests for ungrouped books,
            // so null never reaches the store.
            if (groupid == null) {
                groupid = "";
            }
            // A null or empty list writes nothing, not even the group record.
            if (info != null && !info.isEmpty()) {

                LitepaldbUtils.getInstance().setClassifyInfo(info, groupid, classname, lastread, isChecked, isTop, lastUpdateTime);

                // Runs only after the group write succeeded, with the same lastUpdateTime and the
                // flags fixed to false.
                LitepaldbUtils.getInstance().updateBookMarks2(info, isClick, false, false, lastUpdateTime);
            }

        } catch (Exception e) {
            // Failures are only logged, so a throw in the bookmark update leaves the group change
            // already made.
            LogErrorUtils.eTag("updateShelfDatabase", "插入失败" + e.getMessage());
        }
    }

    /**
     * 更新分组信息及书签数据
     */
    public void updateShelfDatabase2(List<BookMarkModel> info, String groupid, String classname, String lastread, boolean isChecked, boolean isTop, String lastUpdateTime, int isClick) {

        try {
            if (groupid == null) {
                groupid = "";
            }
            if (info != null && !info.isEmpty()) {

                // Same flow as updateShelfDatabase, but through setClassifyInfo2 and
                // updateBookMarks3.
                LitepaldbUtils.getInstance().setClassifyInfo2(info, groupid, classname, lastread, isChecked, isTop, lastUpdateTime);

                LitepaldbUtils.getInstance().updateBookMarks3(info, isClick, false, false, lastUpdateTime);
            }

        } catch (Exception e) {
            LogErrorUtils.eTag("updateShelfDatabase", "插入失败" + e.getMessage());
        }
    }
    /**
     * 更新分组信息，本地书籍时一并带上全部本地书签
     */
    public void updateShelfDatabase3(List<BookMarkModel> info, String groupid, String classname, String lastread, boolean isChecked, boolean isTop, String lastUpdateTime, int isClick) {

        try {
            if (groupid == null) {
                groupid = "";
            }
            if (info != null && !info.isEmpty()) {
                BookMarkModel tempModel = info.get(0);
                if (tempModel != null) {
                    String bookId = tempModel.getBookId();
                    int bookinfoType = tempModel.getBookinfoType();
                    // Only the first entry decides. It counts as a local book when its id ends in
                    // ".txt" or bookinfoType is 1, and bookType must be 0. In that case every row
                    // from seleteSolvovexBookMarkAll is appended to the caller's own list. No
                    // duplicates are removed, and an unmodifiable list throws, which leaves
                    // nothing stored.
                    if (!StringUtils.isTrimEmpty(bookId) && (bookId.endsWith(".txt") || bookinfoType == 1) && tempModel.getBookType() == 0) {
                        List<BookMarkModel> bookMarkModels = LitepaldbUtils.getInstance().seleteSolvovexBookMarkAll();
                        if (bookMarkModels != null && !bookMarkModels.isEmpty()) {
                            info.addAll(bookMarkModels);
                        }
                    }

                }
                // Unlike the other two update methods, no bookmark update follows; only group info
                // is written, using the possibly extended list.
                LitepaldbUtils.getInstance().setClassifyInfo2(info, groupid, classname, lastread, isChecked, isTop, lastUpdateTime);
            }

        } catch (Exception e) {
            LogErrorUtils.eTag("updateShelfDatabase", "插入失败" + e.getMessage());
        }
    }

    /**
     * 书架列表展示,直接返回的书架集合
     *
     * @return ArrayList
     */
    public List<GroupBean> bShelfListDisplay() {

        try {
            // Returned unchanged when there are no bookmarks, so an empty shelf yields an empty
            // list, while a missing group list yields null.
            List<GroupBean> list = new ArrayList<>();
            List<ClassifyInfo> cList =//分组数据库查询的list集合
                    LitepaldbUtils.getInstance().getAllClassifyInfo();
            List<BookMarkModel> bList =//小说数据库查询的list集合
                    LitepaldbUtils.getInstance().seleteBookMarkAll();

            if (bList == null || bList.isEmpty()) {//小说集合为空

            } else {
                if (cList == null) {
                    return null;
                } else {
                    list = new ArrayList<>();

                    // Four buckets set the final order. Entries with isTop above 1 go straight
                    // into list and end up first, then isTop 1, then unpinned entries. Ungrouped
                    // books whose word is "a" come last.
                    List<GroupBean> topList = new ArrayList<>();   //置顶集合
                    List<GroupBean> noTopList = new ArrayList<>(); //没置顶集合
                    List<GroupBean> a_nameList = new ArrayList<>();//随书集合

                    for (ClassifyInfo classifyInfo : cList) {

                        if (classifyInfo != null) {
                            // getClassifyInfo picks from bList the books of this group; a group
                            // with no books produces no entry.
                            List<BookMarkModel> info = LitepaldbUtils.getInstance()
                                    .getClassifyInfo(classifyInfo, bList);

                            if (info != null && !info.isEmpty()) {

                                // In the ungrouped record each book becomes its own type 0 entry
                                // with an empty class name. The entry takes its pin state, times
                                // and initial from the book, and its checked flag from the group
                                // record.
                                if ("".equals(classifyInfo.getGroupid())) {
                                    //无分组的进入此方法

                                    for (int i = 0; i < info.size(); i++) {
                                        BookMarkModel markModel = info.get(i);
                                        if (markModel != null) {

                                            int isTop = markModel.getIsTop();
                                            GroupBean groupBean = new GroupBean();
                                            groupBean.setClassName("");
                                            groupBean.setNewModeType("0");
                                            groupBean.setType(0);
                                            groupBean.setStorageType(markModel.getStorageType());
                                            groupBean.setChecked(classifyInfo.isChecked());

                                            List<BookMarkModel> bookList = new ArrayList<>();
                                            groupBean.setUpdateTime(markModel.getLastRead());
                                            groupBean.setLastUpdatetime(markModel.getLastUpdatetime());
                                            groupBean.setIsTop(isTop);
                                            groupBean.setInitial(markModel.getInitial());

                                            // bookList was just created empty, so each ungrouped
                                            // entry holds exactly one book.
                                            if (!bookList.contains(markModel)) {
                                                bookList.add(markModel);
                                            }
                                            groupBean.setBookMarkModels(bookList);

                                            // Only ungrouped books are checked for word "a"; a
                                            // grouped book with that value stays inside its group
                                            // entry.
                                            if ("a".equals(markModel.getWord())) {
                                                a_nameList.add(groupBean);
                                            } else if (markModel.getIsTop() > 1) {
                                                list.add(groupBean);
                                            } else if (markModel.getIsTop() == 1) {
                                                topList.add(groupBean);
                                            } else {
                                                noTopList.add(groupBean);
                                            }


                                        }
                                    }

                                } else if (!("".equals(classifyInfo.getGroupid()))) {
                                    //有分组的进入此方法
                                    if ("qq".equals(classifyInfo.getClassName())) {
                                        getListSortBookMark(info);
                                    }

                                    // A group takes its pin state and last-read time from the
                                    // group record, not its books. Its entry is type 2 with
                                    // storage type 1, and its initial comes from the class name
                                    // through PinyinUtils.
                                    int isTop = classifyInfo.getIsTop();

                                    GroupBean groupBean = new GroupBean();
                                    groupBean.setGroupId(classifyInfo.getGroupid());
                                    groupBean.setClassName(
                                            StringUtils.isTrimEmpty(classifyInfo.getClassName())
                                                    ? "" : classifyInfo.getClassName());
                                    groupBean.setNewModeType("2");
                                    groupBean.setType(2);

                                    groupBean.setBookMarkModels(info);
                                    groupBean.setChecked(classifyInfo.isChecked());
                                    groupBean.setUpdateTime(classifyInfo.getLastRead());
                                    groupBean.setInitial(PinyinUtils.getChineseToInitial(groupBean.getClassName()));
                                    groupBean.setIsTop(isTop);
                                    groupBean.setStorageType(1);

                                    if (groupBean.getIsTop() > 1) {
                                        list.add(groupBean);
                                    } else if (groupBean.getIsTop() == 1) {
                                        topList.add(groupBean);
                                    } else {
                                        //没有置顶
                                        noTopList.add(groupBean);
                                    }
                                }

                            }
                        }
                    }//循环结束

                    //按照阅读时间进行排序;
                    ListSortUtil.sort(list, "updateTime", false); //这里排序只能从最大到最小
                    // Pinned entries in list and topList are ordered by updateTime whatever
                    // orderType says; getListSortGroup applies the user's order to unpinned
                    // entries only.
                    ListSortUtil.sort(topList, "updateTime", false); //这里排序只能从最大到最小

                    //分组的集合进行处理
                    getListSortGroup(noTopList);

                    // Concatenation fixes the bucket order; a_nameList is appended unsorted, in
                    // the order its books were read.
                    list.addAll(topList);
                    list.addAll(noTopList);
                    list.addAll(a_nameList);

                }
            }

            return list;
        } catch (Exception e) {
            // Any exception is logged and the method returns null, the same result as a missing
            // group list.
            LogUtils.e("bShelfListDisplay", e.getMessage());
        }
        return null;
    }

    private void getListSortGroup(List<GroupBean> list) {
        // orderType comes from preferences, with 0 when unset. 0 and unknown values sort by
        // updateTime, and 1 by initial with the true flag. 2 and 3 sort by updateTime and then by
        // storageType or type. 4 sorts by lastUpdatetime.
        int orderType = SPUtils.getInstance().getInt("orderType", 0);

        switch (orderType) {

            case 0:
                ListSortUtil.sort(list, "updateTime", false); //这里排序只能从最大到最小
                break;

            case 3:
                // The second sort runs last and so sets the main order; updateTime order survives
                // among equal types only if ListSortUtil.sort is stable.
                ListSortUtil.sort(list, "updateTime", false);
                ListSortUtil.sort(list, "type", false); //这里排序只能从最大到最小
                break;

            case 2:
                ListSortUtil.sort(list, "updateTime", false);//排序从大到小
                ListSortUtil.sort(list, "storageType", false);//排序从大到小
                break;

            case 1:
                ListSortUtil.sort(list, "initial", true);
                break;

            case 4:
                ListSortUtil.sort(list, "lastUpdatetime", false); //这里排序只能从最大到最小
                break;
            default:
                ListSortUtil.sort(list, "updateTime", false); //这里排序只能从最大到最小
                break;
        }
    }

    /**
     * 书包集合进行排序
     *
     * @param list
     */
    private void getListSortBookMark(List<BookMarkModel> list) {
        // Read without a default value, unlike getListSortGroup. -1 is handled like 0, and 3 or
        // any other value leaves the books in their current order.
        int orderType = SPUtils.getInstance().getInt("orderType");
        switch (orderType) {

            case -1:
            case 0:
                ListSortUtil.sort(list, "lastRead", false); //这里排序只能从最大到最小
                break;
            case 2:
                // Sorts by storageType alone, with no prior updateTime sort as getListSortGroup
                // does for case 2.
                ListSortUtil.sort(list, "storageType", false);
                break;
            case 1:
                ListSortUtil.sort(list, "initial", true);
                break;

            case 4:
                ListSortUtil.sort(list, "lastUpdatetime", false);   //这里排序只能从最大到最小
                break;

            default:
                break;
        }

    }

    /**
     * 书包集合显示处理
     *
     * @return ArrayList
     */
    public List<GroupBean> getFolderDatas(List<GroupBean> cList) {
        // Returns the unchecked groups, an optional new bag entry holding the loose books, and one
        // type 5 entry; null or empty input returns null.
        try {
            List<GroupBean> list = new ArrayList<>();
            List<BookMarkModel> bookList = new ArrayList<>();//默认集合
            if (cList == null || cList.isEmpty()) {//小说集合为空
                return null;
            } else {

                // isShowBag turns true when any ungrouped entry is checked, and showShelf when any
                // grouped entry is checked; together they decide whether the bag entry is added.
                boolean isShowBag = false;//判断书架上是否有该书需要展示
                boolean showShelf = false;//是否显示书包

                for (GroupBean classifyInfo : cList) {
                    if (classifyInfo != null) {
                        List<BookMarkModel> info = classifyInfo.getBookMarkModels();
                        // Entries with no books are skipped entirely, so an empty group never
                        // appears in the result.
                        if (info == null || info.isEmpty()) {

                        } else {
                            for (BookMarkModel markModel : info) {
                                //遍历小说集合,不存在分组的地方
                                if (StringUtils.isTrimEmpty(classifyInfo.getGroupId())) {
                                    //集合中不含有该小说的时候进行插入
                                    if (markModel != null) {
                                        // Loose books are deduplicated with contains, and checked
                                        // books are never added. The "recommendedBooks"
                                        // preference, true when unset, decides whether books with
                                        // word "a" may be included.
                                        if (!bookList.contains(markModel)) {
                                            boolean isSelectHave = SPUtils.getInstance().getBoolean("recommendedBooks", true);

                                            if (!isSelectHave) {//禁用随书
                                                if (!("a".equals(markModel.getWord()))) {//并且不是随书
                                                    if (!markModel.isChecked()) {//没有分组的书籍存入默认数据集
                                                        bookList.add(markModel);
                                                    }
                                                }

                                            } else {
                                                if (!markModel.isChecked()) {//没有分组的书籍存入默认数据集
                                                    bookList.add(markModel);
                                                }
                                            }

                                            // Set from the entry's flag even when this book was
                                            // not added to bookList.
                                            if (classifyInfo.isChecked()) {//默认选中
                                                isShowBag = true;
                                            }
                                        }
                                    }

                                } else {

                                    // This branch runs once per book of the group; contains keeps
                                    // the group from being added once per book.
                                    if (!classifyInfo.isChecked()) {//判断分组是否选中,未选中才添加

                                        if (!list.contains(classifyInfo)) {
                                            list.add(classifyInfo);
                                        }
                                    } else {//选中（书包存在）
                                        showShelf = true;
                                    }

                                }
                            }
                         }
                     }
                }

                //没有在书架上面的情况
                if (showShelf && !isShowBag) {

                    // Example: a checked group plus ungrouped entries that are all unchecked gives
                    // showShelf true and isShowBag false. A type 3 entry is then added, named from
                    // R.string.bag_page, with a fresh id from TimeUtils.getGroupId and all
                    // collected loose books.
                    GroupBean classifyInfo = new GroupBean();
                    classifyInfo.setGroupId(TimeUtils.getGroupId());
                    classifyInfo.setClassName(AppUtils.getContext().getString(R.string.bag_page));
                    classifyInfo.setNewModeType("3");
                    classifyInfo.setType(3);
                    classifyInfo.setUpdateTime(TimeUtils.getNowString());
                    classifyInfo.setBookMarkModels(bookList);

                    classifyInfo.setChecked(true);//默认选中,否则不会进入判断

                    if (!list.contains(classifyInfo)) {
                        list.add(classifyInfo);
                    }

                }
            }

            // The type 5 entry is added on every successful path, with no books and an empty id;
            // contains only skips it if GroupBean.equals finds an equal entry.
            GroupBean g = new GroupBean();
            g.setGroupId("");
            g.setClassName("");
            g.setNewModeType("5");
            g.setType(5);
            g.setBookMarkModels(null);

            g.setUpdateTime(TimeUtils.getNowString());
            g.setChecked(true);//默认选中,否则不会进入判断

            if (!list.contains(g)) {
                list.add(g);
            }

            // Entries are ordered by newModeType, the string "2", "3" or "5" carried by each
            // entry, with the false flag used by the other sorts.
            ListSortUtil.sort(list, "newModeType", false);


            return list;
        } catch (Exception e) {
            // Any exception is logged and null is returned, as for empty input.
            LogUtils.e("bsFolderListDisplay", e.getMessage());
        }
        return null;
    }

}
