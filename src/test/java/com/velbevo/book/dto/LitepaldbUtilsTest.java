/*
 * Checks the shelf, group, search-history and login-account tables behind LitepaldbUtils and
 * DbHelper. Writes through LitepaldbUtils are checked by polling with await rather than at once,
 * while direct DAO calls are read straight back. The setup step clears the cached static session,
 * so the utility opens a new one instead of reusing the previous test's.
 */
package com.velbevo.book.dto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.velbevo.book.bean.BookBean;
import com.velbevo.book.dto.greendao.SearchRecordModelDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class LitepaldbUtilsTest {

    /** 每个测试是一次新的进程启动：丢掉上一个测试留下的数据库会话 */
    @Before
    public void freshProcess() throws Exception {
        // daoSession is static, which is why set is given a null target; renaming the field would
        // make getDeclaredField throw.
        java.lang.reflect.Field session = LitepaldbUtils.class.getDeclaredField("daoSession");
        session.setAccessible(true);
        session.set(null, null);
    }

    /** 写库在 greenDAO 的异步线程上进行，最多等 5 秒 */
    private static void await(Callable<Boolean> condition) throws Exception {
        // Makes up to 100 checks 50 ms apart. The final assertion calls the condition once more,
        // so a timeout fails with an assertion error instead of passing silently.
        for (int i = 0; i < 100 && !condition.call(); i++) {
            Thread.sleep(50);
        }
        assertTrue(condition.call());
    }

    @Test
    public void shelfBookIsStoredOnceAndReadBack() throws Exception {
        LitepaldbUtils utils = LitepaldbUtils.getInstance();
        BookBean book = new BookBean();
        book.setId("3001");
        book.setName("5LiJ5L2T");
        book.author = "5L2c6ICF";
        book.setUpdate("2024-05-06 07:08:09");
        book.setRebate(50);
        utils.insertBookMark(book, 0, null);
        await(() -> utils.seleteBookMarkByBookId("3001") != null);

        book.setRebate(60);
        // Writing the same book id a second time must update the one existing row; only the rebate
        // changes, from 50 to 60.
        utils.insertBookMark(book, 0, null);
        await(() -> utils.seleteBookMarkByBookId("3001").getBookRebate() == 60f);
        List<BookMarkModel> shelf = utils.seleteBookMarkAll2();
        assertEquals(1, shelf.size());
        BookMarkModel saved = shelf.get(0);
        assertEquals("三体", saved.getBookName());
        assertEquals("作者", saved.getAuthor());
        assertEquals("2024-05-06 07:08:09", saved.getLastUpdatetime());
    }

    @Test
    public void newShelfBookJoinsTheDefaultGroupBesideALongerId() throws Exception {
        ClassifyInfo group = new ClassifyInfo();
        group.setGroupid("");
        group.setBookIds("3001");
        // A default group with an empty id already lists 3001 before the shelf insert.
        DbHelper.getInstance().getDaoSession().getClassifyInfoDao().insert(group);
        LitepaldbUtils utils = LitepaldbUtils.getInstance();
        BookBean book = new BookBean();
        book.setId("300");
        book.setName("5LiJ5L2T");
        utils.insertBookMark(book, 0, null);
        // 300 is a prefix of 3001, yet it must be added rather than taken as already present. The
        // new id goes first, giving 300,3001.
        await(() -> "300,3001".equals(utils.getGroupData("").getBookIds()));
    }

    @Test
    public void searchHistoryIsNewestFirstWithOneRowPerKeyword() throws Exception {
        String[][] searches = {{"a2V5MQ==", "2024-01-01 10:00:00"}, {"a2V5Mg==", "2024-01-01 10:00:01"}, {"a2V5MQ==", "2024-01-01 10:00:02"}};
        SearchRecordModelDao dao = DbHelper.getInstance().getDaoSession().getSearchRecordModelDao();
        // 用户的几次搜索相隔数秒：每次写完再搜下一次
        for (String[] search : searches) {
            SearchRecordModel record = new SearchRecordModel();
            record.setSearchName(search[0]);
            record.setSearchTime(search[1]);
            LitepaldbUtils.getInstance().insertOrReplaceSearchRecordModel(record);
            // Each row is awaited by its own time before the next search, so the three times are
            // written in order.
            await(() -> dao.queryBuilder().where(SearchRecordModelDao.Properties.SearchTime.eq(search[1])).count() == 1);
        }

        List<SearchRecordModel> history = dao.queryBuilder().orderDesc(SearchRecordModelDao.Properties.SearchTime).limit(10).build().list();
        // The first keyword searched again keeps a single row with its newer time. It therefore
        // leads the newest-first list, which holds two rows.
        assertEquals(2, history.size());
        assertEquals("a2V5MQ==", history.get(0).getSearchName());
        assertEquals("a2V5Mg==", history.get(1).getSearchName());
    }

    @Test
    public void loginHistoryKeepsOneRowPerAccount() {
        UserModel first = new UserModel();
        first.setUserName("reader01");
        first.setPassWord("old");
        DbHelper.getInstance().userModel().insertOrReplace(first);
        UserModel again = new UserModel();
        again.setUserName("reader01");
        again.setPassWord("new");
        // Inserting the same user name again leaves one row holding the newer password.
        DbHelper.getInstance().userModel().insertOrReplace(again);

        List<UserModel> accounts = DbHelper.getInstance().userModel().loadAll();
        assertEquals(1, accounts.size());
        assertEquals("new", accounts.get(0).getPassWord());
        assertTrue(DbHelper.getInstance().userModel().deleteByKey(accounts.get(0).getId()));
        // After the delete, loadAll gives an empty list, not null.
        assertNotNull(DbHelper.getInstance().userModel().loadAll());
        assertEquals(0, DbHelper.getInstance().userModel().loadAll().size());
    }
}
