package com.velbevo.book.view.activity;

import static com.velbevo.book.TestBookServer.next;
import static com.velbevo.book.TestBookServer.tap;
import static com.velbevo.book.TestBookServer.texts;
import static com.velbevo.book.TestBookServer.until;
import static com.velbevo.book.TestBookServer.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velbevo.book.R;
import com.velbevo.book.TestBookServer;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.dto.LitepaldbUtils;
import com.velbevo.book.util.ReadListenerManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.List;

/**
 * Read-aloud: a book page's "listen" opens the read-aloud screen, which reads the book's
 * chapters one after the other with the speech engine's stand-in, and offers the server's speakers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h5000dp")
public class ReadListenerActivityTest {

    @Before
    public void freshStart() throws Exception {
        TestBookServer.start();
        SPUtils.getInstance().put("user_protocol_20210528", true);
        SPUtils.getInstance().put("yindaoye_526", true);
        Field session = LitepaldbUtils.class.getDeclaredField("daoSession");
        session.setAccessible(true);
        session.set(null, null);
    }

    @After
    public void closeTheApp() {
        DownloadSubActivityTest.closeListening();
    }

    /**
     * The read-aloud screen of a book, from its page's "listen".
     */
    static ReadListenerActivity listen(String id, String name) throws Exception {
        BookDetailActivity.startBookDetailActivity(RuntimeEnvironment.getApplication(), id, 0, "书架");
        BookDetailActivity detail = next(BookDetailActivity.class);
        waitFor(() -> texts(detail.findViewById(R.id.tv_bookname)).contains(name));
        tap(detail.findViewById(R.id.header_right_img3));
        return next(ReadListenerActivity.class);
    }

    @Test
    public void listenReadsTheChaptersOnAndOffersTheServersSpeakers() throws Exception {
        ReadListenerActivity listen = listen("1005", "街角书店");
        TextView chapter = listen.findViewById(R.id.tv_chapter_name);
        // the first chapter is read, then the next one is fetched and read to the book's end
        until(() -> "第二章 夹页".equals(chapter.getText().toString())
                && "诗集里夹着一张泛黄的车票，背面写着一行小字：等我回来。".equals(ReadListenerManager.readContent)
                && !ReadListenerManager.isPlay);

        tap(listen.getWindow().getDecorView(), "朗读人");
        Dialog dialog = DownloadSubActivityTest.speakers();
        // the online speakers under their label (with its 新 marker), then the offline ones under theirs
        waitFor(() -> String.join(" ", texts(dialog.getWindow().getDecorView()))
                .contains("在线发音人 新 武侠男声-男声 甜美女声 离线发音人 度逍遥-男声 度小美 刚哥-男声"));
    }

    /**
     * Listening from the book's page puts it on the shelf, and read-aloud's shelf button says it
     * is there; each control's dialog is titled with the control's word.
     */
    @Test
    public void listenSaysTheBookIsShelvedAndTitlesEachDialogByItsControl() throws Exception {
        ReadListenerActivity listen = listen("1005", "街角书店");
        TextView shelf = listen.findViewById(R.id.tv_book_shelf);
        until(() -> "已加入书架".equals(shelf.getText().toString()));

        for (String control : List.of("定时关闭", "语速", "朗读人", "语调")) {
            tap(listen.getWindow().getDecorView(), control);
            Dialog dialog = WeChatPayTest.shown(R.id.tv_type_name);
            assertEquals(List.of(control), texts(dialog.findViewById(R.id.tv_type_name)));
            dialog.dismiss();
        }
    }

    /**
     * The 真人朗读推荐 grid shows only the recommendations it has: the server's replacement
     * sends none, so it shows no empty cells.
     */
    @Test
    public void theRecommendationGridShowsNoCellWithoutABook() throws Exception {
        ReadListenerActivity listen = listen("1005", "街角书店");
        RecyclerView grid = listen.findViewById(R.id.recyclerView1);
        waitFor(() -> grid.getAdapter() != null);
        TestBookServer.settle();
        assertEquals(0, grid.getAdapter().getItemCount());
        assertEquals(0, grid.getChildCount());
    }
}
