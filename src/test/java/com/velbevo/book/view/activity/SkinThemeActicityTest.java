/*
 * Two tests run the app against a test book server that `@Before` starts fresh for each case. The
 * first test logs in, opens the skin screen from the Me header and downloads the first listed
 * skin. It checks the stored skin preferences, the colour lookup and the title's contrast on the
 * header band. It then checks that 精选 still opens the rankings, and that the default skin brings
 * back opaque white. The second test delays only the tasks scheduled from the archive unpacker and
 * checks that the skin still lands. `@After` undoes the delay hook and deletes the shared skin
 * folder.
 */
package com.velbevo.book.view.activity;

import static com.velbevo.book.TestBookServer.closeScreens;
import static com.velbevo.book.TestBookServer.next;
import static com.velbevo.book.TestBookServer.shownPage;
import static com.velbevo.book.TestBookServer.tap;
import static com.velbevo.book.TestBookServer.texts;
import static com.velbevo.book.TestBookServer.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

import com.baidu.ttsutils.ZIP;
import com.solvovex.common.utils.FileUtils;
import com.solvovex.util.Constants;
import com.velbevo.book.R;
import com.velbevo.book.TestBookServer;
import com.velbevo.book.common.SkinThemeHelp;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.bookserver.BookServer;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

/**
 * Skins: the server's skins listed, one downloaded and applied changes the colours the app reads
 * and leaves 精选 whole, the default skin brings its own back.
 */
@RunWith(RobolectricTestRunner.class)
public class SkinThemeActicityTest {

    private BookServer server;

    @Before
    public void server() throws Exception {
        server = TestBookServer.start();
    }

    @After
    public void closeTheApp() {
        // `RxJavaPlugins` holds its hook in static state, so a delay set by `unpackingStartsLate`
        // would otherwise stay on for every later case in the same JVM.
        RxJavaPlugins.setScheduleHandler(null);
        closeScreens();
        // skins downloaded stay in a folder the next case shares
        FileUtils.deleteDirectory(Constants.SKIN_PATH);
    }

    @Test
    @Config(qualifiers = "h5000dp")
    public void aDownloadedSkinColoursTheAppUntilTheDefault() throws Exception {
        Accounts.logIn(server, "skin124", "pw1234", "13900001240");
        MainActivity main = Accounts.meTab();
        Accounts.meHeader(main, "主题换肤");
        SkinThemeActicity skins = next(SkinThemeActicity.class);
        View grid = skins.findViewById(R.id.recyclerView_vertical);
        until(() -> texts(grid).contains("海盐蓝"));
        // Each card gives three texts, button first, then name, then size, so two skins make six.
        // `List.equals` also fixes their order.
        assertEquals(List.of("下载", "青葱绿", "1KB", "下载", "海盐蓝", "1KB"), texts(grid));

        // The later assertions expect the green package, so the `下载` that is tapped must be the
        // first card's.
        tap(grid, "下载");
        // Download and apply finish off the test thread, so the package and colour are read only
        // once the stored apk name has changed.
        until(() -> "green.apk".equals(SPUtils.getInstance().getString("skin_theme_apk")));
        assertEquals("com.velbevo.skin.green", SPUtils.getInstance().getString("skin_theme_package"));
        // The colour the skin gives this key; the default skin at the end gives 0xFFFFFFFF for the
        // same key.
        assertEquals(0xFFE8F5E9, SkinThemeHelp.getInstance().getSkinColor("color_skin_text_FFFFFF"));
        until(() -> texts(grid).contains("使用中"));
        // the title, now in the skin's colour, reads on the header band behind it
        TextView title = skins.findViewById(R.id.header_title_tv);
        // This assumes the title's parent has a `BitmapDrawable` background; any other drawable
        // fails the cast. Pixel (0, 0) stands for the whole band.
        Bitmap band = ((BitmapDrawable) ((View) title.getParent()).getBackground()).getBitmap();
        // `calculateContrast` returns a ratio from 1 (same colour) to 21, and it throws if the
        // band pixel is not fully opaque.
        assertTrue(ColorUtils.calculateContrast(title.getCurrentTextColor(), band.getPixel(0, 0)) >= 3);

        // 精选, refreshed for the skin, shows all its rows: the one with 排行榜 opens the rankings
        main.findViewById(R.id.linear_jx).performClick();
        tap(main.findViewById(R.id.magic_indicator7), main.getString(R.string.choice));
        ViewGroup pager = main.findViewById(R.id.viewPager);
        // `shownPage` is re-read on each poll, as the pager's shown page can change after the skin
        // refresh.
        until(() -> texts(shownPage(pager)).contains("排行榜"));
        tap(shownPage(pager), "排行榜");
        next(RankListActivity.class);

        // the default skin, first of the row above
        ViewGroup row = skins.findViewById(R.id.recyclerview_horizontal);
        // `List.contains` compares whole strings, so a card that reads `使用中` does not match. This
        // waits for the default card to offer `使用`.
        until(() -> texts(row.getChildAt(0)).contains("使用"));
        tap(row.getChildAt(0), "使用");
        // An empty stored apk name is what marks the default skin here.
        assertEquals("", SPUtils.getInstance().getString("skin_theme_apk"));
        assertEquals(0xFFFFFFFF, SkinThemeHelp.getInstance().getSkinColor("color_skin_text_FFFFFF"));
        until(() -> texts(shownPage(pager)).contains("排行榜"));
    }

    /**
     * A slow device: the unpacking of a downloaded archive starts the given time late. The test's
     * own @After clears it.
     */
    static void unpackingStartsLate(long millis) {
        // The stack is checked when the task is scheduled, on the scheduling thread. Tasks
        // scheduled from outside `ZIP` come back unchanged, and only the unpacker's tasks get
        // wrapped.
        RxJavaPlugins.setScheduleHandler(run -> Arrays.stream(Thread.currentThread().getStackTrace())
                .noneMatch(f -> f.getClassName().equals(ZIP.class.getName())) ? run : () -> {
            try {
                // The sleep runs on the worker thread that runs the task, so only that task is
                // delayed. An interrupt cuts the wait short, and the task still runs.
                Thread.sleep(millis);
            } catch (InterruptedException ignored) {
            }
            run.run();
        });
    }

    @Test
    public void aSkinUnpackedSlowlyIsAppliedOnceUnpacked() throws Exception {
        unpackingStartsLate(3000);
        Accounts.logIn(server, "skin124", "pw1234", "13900001240");
        Accounts.meHeader(Accounts.meTab(), "主题换肤");
        View grid = next(SkinThemeActicity.class).findViewById(R.id.recyclerView_vertical);
        until(() -> texts(grid).contains("海盐蓝"));
        tap(grid, "下载");
        // To pass, this wait must outlast the 3000 ms delay set above, since the stored name
        // changes only after the late unpack.
        until(() -> "green.apk".equals(SPUtils.getInstance().getString("skin_theme_apk")));
        assertEquals(0xFFE8F5E9, SkinThemeHelp.getInstance().getSkinColor("color_skin_text_FFFFFF"));
    }
}
