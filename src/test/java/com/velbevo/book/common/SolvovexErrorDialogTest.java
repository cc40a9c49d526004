package com.velbevo.book.common;

import static com.velbevo.book.TestBookServer.closeScreens;
import static com.velbevo.book.TestBookServer.next;
import static com.velbevo.book.TestBookServer.until;

import com.solvovex.util.MessageUtil;
import com.velbevo.book.TestBookServer;
import com.velbevo.book.view.activity.ChapterReportActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The error a screen shows for a failed request (the chapter report's here).
 */
@RunWith(RobolectricTestRunner.class)
public class SolvovexErrorDialogTest {

    @After
    public void closeTheApp() {
        closeScreens();
    }

    /**
     * An error without a message shows the fallback text as it is.
     */
    @Test
    public void anErrorWithoutAMessageShowsTheFallbackText() throws Exception {
        TestBookServer.start();
        ChapterReportActivity.start(RuntimeEnvironment.getApplication(), "举报章节", "1004", "晚风与你", 1, "第一章", "", "");
        ChapterReportActivity report = next(ChapterReportActivity.class);
        report.setOnError(9003, "");
        until(() -> MessageUtil.message116.equals(ShadowToast.getTextOfLatestToast()));
    }
}
