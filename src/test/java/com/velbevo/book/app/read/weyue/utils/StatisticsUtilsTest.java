package com.velbevo.book.app.read.weyue.utils;

import static com.velbevo.book.TestBookServer.settle;
import static org.junit.Assert.assertEquals;

import com.velbevo.book.TestBookServer;
import com.velbevo.book.dto.LitepaldbUtils;
import com.velbevo.book.dto.StatisticModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;

/**
 * The app's statistics: stored events go to the server in batches.
 */
@RunWith(RobolectricTestRunner.class)
public class StatisticsUtilsTest {

    /**
     * Events that come while a batch of the 30 stored ones is on its way send it once, not once
     * each.
     */
    @Test
    public void eventsDuringAnUploadSendTheBatchOnce() throws Exception {
        TestBookServer.start();
        Field session = LitepaldbUtils.class.getDeclaredField("daoSession");
        session.setAccessible(true);
        session.set(null, null);
        for (int i = 0; i < 30; i++) {
            LitepaldbUtils.getInstance().addStatisticData(new StatisticModel());
        }
        while (LitepaldbUtils.getInstance().getStatisticCount() < 30) {
            Thread.sleep(20);
        }
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        PrintStream out = System.out;
        System.setOut(new PrintStream(log, true));
        try {
            for (int i = 0; i < 3; i++) {
                StatisticsUtils.getInstance().fluxSolvovex("书城", "精选", "", 0, 0, "", "", 0, 0, 0);
            }
            // the three reads of the stored rows are done before the first answer can come
            Thread.sleep(1000);
            settle();
        } finally {
            System.setOut(out);
        }
        assertEquals(1, log.toString().split("POST /pvdata_batch.aspx", -1).length - 1);
    }
}
