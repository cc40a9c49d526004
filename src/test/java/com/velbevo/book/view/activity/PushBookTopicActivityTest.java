package com.velbevo.book.view.activity;

import static com.velbevo.book.TestBookServer.closeScreens;
import static com.velbevo.book.TestBookServer.next;
import static com.velbevo.book.TestBookServer.open;
import static com.velbevo.book.TestBookServer.tap;
import static com.velbevo.book.TestBookServer.until;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;

import com.solvovex.util.Base64Utils;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.TestBookServer;
import com.velbevo.book.bean.BookBean;
import com.velbevo.book.bean.UserBean;
import com.velbevo.book.common.encry.UserInfoWrapper;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.dto.LitepaldbUtils;
import com.velbevo.bookserver.BookServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/**
 * Posting a topic (job 78): the square's "发布" opens the topic form; an empty title or no
 * book gets the form's message.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class PushBookTopicActivityTest {

    private BookServer server;

    @Before
    public void freshStart() throws Exception {
        server = TestBookServer.start();
        SPUtils.getInstance().put("user_protocol_20210528", true);
        SPUtils.getInstance().put("yindaoye_526", true);
        Field session = LitepaldbUtils.class.getDeclaredField("daoSession");
        session.setAccessible(true);
        session.set(null, null);
        if (server.data().user("post20") == null) {
            server.data().addUser("post20", "pw20", "13800000020", 1);
        }
        UserBean reader = new UserBean();
        reader.setId("post20");
        reader.setPwd("pw20");
        reader.setValidate_m(1);
        UserInfoWrapper.getInstance().upDateUserBean(reader);
        BookBean book = new BookBean();
        book.setId("1003");
        book.setName(Base64Utils.getBASE64("都市灵医"));
        LitepaldbUtils.getInstance().insertBookMark(book, 0, null);
        until(() -> LitepaldbUtils.getInstance().seleteBookMarkByBookId("1003") != null);
    }

    @After
    public void closeTheApp() {
        closeScreens();
    }

    private static View openSquare(MainActivity main) throws Exception {
        main.findViewById(R.id.linear_sj).performClick();
        View shelf = SolvovexBookApplication.getInstance().getBookShelfSubFargment().getView();
        until(() -> shelf.getHeight() > 0);
        tap(shelf, main.getString(R.string.text20098));
        return next(TopicSquareActivity.class).getWindow().getDecorView();
    }

    private static PushBookTopicActivity openForm() throws Exception {
        MainActivity main = open(MainActivity.class, null);
        View square = openSquare(main);
        tap(square.findViewById(R.id.ll_right_parent));
        return next(PushBookTopicActivity.class);
    }

    @Test
    public void anEmptyTitleOrNoBookIsRefused() throws Exception {
        PushBookTopicActivity form = openForm();
        tap(form.findViewById(R.id.tv_push_topic));
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());

        ((EditText) form.findViewById(R.id.et_input_one)).setText("没有书的书单");
        tap(form.findViewById(R.id.tv_push_topic));
        assertEquals("请添加书籍", ShadowToast.getTextOfLatestToast());
    }
}
