package com.velbevo.book.app.read.weyue.view.activity.fontMoreActivity;

import static com.velbevo.book.TestBookServer.closeScreens;
import static com.velbevo.book.TestBookServer.next;
import static com.velbevo.book.TestBookServer.open;
import static com.velbevo.book.TestBookServer.tap;
import static com.velbevo.book.TestBookServer.texts;
import static com.velbevo.book.TestBookServer.touch;
import static com.velbevo.book.TestBookServer.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.solvovex.util.Constants;
import com.velbevo.book.R;
import com.velbevo.book.TestBookServer;
import com.velbevo.book.app.read.weyue.view.activity.MoreSettingsActivity;
import com.velbevo.book.app.read.weyue.view.activity.impl.ReadActivity;
import com.velbevo.book.app.read.weyue.view.activity.impl.ReadMenuTest;
import com.velbevo.book.app.read.weyue.widget.page.PageLoader;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.dto.LitepaldbUtils;
import com.velbevo.book.view.activity.MainActivity;
import com.velbevo.book.view.fragment.maintab.MeFragment_en;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;

/**
 * More fonts, reached from the reader's more settings: the server's fonts are listed, one is
 * downloaded into Constants.TTF_PATH and, chosen, sets the reader's typeface.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FontMoreActivityTest {

    private MainActivity main;

    @Before
    public void pastTheGuide() throws Exception {
        TestBookServer.start();
        SPUtils.getInstance().put("user_protocol_20210528", true);
        SPUtils.getInstance().put("yindaoye_526", true);
        Field session = LitepaldbUtils.class.getDeclaredField("daoSession");
        session.setAccessible(true);
        session.set(null, null);
        // the main screen, as the start reaches it, and the ten seconds after which it starts the
        // analytics the reader reports to as it closes
        main = open(MainActivity.class, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
    }

    @After
    public void closeTheApp() {
        closeScreens();
    }

    /**
     * The reader, opened by the book page's read button: 在线阅读 the first time, 继续阅读 once read.
     */
    private static ReadActivity read(String word) throws Exception {
        return ReadMenuTest.read("1002", "天门之外", word);
    }

    /**
     * The font list, opened as a reader does: the menu, settings, more settings, fonts.
     */
    private static FontMoreActivity fonts(ReadActivity reader) throws Exception {
        ReadMenuTest.menu(reader);
        tap(reader.findViewById(R.id.read_linear_setting));
        tap(reader.findViewById(R.id.sll_more_setting));
        MoreSettingsActivity more = next(MoreSettingsActivity.class);
        tap(more.findViewById(R.id.more_setting_linear_font));
        return next(FontMoreActivity.class);
    }

    /**
     * The status button of the font's row shown, or null.
     */
    private static TextView find(FontMoreActivity fonts, String name) {
        RecyclerView list = fonts.findViewById(R.id.recyclerView);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(name)) {
                return list.getChildAt(i).findViewById(R.id.tv_use_font);
            }
        }
        return null;
    }

    private static TextView status(FontMoreActivity fonts, String name) throws Exception {
        until(() -> find(fonts, name) != null);
        return find(fonts, name);
    }

    private static boolean shows(FontMoreActivity fonts, String name, String status) {
        TextView button = find(fonts, name);
        return button != null && status.equals(button.getText().toString());
    }

    private static Paint textPaint(ReadActivity reader) throws Exception {
        Field paint = PageLoader.class.getDeclaredField("mTextPaint");
        paint.setAccessible(true);
        return (Paint) paint.get(reader.mPageLoader);
    }

    /**
     * The monospaced font of the server is downloaded (after the prompt a mobile network asks
     * for), then chosen: the reader sets its text in it, and the next opening keeps it.
     */
    @Test
    public void aDownloadedFontSetsTheReadersTypeface() throws Exception {
        ReadActivity reader = read("在线阅读");
        Paint paint = textPaint(reader);
        assertTrue(paint.measureText("i") < paint.measureText("W"));
        FontMoreActivity fonts = fonts(reader);
        assertEquals("下载", status(fonts, "衬线体").getText().toString());
        TextView mono = status(fonts, "等宽体");
        assertEquals("下载", mono.getText().toString());

        tap(mono, "下载");
        assertEquals(fonts.getString(R.string.text10342), ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_message_message)).getText().toString().trim());
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ui_confirm));
        File file = new File(Constants.TTF_PATH, "等宽体.ttf");
        until(() -> shows(fonts, "等宽体", "使用"));
        assertTrue(file.length() > 0);
        assertFalse(new File(Constants.TTF_PATH, "衬线体.ttf").exists());

        tap(status(fonts, "等宽体"), "使用");
        until(fonts::isFinishing);
        assertEquals("等宽体", SPUtils.getInstance().getString("laod_font_typeface"));
        Paint set = textPaint(reader);
        assertEquals(set.measureText("i"), set.measureText("W"), 0.01f);
        reader.finish();

        Paint again = textPaint(read("继续阅读"));
        assertEquals(again.measureText("i"), again.measureText("W"), 0.01f);
    }

    /**
     * At night (我的 → 夜间模式) the system font's 使用中 (or 使用, once another is chosen), in the
     * code's red on the button a downloaded font's 使用 has too, reads.
     */
    @Test
    public void atNightTheUseButtonReads() throws Exception {
        tap(main.findViewById(R.id.linear_wd));
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (tab instanceof MeFragment_en) {
                touch(tab.getView(), "夜间模式");
            }
        }
        TextView use = status(fonts(read("在线阅读")), "系统默认");
        assertTrue(use.getText().toString().startsWith("使用"));

        Bitmap drawn = Bitmap.createBitmap(use.getWidth(), use.getHeight(), Bitmap.Config.ARGB_8888);
        use.draw(new Canvas(drawn));
        int ground = drawn.getPixel(use.getWidth() - 24, use.getHeight() / 2);
        assertTrue(ColorUtils.calculateContrast(use.getCurrentTextColor(), ground) >= 3);
    }

    /**
     * A downloaded file that no longer matches the server's MD5 is not used: the code's message
     * shows and the file is removed, to be downloaded again.
     */
    @Test
    public void aDamagedFontFileIsDeletedNotUsed() throws Exception {
        ReadActivity reader = read("在线阅读");
        FontMoreActivity fonts = fonts(reader);
        tap(status(fonts, "衬线体"), "下载");
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ui_confirm));
        until(() -> shows(fonts, "衬线体", "使用"));
        File file = new File(Constants.TTF_PATH, "衬线体.ttf");
        try (FileOutputStream out = new FileOutputStream(file, true)) {
            out.write(0);
        }

        tap(status(fonts, "衬线体"), "使用");
        assertEquals(fonts.getString(R.string.text10343), ShadowToast.getTextOfLatestToast());
        assertFalse(file.exists());
        assertFalse(fonts.isFinishing());
        assertEquals("下载", status(fonts, "衬线体").getText().toString());
    }

    /**
     * A font the app carries (the bottom menu's Rubik) is kept by its name too: the next opening
     * sets the text in it again.
     */
    @Test
    public void aBundledFontIsKeptForTheNextOpening() throws Exception {
        ReadActivity reader = read("在线阅读");
        String line = "The quick brown fox jumps over the lazy dog";
        float plain = textPaint(reader).measureText(line);
        ReadMenuTest.menu(reader);
        tap(reader.findViewById(R.id.read_linear_setting));
        tap(reader.findViewById(R.id.stv_rubik));
        float rubik = textPaint(reader).measureText(line);
        assertNotEquals(plain, rubik, 0.01f);
        reader.finish();

        assertEquals(rubik, textPaint(read("继续阅读")).measureText(line), 0.01f);
    }
}
