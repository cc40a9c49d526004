package com.velbevo.book.view.activity;

import static com.velbevo.book.TestBookServer.closeScreens;
import static com.velbevo.book.TestBookServer.next;
import static com.velbevo.book.TestBookServer.open;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.net.Uri;

import com.velbevo.book.TestBookServer;
import com.velbevo.book.common.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 7: the main screen opens what a wap link it is handed names: a book by its id, and by
 * btype an album or the recharge page.
 */
@RunWith(RobolectricTestRunner.class)
public class WapLinkTest {

    @Before
    public void pastTheGuide() throws Exception {
        TestBookServer.start();
        SPUtils.getInstance().put("user_protocol_20210528", true);
        SPUtils.getInstance().put("yindaoye_526", true);
    }

    @After
    public void closeTheApp() {
        closeScreens();
    }

    private static Intent main() {
        return new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
    }

    @Test
    public void linkOpensWhatItNames() throws Exception {
        open(MainActivity.class, main().setData(Uri.parse("http://b.novel.example/f/book.html?id=1004")));
        assertEquals("1004", next(BookDetailActivity.class).getIntent().getStringExtra("bookId"));
        closeScreens();

        open(MainActivity.class, main().putExtra("myTxtPath", "http://b.novel.example/wap?id=2001&btype=3"));
        AlbumDetailActivity album = next(AlbumDetailActivity.class);
        assertEquals("2001", album.getIntent().getStringExtra("id"));
        closeScreens();

        open(MainActivity.class, main().putExtra("myTxtPath", "http://b.novel.example/wap?btype=7"));
        next(RechargeMainActivity_new.class);
    }
}
