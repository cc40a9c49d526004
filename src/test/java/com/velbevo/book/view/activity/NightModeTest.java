/*
 * Turns night mode on from the Me tab and off from the settings screen, and checks the result both
 * through ReadSettingManager's flag and through text colours. Words that must read light are
 * checked with Color.luminance, and text on a background is checked with
 * ColorUtils.calculateContrast against a pixel behind it, with 3 as the lowest ratio accepted. The
 * store-tab test runs with native graphics so that drawing the window into a bitmap gives real
 * pixels. storeTabContrast goes through 精选, 分类 and the first category into the store, takes its
 * reading, and finishes both screens it opened so the caller is back on the main screen.
 */
package com.velbevo.book.view.activity;

import static com.velbevo.book.TestBookServer.closeScreens;
import static com.velbevo.book.TestBookServer.next;
import static com.velbevo.book.TestBookServer.open;
import static com.velbevo.book.TestBookServer.tap;
import static com.velbevo.book.TestBookServer.until;
import static com.velbevo.book.TestBookServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

import com.solvovex.util.Base64Utils;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.TestBookServer;
import com.velbevo.book.bean.BookBean;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.dto.LitepaldbUtils;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.widget.button.SwitchButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * The Me tab's night switch turns night mode on for the screens opened afterwards, and the
 * settings' switch turns it off again.
 */
@RunWith(RobolectricTestRunner.class)
public class NightModeTest {

    @Before
    public void server() throws Exception {
        TestBookServer.start();
        SPUtils.getInstance().put("user_protocol_20210528", true);
        SPUtils.getInstance().put("yindaoye_526", true);
    }

    @After
    public void closeTheApp() {
        closeScreens();
    }

    @Test
    public void meTabTurnsNightOnAndSettingsTurnItOff() throws Exception {
        MainActivity main = Accounts.meTab();
        // The flag starts off, so the single tap on 夜间模式 is what turns it on.
        assertFalse(ReadSettingManager.getInstance().isNightMode());
        Accounts.meHeader(main, "夜间模式");
        assertTrue(ReadSettingManager.getInstance().isNightMode());
        // The word that turns night off again reads light enough on the near-black night picture.
        ArrayList<View> word = new ArrayList<>();
        // findViewsWithText appends matching views to the list, and the first match is taken as
        // the word to check.
        main.getWindow().getDecorView().findViewsWithText(word, "夜间模式", View.FIND_VIEWS_WITH_TEXT);
        // Luminance runs from 0 for black to 1 for white, so a value above 0.1 rules out
        // near-black text.
        assertTrue(Color.luminance(((TextView) word.get(0)).getCurrentTextColor()) > 0.1f);

        Accounts.meHeader(main, "设置");
        SettingActivity settings = next(SettingActivity.class);
        // nightView is visible while night mode is on, and the wait below expects it to go GONE
        // once the switch is turned off.
        assertEquals(View.VISIBLE, settings.nightView.getVisibility());
        // The settings switch tests' helper finds the switch by its label.
        SwitchButton night = SettingSwitchesTest.switchOf(settings, "夜间模式");
        assertTrue(night.isChecked());

        tap(night);
        waitFor(() -> settings.nightView.getVisibility() == View.GONE);
        assertFalse(ReadSettingManager.getInstance().isNightMode());
    }

    /**
     * At night a header's title keeps its night colour and reads on the band behind it, which the
     * screen leaves as it is by day.
     */
    @Test
    public void aHeadersTitleReadsOnItsBandAtNight() throws Exception {
        MainActivity main = Accounts.meTab();
        Accounts.meHeader(main, "夜间模式");
        Accounts.meHeader(main, "设置");
        SettingActivity settings = next(SettingActivity.class);
        tap(settings.getWindow().getDecorView(), "推送设置");
        SwitchPushActivity push = next(SwitchPushActivity.class);
        TextView title = push.findViewById(R.id.header_title_tv);
        assertEquals("推送设置", title.getText().toString());
        // At night the title must keep the colour of the night_coloe_1 resource.
        assertEquals(push.getColor(R.color.night_coloe_1), title.getCurrentTextColor());
        // The band is the background of the title's parent, read as a bitmap, and its middle pixel
        // stands for the colour behind the text.
        Bitmap band = ((BitmapDrawable) ((View) title.getParent()).getBackground()).getBitmap();
        int behind = band.getPixel(band.getWidth() / 2, band.getHeight() / 2);
        // calculateContrast gives a ratio from 1 to 21, and this check requires at least 3.
        assertTrue(ColorUtils.calculateContrast(title.getCurrentTextColor(), behind) >= 3);
    }

    /**
     * Night turned on from 我的 reaches the shelf already shown by day: a book name on it reads
     * light at once.
     */
    @Test
    public void shelfNamesReadLightRightAfterNightIsTurnedOn() throws Exception {
        // The static session is cleared so the bookmark below goes into a fresh database session.
        Field session = LitepaldbUtils.class.getDeclaredField("daoSession");
        session.setAccessible(true);
        session.set(null, null);
        BookBean book = new BookBean();
        book.setId("1001");
        // The name is encoded with the app's Base64 helper before the bookmark is written.
        book.setName(Base64Utils.getBASE64("星河剑歌"));
        LitepaldbUtils.getInstance().insertBookMark(book, 0, null);
        until(() -> LitepaldbUtils.getInstance().seleteBookMarkByBookId("1001") != null);
        MainActivity main = open(MainActivity.class, null);
        tap(main.findViewById(R.id.linear_sj));
        View shelf = SolvovexBookApplication.getInstance().getBookShelfSubFargment().getView();
        ArrayList<View> name = new ArrayList<>();
        // findViewsWithText adds to name on every pass; the wait ends once at least one view is
        // found, and name.get(0) is that same view later.
        waitFor(() -> {
            shelf.findViewsWithText(name, "星河剑歌", View.FIND_VIEWS_WITH_TEXT);
            return !name.isEmpty();
        });

        tap(main.findViewById(R.id.linear_wd));
        Accounts.meHeader(main, "夜间模式");
        // The shelf is shown again without being reopened, so the text view found by day is the
        // one checked at night.
        tap(main.findViewById(R.id.linear_sj));
        assertTrue(Color.luminance(((TextView) name.get(0)).getCurrentTextColor()) > 0.1f);
    }

    /**
     * The book store's sort tabs (最新 here, in the code's colours) read on the band behind them,
     * by day and at night.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void storesSortTabsReadOnTheirBandByDayAndAtNight() throws Exception {
        MainActivity main = Accounts.meTab();
        // The first reading is taken by day; the helper finishes its screens, so the Me tab can be
        // reached next.
        assertTrue(storeTabContrast(main) >= 3);
        tap(main.findViewById(R.id.linear_wd));
        Accounts.meHeader(main, "夜间模式");
        assertTrue(storeTabContrast(main) >= 3);
    }

    /**
     * Opens the store from 精选's 分类 and its first category, and gives the contrast of its tab 最新
     * on what is drawn behind the word; then goes back to the main screen.
     */
    private static double storeTabContrast(MainActivity main) throws Exception {
        // 精选 is selected first so that its 分类 entry is on screen to be tapped.
        main.findViewById(R.id.linear_jx).performClick();
        tap(main.getWindow().getDecorView(), "分类");
        KindActivity kinds = next(KindActivity.class);
        ViewGroup page = kinds.findViewById(R.id.rl_type1);
        ViewGroup[] grid = new ViewGroup[1];
        // The assignment inside the condition keeps the grid from the latest check, and the wait
        // ends only when the first page has a grid with at least one child.
        waitFor(() -> page.getChildCount() > 0 && (grid[0] = page.getChildAt(0).findViewById(R.id.recyclerView)) != null
                && grid[0].getChildCount() > 0);
        tap(grid[0].getChildAt(0).findViewById(R.id.iv_tag));
        BookCityActivity store = next(BookCityActivity.class);
        View screen = store.getWindow().getDecorView();
        TextView[] tab = new TextView[1];
        waitFor(() -> {
            ArrayList<View> words = new ArrayList<>();
            screen.findViewsWithText(words, "最新", View.FIND_VIEWS_WITH_TEXT);
            // findViewsWithText also matches views whose text only contains 最新, so any view whose
            // whole text is not exactly 最新 is dropped.
            words.removeIf(word -> !"最新".contentEquals(((TextView) word).getText()));
            // A width above 0 means the tab has been laid out, so the location read below is real.
            return !words.isEmpty() && (tab[0] = (TextView) words.get(0)).getWidth() > 0;
        });
        Bitmap drawn = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        // The whole window is drawn into the bitmap, so the sampled pixel is whatever lies behind
        // the word, whichever view painted it.
        screen.draw(new Canvas(drawn));
        int[] at = new int[2];
        tab[0].getLocationInWindow(at);
        // The pixel one right and one down from the tab's top-left corner is sampled: for example,
        // a tab at (120, 300) reads the pixel at (121, 301).
        double contrast = ColorUtils.calculateContrast(tab[0].getCurrentTextColor(), drawn.getPixel(at[0] + 1, at[1] + 1));
        // Both screens are finished so that the next call starts from the main screen again.
        store.finish();
        kinds.finish();
        return contrast;
    }
}
