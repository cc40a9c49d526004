/*
 * Opens chapters of book 1001 through BookDetailPresenter against one test book server shared by
 * the class. It checks the first view callback each time: the decrypted text on success, or the
 * error code when the chapter is refused. Reader balances are set on the server just before each
 * purchase attempt.
 */
package com.velbevo.book.presenter;

import static com.velbevo.book.TestBookServer.recorder;
import static com.velbevo.book.TestBookServer.waitFor;
import static org.junit.Assert.assertEquals;

import com.solvovex.base.bean.BaseResponse;
import com.solvovex.util.EncryptUtil;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.TestBookServer;
import com.velbevo.book.bean.BookChapterDto;
import com.velbevo.book.bean.ResponseMessageDto;
import com.velbevo.book.bean.UserBean;
import com.velbevo.book.view.iview.IBookDetailView;
import com.velbevo.bookserver.BookServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Opening a chapter from the book's page: free chapters open for anyone, a paid chapter is bought
 * from the reader's balance and refused while the balance is short.
 */
@RunWith(RobolectricTestRunner.class)
public class BookDetailPresenterTest {

    /**
     * Started once for the class, so account data such as balances carries over from one test to
     * the next.
     */
    private static BookServer server;

    @BeforeClass
    public static void server() throws Exception {
        server = TestBookServer.start();
    }

    /**
     * A new presenter and recorder are made per open, so calls.get(0) is the first callback of
     * this open.
     */
    private static Object[] open(int chapter, int vip) throws Exception {
        List<Object[]> calls = new ArrayList<>();
        BookDetailPresenter presenter = new BookDetailPresenter("书籍详情");
        presenter.attachView(recorder(IBookDetailView.class, calls), null);
        BookChapterDto dto = new BookChapterDto();
        dto.setId(chapter);
        dto.setVip(vip);
        presenter.getBookByChapterUrl("1001", dto, false);
        waitFor(() -> !calls.isEmpty());
        return calls.get(0);
    }

    private static String text(Object[] call) throws Exception {
        assertEquals("getBookContentSuccess", call[0]);
        ResponseMessageDto content = (ResponseMessageDto) call[1];
        // The key is RSA-decrypted first and then used as the AES key for the content.
        return EncryptUtil.getAESDecrypt(content.getContent(), EncryptUtil.getRSADecrypt(content.getKey(), 99));
    }

    private static void logIn(String id, String password) {
        UserBean bean = new UserBean();
        bean.setId(id);
        bean.setPwd(password);
        SolvovexBookApplication.getInstance().saveUserBean(bean);
    }

    @Test
    public void freeChapterOpensForAGuest() throws Exception {
        // Chapter ids start at 1 while the server's list starts at 0, so chapter 1 is
        // chapters.get(0).
        assertEquals(server.data().book(1001).chapters.get(0).text, text(open(1, 0)));
    }

    @Test
    public void paidChapterWantsALogin() throws Exception {
        Object[] refused = open(3, 1);
        assertEquals("setOnCodeError", refused[0]);
        // 304 is the refusal for a paid chapter when no one is logged in.
        assertEquals(304, ((BaseResponse<?>) refused[1]).getCode());
    }

    @Test
    public void paidChapterIsBoughtOnlyWithEnoughBalance() throws Exception {
        logIn("reader1", "pass111");
        server.data().setCash("reader1", 5);
        Object[] refused = open(4, 1);
        assertEquals("setOnCodeError", refused[0]);
        // 306 is the refusal when the balance of 5 is too small.
        assertEquals(306, ((BaseResponse<?>) refused[1]).getCode());

        server.data().setCash("reader1", 15);
        assertEquals(server.data().book(1001).chapters.get(3).text, text(open(4, 1)));
        // A balance of 15 before and 5 after means the chapter cost 10.
        assertEquals(5, server.data().user("reader1").cash);
    }
}
