package com.velbevo.book.view.activity;

import static com.velbevo.book.TestBookServer.closeScreens;
import static com.velbevo.book.TestBookServer.next;
import static com.velbevo.book.TestBookServer.open;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.content.pm.ActivityInfo;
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
 * The main screen opens what a wap link it is handed names: a book by its id (a link of
 * the app's wap site opens the main screen), and by btype an album or the recharge page.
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
        // the app's own book link, resolved as Android resolves a link tapped in a browser
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://wap.novelsite.example/f/book.html?id=1004"))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        ActivityInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0).activityInfo;
        assertEquals(MainActivity.class.getName(), target.name);
        open(MainActivity.class, link.setClassName(target.packageName, target.name));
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
